/*
 * Shows a paged route history list with pull-to-refresh and load-more, plus summary counters above
 * the list. refreshData writes page and time into the shared searchMap. It then calls getZXlist
 * for a fresh first page or getZXNextList for a following page. Results arrive through the
 * contract callbacks: a first page replaces the adapter and fills the counters, and later pages
 * are appended. The time value returned with each page is stored in searchMap for the next
 * request, and a refresh resets it to 0 with page 1.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.ZXListBean;
import com.raldelia.driver.contract.RouteHistoryActivityContract;
import com.raldelia.driver.presenter.activity.RouteHistoryActivityPresenter;
import com.raldelia.driver.ui.adapter.RouteAdapter;
import com.raldelia.driver.view.AdapterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;

public class RouteHistoryActivity extends BaseActivity<RouteHistoryActivityPresenter> implements RouteHistoryActivityContract.View {
    @BindView(R.id.rv_route)
    RecyclerView recyclerView;

    @BindView(R.id.tv_adult)
    TextView tvAdult;
    @BindView(R.id.tv_child)
    TextView tvChild;
    @BindView(R.id.tv_thing)
    TextView tvThing;
    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.ll_summary)
    LinearLayout llSummary;

    LinearLayoutManager manager;
    private RouteAdapter myOrderAdapter;
    long page = 1;
    long time = 0;
    boolean loading=false;
    boolean finish = false ;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //设置每页加载的数量
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * One map is mutated in place and passed with every request, so each request also carries size
     * and the last stored time.
     */
    private HashMap<String, String> searchMap = new HashMap<>();

    @Override
    public void initEventAndData() {
        // These are starting values only; refreshData rewrites page before each request.
        searchMap.put("size", pageSize + "");
        searchMap.put("page", pageNum +"");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        setPullRefresher();
        refreshData(true);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_route_history;
    }

    @Override
    public void showSuccessData(ZXListBean dataBean) {
        ZXListBean.DataBean data = dataBean.getData();
        if(data!=null){
            // When the current page pnow equals the page count pnum (for example 3 of 3),
            // load-more is switched off; otherwise it stays available.
            if(data.getPnow() ==data.getPnum()){
                refreshLayout.setNoMoreData(true);

            }else{
                refreshLayout.setNoMoreData(false);
            }
        }
        List<ZXListBean.DatasBean> datas = dataBean.getDatas();
        if (data != null) {
            tvAmt.setText(data.getCin());
            tvAdult.setText(data.getAdult()+"");
            tvChild.setText(data.getChild()+"");
            tvThing.setText(data.getThing()+"");
            // Keeps the server's time for the following load-more request; a pull refresh sets it
            // back to 0.
            searchMap.put("time", data.getTime() + "");
        }
        // A new adapter is built every time, so a refresh replaces the old rows instead of
        // appending to them.
        myOrderAdapter = new RouteAdapter(R.layout.item_history_route_info, datas);
        // The divider is added only once, because this method runs on every refresh and each call
        // would otherwise stack another divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        recyclerView.setAdapter(myOrderAdapter);
        // With a null or empty list, the adapter shows an empty-state view instead of rows.
        if (datas == null || datas.size() <= 0) {
            AdapterUtils.showEmptyView(myOrderAdapter, this, recyclerView, "暂无黑名单");
        }
    }

    @Override
    public void showSuccessNextPageData(ZXListBean dataBean) {
        ZXListBean.DataBean data = dataBean.getData();
        if (data != null) {
            searchMap.put("time", data.getTime() + "");
        }
        if(data!=null){
            if(data.getPnow() ==data.getPnum()){
                refreshLayout.setNoMoreData(true);

            }else{
                refreshLayout.setNoMoreData(false);
            }
        }else{
            // Without page info there is no way to tell the last page, so load-more is left
            // enabled.
            refreshLayout.setNoMoreData(false);
        }
        List<ZXListBean.DatasBean> datas = dataBean.getDatas();
        // If no first page ever built an adapter, this page creates one; otherwise its rows are
        // added to the end.
        if (this.myOrderAdapter == null) {
            myOrderAdapter = new RouteAdapter(R.layout.item_history_route_info, datas);
            recyclerView.setAdapter(myOrderAdapter);
        } else {
            this.myOrderAdapter.addData(datas);
        }
    }

    @Override
    public void showErrorData(String data) {
        // Undoes the increment made in onLoadMore so the failed page is requested again. For
        // example, a failed page 3 sets pageNum back to 2, and the next load-more asks for 3
        // again. Page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
    }


    public void toBack(View view) {
        finish();

    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                refreshData(true);
                // The spinner closes after 1500 ms whether or not the response has arrived.
                refreshlayout.finishRefresh(1500);

            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The page number is advanced before the request; showErrorData rolls it back if
                // the request fails.
                pageNum++;
                refreshData(false);
                refreshLayout.finishLoadMore(1500);

            }
        });
    }

    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh starts again from page 1 with time 0, so no time left over from an earlier
            // listing is sent.
            pageNum = 1;
            searchMap.put("time", 0 + "");
        }
        // Written for both refresh and load-more, so the request always carries the current
        // pageNum.
        searchMap.put("page", pageNum + "");
        if (isRefresh) {
            mPresenter.getZXlist(searchMap);
        } else {
            mPresenter.getZXNextList(searchMap);
        }
    }
}
