/*
 * Shows a paged list of money records, starting from a time 15 days before now. The first page is
 * requested when the screen opens. Pull-to-refresh reloads page 1, and load-more asks for the next
 * page and appends the result. The fields searchMap and page are shared by the listeners,
 * refreshData and the presenter callbacks. showSuccessMeData replaces the list,
 * showSuccessNextPageMeData appends to it, and showErrorData rolls back the page counter.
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

import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.MyMoneyBean;
import com.raldelia.driver.contract.MyMoneyActivityContract;
import com.raldelia.driver.presenter.activity.MyMoneyActivityPresenter;
import com.raldelia.driver.ui.adapter.MyMoneyActivityAdapter;
import com.raldelia.driver.view.AdapterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class MyMoneyListActivity extends BaseActivity<MyMoneyActivityPresenter> implements MyMoneyActivityContract.View {

    private MyMoneyActivityAdapter myAdapter;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right_iv)
    ImageView tvBaseRightIv;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //请求参数

    HashMap<String, String> searchMap= new HashMap<String, String>();
    /**
     * The page number starts at 1. Load-more raises it before sending the request, and
     * showErrorData lowers it again if that request fails.
     */
    int page =1;

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("更多明细");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setPullRefresher();
        // 默认传入当前日期-一半月  毫秒单位
        searchMap.put("page","1");
        // Each page holds 20 records, and this value is never changed afterwards.
        searchMap.put("size","20");
        // The first request sends "0". showSuccessNextPageMeData later replaces it with the time
        // returned by the server, and a refresh resets it to "0".
        searchMap.put("time","0");
        // 15 days in milliseconds is 15*86400000 = 1,296,000,000, which is below the int maximum
        // of 2,147,483,647, so the int product does not overflow before it is subtracted from the
        // long.
        long time = (System.currentTimeMillis() - 15*86400000);
        // The start time is formatted in the device's default time zone.
        String format_time = DateFormatUtils.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
        searchMap.put("start",format_time);
        searchMap.put("end","");
        // This first-page request is the same call that a pull-to-refresh makes through
        // refreshData(true).
        mPresenter.getMeMoneyList(searchMap);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amount_list;
    }

    @Override
    public void showErrorData(String data) {
        //请求数据错误
        if (page > 1) {
            // The page number is rolled back so the next load-more asks for the same page again.
            // For example, if page 3 fails the counter drops to 2, and the next load-more raises
            // it to 3 again. A failed page 1 leaves the counter at 1.
            page--;
        }
    }

    @Override
    public void showSuccessMeData(MyMoneyBean data) {
        List<MyMoneyBean.DatasBean> datas = data.getDatas();
        // Load-more is switched off when the response reports rows equal to 1, and nothing in this
        // class switches it back on.
        if (data.getData().getRows() == 1) {
            refreshLayout.setEnableLoadMore(false);
        }

        // A new adapter is built for every first-page result, so a refresh drops any pages
        // appended earlier.
        myAdapter = new MyMoneyActivityAdapter(R.layout.item_amt_info, datas);
        recyclerView.setAdapter(myAdapter);

        // A null or empty list shows the "no data" placeholder instead of rows.
        if (!(datas != null && datas.size() > 0)){
            AdapterUtils.showEmptyView(myAdapter,this,recyclerView,"没有数据");
        }

    }

    @Override
    public void showSuccessNextPageMeData(MyMoneyBean data) {
        MyMoneyBean.DataBean data1 = data.getData();
        // The server time from this response is carried into every later request until a refresh
        // resets it.
        searchMap.put("time",""+data.getTime());
        //设置翻页
        if (data != null){
            // When the current page number equals the page count, the last page has arrived and
            // the no-more-data footer is shown.
            if ( data1.getPnow() == data1.getPnum()){
                refreshLayout.setNoMoreData(true);
            }else {
                refreshLayout.setNoMoreData(false);
            }
        }else {
            refreshLayout.setNoMoreData(false);
        }
        // Rows are appended only when a first-page result has already created the adapter;
        // otherwise this page is dropped.
        if (myAdapter != null) {
            myAdapter.addData(data.getDatas());
        }
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
       // Only the back button is bound to this handler, and it closes the screen.
       if (view.getId() == R.id.ll_back){
           finish();
       }


    }

    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
                // The refresh indicator closes after a fixed 1500 ms, whether or not the response
                // has arrived.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, so a failure must undo it in
                // showErrorData.
                page++;
                refreshData(false);
                refreshLayout.finishLoadMore(1500);
            }
        });

    }

    /**
     * When b is true, the list restarts at page 1 with time "0" and the first-page call is made.
     * When b is false, the caller's already-raised page is sent through the next-page call.
     */
    private void refreshData(boolean b) {
        if(b){
            page = 1;
            searchMap.put("time","0");
        }
        searchMap.put("page",""+page);
        if(b){
            mPresenter.getMeMoneyList(searchMap);
        }else {
            mPresenter.getMeMoneyNextList(searchMap);
        }

    }
}
