/*
 * Shows the driver's trip history as a paged list with pull-to-refresh and load-more. A refresh
 * asks the presenter for page 1 through orderList, and showSuccessData rebuilds the adapter from
 * the reply. Load-more asks for the next page through orderListNextPage, and
 * showSuccessNextPageData appends that page. Both requests share searchMap, which carries page,
 * size and a "time" value. Each reply stores its time in searchMap for the next request, and a
 * refresh resets it to "0". The "no more data" state comes from comparing the reply's pnow and
 * pnum.
 */
package com.raldelia.driver.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.OrderListBean;
import com.raldelia.driver.bean.TraceBean;
import com.raldelia.driver.contract.OrderListActivityContract;
import com.raldelia.driver.presenter.activity.OrderListActivityPresenter;
import com.raldelia.driver.ui.adapter.OrderListActivityAdapter;
import com.raldelia.driver.view.AdapterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * 历史行程
 */
public class OrderListActivity extends BaseActivity<OrderListActivityPresenter> implements OrderListActivityContract.View {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_orderdetai)
    TextView tvOrderdetai;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Pages start at 1. A refresh resets this to 1, and load-more raises it once the next page
     * has arrived.
     */
    private int pageNum = 1;
    /**
     * Sent as the "size" parameter; it never changes, so every request asks for 20 rows.
     */
    private final int pageSize = 20;
    /**
     * Request parameters reused by every call to the presenter, holding "size", "page" and "time".
     */
    private final HashMap<String, String> searchMap = new HashMap<>();//参数

    private OrderListActivityAdapter myOrderAdapter;



    @Override
    public void initEventAndData() {
        // The "page" put here is overwritten by refreshData before any request goes out.
        searchMap.put("size", "" + pageSize);
        searchMap.put("page", "" + pageNum);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        setPullRefresher();//刷新与加载监听
        refreshData(true);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_order_list;
    }



    @Override
    public void showSuccessTraceData(List<TraceBean> data, long time) {

    }

    @Override
    public void showSuccessData(OrderListBean dataBean) {
        OrderListBean.DataBean dataBeanX = dataBean.getData();
        if (dataBeanX != null) {
            // When the current page equals the page count, for example pnow 1 and pnum 1,
            // load-more is switched off.
            refreshLayout.setNoMoreData(dataBeanX.getPnow() == dataBeanX.getPnum());//全部加载完成
        }

        List<OrderListBean.DatasBean> datas = dataBean.getDatas();
        if (dataBeanX != null) {
            searchMap.put("time", "" + dataBeanX.getTime());//获取时间间隔参数
        }
        // A new adapter replaces the old one on each refresh, so rows from earlier pages are
        // dropped and the click listener is rebound to the new adapter's list.
        myOrderAdapter = new OrderListActivityAdapter(R.layout.adapter_order_list, datas);
        myOrderAdapter.setOnItemClickListener(new OrderItemClickListener(this, myOrderAdapter.getData()));

        recyclerView.setAdapter(myOrderAdapter);
        // A null or empty first page shows the placeholder view instead of rows.
        if (datas == null || datas.size() <= 0) {
            AdapterUtils.showEmptyView(myOrderAdapter, this, recyclerView, "暂无行程");
        }
    }

    @Override
    public void showErrorData(String data) {

    }

    @Override
    public void showSuccessNextPageData(OrderListBean dataBean) {
        // Because pageNum is raised only here, a failed load-more leaves it unchanged, so the next
        // pull asks for the same page again.
        pageNum += 1;
        OrderListBean.DataBean data = dataBean.getData();
        if (data != null) {
            searchMap.put("time", "" + data.getTime());//获取时间间隔参数
        }
        if (data != null) {
            refreshLayout.setNoMoreData(data.getPnow() == data.getPnum());//全部加载完成
        } else {
            // Without page info the footer stays open for further load-more.
            refreshLayout.setNoMoreData(false);
        }

        List<OrderListBean.DatasBean> datas = dataBean.getDatas();
        // Relies on showSuccessData having run first to create myOrderAdapter.
        myOrderAdapter.addData(datas);
    }





    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新监听 pageNum 要为第一页重新计数
                refreshData(true);
                // The spinner is closed after 1500 ms whether or not the reply has arrived.
                refreshlayout.finishRefresh(1500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page after pageNum is asked for, so page 2 follows page 1; pageNum goes up
                // only when that page arrives.
                refreshData(false);
                refreshLayout.finishLoadMore(1500);
            }
        });
    }

    //上拉加载,下拉刷新 是否为刷新状态
    private void refreshData(boolean isRefesh) {
        // A refresh restarts at page 1 and sets time to "0", so the request carries no time value
        // left from an earlier reply.
        if (isRefesh) {
            pageNum = 1;
            searchMap.put("time", "0");//获取时间间隔参数
        }
        // Example: with pageNum 2, a refresh sends page 1, while load-more sends page 3.
        searchMap.put("page", "" + (isRefesh ? pageNum : pageNum + 1));
        if (isRefesh) {
            mPresenter.orderList(searchMap);
        } else {
            mPresenter.orderListNextPage(searchMap);
        }

    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
