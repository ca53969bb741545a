package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.BlacklistBean;
import com.raldelia.driver.contract.BlackListActivityContract;
import com.raldelia.driver.presenter.activity.BlackListActivityPresenter;
import com.raldelia.driver.ui.adapter.BlackListActivityAdapter;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.DialogSheet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the blacklist as a paged list. Pull-to-refresh reloads page 1 into a new adapter, and
 * load-more appends the next page to the current one.
 */
public class BlackListActivity extends BaseActivity<BlackListActivityPresenter> implements BlackListActivityContract.View {


    @BindView(R.id.toback)
    RelativeLayout toback;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BlackListActivityAdapter myOrderAdapter;
    private int pageNum = 1;
    private int pageSize = 20;
    private HashMap<String, String> searchMap = new HashMap<>();
    private HashMap<String, String> removeMap = new HashMap<>();

    @Override
    public int getLayout() {
        return R.layout.activity_route_list;
    }

    @Override
    public void initEventAndData() {
        // Page size is fixed at 20. The page number is rewritten in refreshData before every
        // request.
        searchMap.put("size", pageSize + "");
        searchMap.put("page", pageNum + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        setPullRefresher();
        refreshData(true);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    public void showSuccessData(BlacklistBean dataBean) {
        BlacklistBean.DataBean data = dataBean.getData();
        if (data != null) {
            // When the current page equals the page count, load-more is disabled. Otherwise it is
            // re-enabled, because a previous last page may have turned it off.
            if (data.getPnow() == data.getPnum()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
        final List<BlacklistBean.DatasBean> datas = dataBean.getDatas();
        if (data != null) {
            // The server's time value is sent with the following page requests. Only a pull
            // refresh resets it to "0".
            searchMap.put("time", data.getTime() + "");
        }
        // A fresh adapter is built on every full load, so the old rows are dropped rather than
        // merged.
        myOrderAdapter = new BlackListActivityAdapter(R.layout.adapter_black_list, datas);
        recyclerView.setAdapter(myOrderAdapter);
        if (datas == null || datas.size() <= 0) {
            AdapterUtils.showEmptyView(myOrderAdapter, this, recyclerView, "暂无黑名单");
        }
        myOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DialogSheet.showWarnDialog(BlackListActivity.this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int sheetPosition) {
                        // removeMap is reused, so "ids" is overwritten and holds only the clicked
                        // row's id. The id is read from the list handed to this adapter.
                        removeMap.put("ids", datas.get(position).getId());
                        mPresenter.setBlackRemove(removeMap);
                    }
                }, "是否确认移出黑名单");
            }
        });
    }

    @Override
    public void showSuccessRmove(String data) {
        // After a removal the list is reloaded from page 1 so it matches the server.
        refreshData(true);
    }

    @Override
    public void showErrorData(String data) {
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void showSuccessNextPageData(BlacklistBean dataBean) {
        BlacklistBean.DataBean data = dataBean.getData();
        if (data != null) {
            searchMap.put("time", data.getTime() + "");
        }
        if (data != null) {
            if (data.getPnow() == data.getPnum()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        } else {
            // With no paging info, load-more stays enabled.
            refreshLayout.setNoMoreData(false);
        }
        List<BlacklistBean.DatasBean> datas = dataBean.getDatas();
        // If showSuccessData has not created myOrderAdapter yet, this page is shown as a full load.
        if (myOrderAdapter == null) {
            showSuccessData(dataBean);
            return;
        }
        myOrderAdapter.addData(datas);
    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // The indicator closes after 1.5 s whether or not the request has returned.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is made.
                pageNum++;
                refreshData(false);
                refreshLayout.finishLoadMore(1500);
            }
        });
    }

    /**
     * When isPull is true, paging restarts at page 1 with time "0" and the result replaces the
     * list. When false, the current page is requested and the result is appended.
     */
    private void refreshData(boolean isPull) {
        if (isPull) {
            pageNum = 1;
            searchMap.put("time", "0");
        }
        searchMap.put("page", pageNum + "");
        //先刷新在加载更多
        if (isPull) {
            mPresenter.getBlacklist(searchMap);
        } else {
            mPresenter.getBlackNextList(searchMap);
        }

    }

    @OnClick({R.id.toback})
    public void onViewClicked() {
        finish();
    }
}
