/*
 * Shows line invitations as a horizontal strip of routes above a vertical list of invitation
 * orders, where the list holds only the orders of the selected route. Data comes either from a
 * LineInviteBean passed in the launching intent or from the presenter's getLineInvite, and
 * resetData rebuilds both lists from it. Accepting or ignoring an order first shows a confirm
 * dialog and then calls the presenter's setOrderEnter. A successful accept or ignore, a
 * pull-to-refresh and an EventBus OrderListRefresh event each request the data again. The activity
 * registers with EventBus during setup and unregisters in onDestroy.
 */
package com.raldelia.driver.ui.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.contract.LineInviteActivityContract;
import com.raldelia.driver.presenter.activity.LineInviteActivityPresenter;
import com.raldelia.driver.ui.HorizontalItemDecoration;
import com.raldelia.driver.ui.adapter.LineInviteActivityAdapter;
import com.raldelia.driver.ui.adapter.lineInviteHoreAdapter;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.DialogSheet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LineInviteActivity extends BaseActivity<LineInviteActivityPresenter> implements LineInviteActivityContract.View {

    @BindView(R.id.toBack)
    RelativeLayout toBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_horizontal)
    RecyclerView recyclerView_horizontal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LineInviteActivityAdapter lineInviteActivityAdapter;
    private lineInviteHoreAdapter lineInviteHoreAdapter;
    /**
     * Backing lists shared with the two adapters; resetData clears and refills them in place and
     * then notifies the adapters.
     */
    List<LineInviteBean.DatasBean> lineInviteData = new ArrayList<>();
    List<LineInviteBean.DataBean.RouteBean> lineHoreData = new ArrayList<>();
    /**
     * Reused for every accept and ignore; each confirm overwrites both the "id" and "pass" keys
     * before it is sent.
     */
    HashMap<String, String> enterMap = new HashMap<>();
    /**
     * Index of the selected route in the route list; it is kept across reloads, so a refresh stays
     * on the same tab position.
     */
    private int currentIndex = 0;
    private LineInviteBean lineInviteBean;

    @Override
    public int getLayout() {
        return R.layout.activity_lineinvite;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .statusBarColor(R.color.colorBlue)
                .init();
    }

    @Override
    public void initEventAndData() {
        // Null when the activity is started without this extra; that case triggers a request
        // further down.
        lineInviteBean = (LineInviteBean) getIntent().getSerializableExtra("lineInviteBean");
        // Registered here and unregistered in onDestroy so onOrderRefresh gets events only while
        // the activity lives.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager_horizontal = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView_horizontal.setLayoutManager(layoutManager_horizontal);
        // 使用GravitySnapHelper让横向条目左对齐
        SnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerView_horizontal);
        // Adds a 10 dp gap between the route tabs.
        recyclerView_horizontal.addItemDecoration(new HorizontalItemDecoration(ScreenUtils.dp2PxInt(this, 10)));
        lineInviteHoreAdapter = new lineInviteHoreAdapter(R.layout.item_line_invite_hore, lineHoreData);
        recyclerView_horizontal.setAdapter(lineInviteHoreAdapter);
        lineInviteActivityAdapter = new LineInviteActivityAdapter(R.layout.item_line_invite, lineInviteData);
        recyclerView.setAdapter(lineInviteActivityAdapter);
        AdapterUtils.showMyEmptyView(this, lineInviteActivityAdapter, recyclerView, "没有数据");
        lineInviteHoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selecting a route only stores its index and refilters the last loaded bean; it
                // makes no request.
                currentIndex = position;
                resetData(lineInviteBean);
            }
        });
        // Only these two child ids fire the child-click callback below.
        lineInviteActivityAdapter.addChildClickViewIds(R.id.bt_ok, R.id.iv_cancel);
        lineInviteActivityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_ok://接受
                        DialogSheet.showWarnDialog(LineInviteActivity.this, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                // The order id is read from the visible list when the user
                                // confirms; "true" marks acceptance.
                                enterMap.put("id", lineInviteData.get(position).getId() + "");
                                enterMap.put("pass", "true");
                                mPresenter.setOrderEnter(enterMap);
                            }
                        }, "请确认是否接受此订单");
                        break;
                    case R.id.iv_cancel://忽略
                        DialogSheet.showWarnDialog(LineInviteActivity.this, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                enterMap.put("id", lineInviteData.get(position).getId() + "");
                                // Ignoring uses the same presenter call as accepting, with "pass"
                                // set to "false".
                                enterMap.put("pass", "false");
                                mPresenter.setOrderEnter(enterMap);
                            }
                        }, "请确认是否忽略此订单");
                        break;
                }


            }
        });
        setPullRefresher();
        // An order list passed in is shown directly; otherwise it is fetched.
        if (lineInviteBean == null) {
            refreshData();
        } else {
            resetData(lineInviteBean);
        }

    }

    /**
     * Stops the refresh indicator after 200 ms, marks only the route at currentIndex as checked,
     * and keeps orders whose rid equals that route's id. For example, routes [id 5, id 7] with
     * currentIndex 1 show only orders with rid 7.
     */
    private void resetData(LineInviteBean lineInviteBean) {
        refreshLayout.finishRefresh(200);
        lineInviteData.clear();
        lineHoreData.clear();
        // getData() is dereferenced without a check, so the bean must carry a non-null data
        // object.
        List<LineInviteBean.DataBean.RouteBean> route = lineInviteBean.getData().getRoute();

        if (route != null && route.size() > 0) {
            for (int i = 0; i < route.size(); i++) {
                if (i == currentIndex) {
                    route.get(i).setChecked(true);
                } else {
                    route.get(i).setChecked(false);
                }
            }
            lineHoreData.addAll(route);
        }
        List<LineInviteBean.DatasBean> datas = lineInviteBean.getDatas();
        if (datas != null && datas.size() > 0) {
            try {
                // If route is null, currentIndex is past its end (for example 2 with two routes)
                // or an order's rid is null, an exception is thrown before anything is added, and
                // the catch shows all orders unfiltered.
                LineInviteBean.DataBean.RouteBean routeBean = route.get(currentIndex);
                List<LineInviteBean.DatasBean> collect = datas.stream().filter(item -> item.getRid().equals(routeBean.getId())).collect(Collectors.toList());
                lineInviteData.addAll(collect);
            }catch (Exception e){
                lineInviteData.addAll(datas);
            }

        }
        // Null checks let resetData run safely before the adapters exist.
        if (lineInviteActivityAdapter != null) {
            lineInviteActivityAdapter.notifyDataSetChanged();
        }
        if (lineInviteHoreAdapter != null) {
            lineInviteHoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    private void setPullRefresher() {
        // Only pull-down refresh is offered; paging is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    private void refreshData() {
        // Requests the invitations with an empty parameter map.
        mPresenter.getLineInvite(new HashMap<>());
    }

    @Override
    public void ShowSuccessLineInviteData(LineInviteBean data) {
        // Stores the new bean so later taps on a route tab filter the fresh data.
        lineInviteBean = data;
        resetData(data);
    }

    @Override
    public void showErrorData(String data) {
        // On error the indicator stops and both lists keep their previous contents.
        refreshLayout.finishRefresh(200);
        ToastUtil.showMyToast(data);
    }

    @Override
    public void ShowSuccessOrderEnter(String data) {
        // After an accept the list is reloaded without a toast.
        refreshData();
    }

    @Override
    public void ShowSuccessOrderCancel(String data) {
        ToastUtil.showToast("忽略成功");
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(Event.OrderListRefresh event) {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toBack)
    public void onClick(View view) {
        if (view.getId() == R.id.toBack) {
            // Reports RESULT_OK to the caller whenever the user leaves through the back button.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
