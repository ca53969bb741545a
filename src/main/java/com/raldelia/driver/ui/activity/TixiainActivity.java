/*
 * Shows a paged, pull-to-refresh list of withdrawal records. initEventAndData and pull-to-refresh
 * request the first page through getTixianList, and showSuccessPageData builds a new adapter from
 * it. Load-more advances page and calls getTixianNextPageList, and showSuccessNextPageData appends
 * those rows. All requests share the mutable searchMap, and each next-page response's time is
 * written back into it for the following request. Tapping a row toggles that row's selected flag.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.TixianBean;
import com.raldelia.driver.contract.TiXianListActivityContract;
import com.raldelia.driver.presenter.activity.TixiainActivityPresenter;
import com.raldelia.driver.ui.adapter.TixianActivityAdapter;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.AdapterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class TixiainActivity extends BaseActivity<TixiainActivityPresenter> implements TiXianListActivityContract.View {

    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_base_right_iv)
    ImageView tvBaseRightIv;
    @BindView(R.id.tops)
    RelativeLayout tops;
    /**
     * Current page number; showErrorData rolls it back so a failed load-more asks for the same
     * page next time.
     */
    int page = 1;
    int time = 0;
    /**
     * Shared request parameters; each call sends the current page and time, so they must be
     * updated before the presenter is called.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    private TixianActivityAdapter myAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_tixian_list;
    }


    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("提现记录");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        setPullRefresher();

        // The first request asks for 20 rows with time "0" and empty start and end bounds.
        searchMap.put("page", "1");
        searchMap.put("size", "20");
        searchMap.put("time", "0");
        searchMap.put("start", "");
        searchMap.put("end", "");
        mPresenter.getTixianList(searchMap);

    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessNextPageData(TixianBean data) {
        //更新
        TixianBean.DataBean data1 = data.getData();
        // Echoes the response's time into the next request; refreshData resets it to "0".
        searchMap.put("time", data.getTime() + "");
        if (data != null) {
            // Load-more stops when the current page equals the page count, for example pnow 3 of
            // pnum 3.
            refreshLayout.setNoMoreData(data1.getPnow() == data1.getPnum());
        } else {
            refreshLayout.setNoMoreData(false);
        }
        if (myAdapter != null) {
            // Rows are appended only once a first-page response has created the adapter.
            myAdapter.addData(data.getDatas());
        }


    }

    @Override
    public void showSuccessPageData(TixianBean data) {

        // When rows equals 1, load-more is switched off; any other first-page response turns it
        // back on.
        refreshLayout.setEnableLoadMore(data.getData().getRows() != 1);
        List<TixianBean.DatasBean> itemList = data.getDatas();
        myAdapter = new TixianActivityAdapter(R.layout.item_wlist_info, itemList);
        recyclerView.setAdapter(myAdapter);

        if (itemList == null || itemList.size() <= 0) {
            AdapterUtils.showEmptyView(myAdapter, TixiainActivity.this, recyclerView, "没有数据");
        }
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the list given to this adapter and redraws the whole list after
                // toggling the row's selection.
                TixianBean.DatasBean datasBean = itemList.get(position);
                datasBean.setSelect(!datasBean.isSelect());
                myAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void showErrorData(String data) {
        ToastUtil.showToast(data);
        // Undoes the increment made by load-more, never going below page 1.
        if (page > 1) {
            page--;
        }
        closeWaiteDialog();
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }


    private void setPullRefresher() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // The refresh header closes after 1500 ms whether or not the response has arrived.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; showErrorData undoes this if the request
                // fails.
                page++;
                refreshData(false);
                refreshLayout.finishLoadMore(1500);
            }
        });


    }

    /**
     * @param isRefresh 是否刷新
     */
    private void refreshData(boolean isRefresh) {
        // A refresh goes back to page 1 and resets time, so the list starts over from the first
        // response.
        if (isRefresh) {
            page = 1;
            searchMap.put("time", "0");
        }
        searchMap.put("page", page + "");
        if (isRefresh) {
            mPresenter.getTixianList(searchMap);
        } else {
            mPresenter.getTixianNextPageList(searchMap);
        }

    }

}
