/*
 * Lists the orders a driver can grab on one route, loaded page by page through the presenter with
 * pull-to-refresh and load-more, and lets the driver accept or hide each one. Query parameters
 * live in searchMap, built from the route and later updated with the page, the returned time and
 * an optional hour range. The presenter answers through the ShowSuccess callbacks and
 * showErrorData. Hidden order ids are kept as a JSON list under "GrabDataList" in the cache and
 * filtered out of every page shown; that list is dropped when the screen opens on a new day.
 * Accepting sends subMap, then reloads and posts an EventBus event for the running-route list.
 */
package com.raldelia.driver.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.ActionGrabBean;
import com.raldelia.driver.bean.GrabTimeBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.contract.ActionGrabActivityContract;
import com.raldelia.driver.presenter.activity.ActionGrabActivityPresenter;
import com.raldelia.driver.ui.GridSpacingItemDecoration;
import com.raldelia.driver.ui.adapter.ActionGrabActivityAdapter;
import com.raldelia.driver.ui.adapter.GrabSelectTimeAdapter;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.DateFormatUtils;
import com.raldelia.driver.utils.GsonUtil;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.widget.MyPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class ActionGrabActivity extends BaseActivity<ActionGrabActivityPresenter> implements ActionGrabActivityContract.View {

    /**
     * Backing list given to the adapter; it is changed in place and then the adapter is notified,
     * so it must stay the same instance.
     */
    List<ActionGrabBean> dataList = new ArrayList<>();


    @BindView(R.id.tv_name_star)
    TextView tvNameStar;
    @BindView(R.id.tv_name_end)
    TextView tvNameEnd;


    private MyPopupWindow mPopupWindow;
    private ActionGrabActivityAdapter myAdapter;

    private RouteRuningListBean route;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toBack)
    RelativeLayout toBack;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Keys persist between requests, so an hour range stays applied until sh and eh are removed.
     */
    private HashMap<String, String> searchMap = new HashMap<>();
    /**
     * The route id is set once; cxoid is overwritten on each accept.
     */
    private HashMap<String, String> subMap = new HashMap<>();
    //筛选时间匹配
    @BindView(R.id.ll_search_show)
    LinearLayout llSearchShow;
    @BindView(R.id.tv_search_name)
    TextView tvSearchName;
    @BindView(R.id.iv_search_cacel)
    ImageView ivSearchCancel;


    /**
     * 1-based page; raised before a load-more request and lowered again by showErrorData if that
     * request fails.
     */
    private int pageNum = 1;
    /**
     * Used only to decide whether more pages may exist; the request carries its own "size" string.
     */
    private int size = 10;

    @Override
    public void initEventAndData() {

        // Without the route extra nothing can be queried, so the screen shows a toast and closes.
        route = (RouteRuningListBean) getIntent().getSerializableExtra("route");
        if (route == null) {
            ToastUtil.showToast("解析错误，请重试");
            finish();
            return;
        }
        //先查询缓存里的数据
        String beforeTime = CacheUtil.getStringData("today", "");
        String nowTime = DateFormatUtils.long2Str(System.currentTimeMillis(), false);

        // The date of the last visit is kept under "today". If it differs from the current date,
        // the hidden list is removed, so orders hidden on a previous day show again. On a first
        // run only the date is stored.
        if (!TextUtils.isEmpty(beforeTime)){
            CacheUtil.saveStringData("today", nowTime);

            if (!nowTime.equals(beforeTime)){
                CacheUtil.remove("GrabDataList");
            }

        }else {
            CacheUtil.saveStringData("today", nowTime);
        }

        subMap.put("rid", route.getId());
        tvNameStar.setText(route.getSource().getName());
        tvNameEnd.setText(route.getTarget().getName());
        searchMap.put("size", "10");
        searchMap.put("scode", route.getSource().getCode());
        searchMap.put("tcode", route.getTarget().getCode());
        // getDtime is treated as seconds; multiplying by 1000L makes the product a long
        // millisecond value.
        searchMap.put("day", DateFormatUtils.long2Str(route.getDtime() * 1000L, false));

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        myAdapter = new ActionGrabActivityAdapter(R.layout.item_aciton_garb, dataList);
        recyclerView.setAdapter(myAdapter);

        AdapterUtils.showMyEmptyView(this, myAdapter, recyclerView, "没有数据");




        // Only the registered child views report clicks to the listener below.
        myAdapter.addChildClickViewIds(R.id.bt_ok, R.id.bt_cancel);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActionGrabBean bean = (ActionGrabBean) dataList.get(position);
                switch (view.getId()) {
                    case R.id.bt_ok:
                        // The list is reloaded from ShowSuccessOrderAccept, not here.
                        subMap.put("cxoid", bean.getId());
                        mPresenter.subOrderAccept(subMap);
                        break;
                    case R.id.bt_cancel:
                        //界面中移除掉这条数据  且存到已经点击数据列表中

                        String successList = CacheUtil.getStringData("GrabDataList", "");

                        if (!TextUtils.isEmpty(successList)) {
                            List<SuccessBean> successData = GsonUtil.GsonToList2(successList, SuccessBean[].class);
                            List<SuccessBean> successBeanList = new ArrayList<>(successData);
                            successBeanList.add(new SuccessBean(bean.getId()));
                            CacheUtil.saveStringData("GrabDataList", GsonUtil.GsonString(successBeanList));
                        } else {
                            List<SuccessBean> successBeanList = new ArrayList<>();
                            successBeanList.add(new SuccessBean(bean.getId()));
                            CacheUtil.saveStringData("GrabDataList", GsonUtil.GsonString(successBeanList));
                        }

                        refreshList();
                        break;
                }

            }
        });
        // Listeners are installed before autoRefresh, so the triggered refresh runs
        // refreshData(true) and loads page 1.
        setPullRefresher();
        refreshLayout.autoRefresh();


    }

    /**
     * Removes in place any row whose id is in the hidden list; does nothing when the cache holds
     * no list.
     */
    private void refreshList() {
        String successList = CacheUtil.getStringData("GrabDataList", "");
        if (!TextUtils.isEmpty(successList)) {
            List<SuccessBean> successData = GsonUtil.GsonToList2(successList, SuccessBean[].class);
            List<ActionGrabBean> filteredData = dataList.stream()
                    .filter(item -> successData.stream().noneMatch(filterItem -> Objects.equals(item.getId(), filterItem.getId())))
                    .collect(Collectors.toList());
            dataList.clear();
            dataList.addAll(filteredData);
            myAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Applies the same filter to a freshly loaded page and returns a new list, e.g. ids A, B, C
     * with hidden [B] give A, C. With no hidden list it returns a copy of data.
     */
    private List<ActionGrabBean> getFilterList(List<ActionGrabBean> data) {
        String successList = CacheUtil.getStringData("GrabDataList", "");
        List<ActionGrabBean> filteredData = new ArrayList<>();
        if (!TextUtils.isEmpty(successList)) {

            List<SuccessBean> successData = GsonUtil.GsonToList2(successList, SuccessBean[].class);
            filteredData.addAll(data.stream()
                    .filter(item -> successData.stream().noneMatch(filterItem -> Objects.equals(item.getId(), filterItem.getId())))
                    .collect(Collectors.toList()));

        } else {
            filteredData.addAll(data);
        }
        return filteredData;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_action_garb;
    }

    @Override
    public void ShowSuccessGrabListData(List<ActionGrabBean> data, long time) {
        refreshLayout.finishRefresh(100);
        dataList.clear();
        searchMap.put("time", time + "");
        if (data != null && data.size() >= size) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }

        if (data != null && data.size() > 0) {
            List<ActionGrabBean> filteredData = getFilterList(data);
            dataList.addAll(filteredData);
        }

        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void ShowSuccessOrderAccept(SuccessBean data) {
        ToastUtil.showToast("抢单成功！");
        // autoRefresh fires onRefresh, reloading page 1 so the accepted order's new state shows.
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new Event.RouteRunningRefresh());
    }

    @Override
    public void ShowSuccessGrabNextPageData(List<ActionGrabBean> data, long time) {
        refreshLayout.finishLoadMore(100);
        searchMap.put("time", time + "");
        if (data != null && data.size() >= size) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        if (data != null && data.size() > 0) {
            //需要过滤界面中已经移除的数据 再添加
            List<ActionGrabBean> filteredData = getFilterList(data);

            if (myAdapter != null && filteredData != null) {
                myAdapter.addData(filteredData);
            }
        }

    }

    @Override
    public void showErrorData(String data) {
        // Undoes the increment of a failed load-more: if page 3 fails, pageNum returns to 2, so
        // the next load-more asks for 3 again. Both finish calls run because either kind of
        // request may have failed.
        if (refreshLayout.getState() == RefreshState.Loading && pageNum > 1) {
            pageNum = pageNum - 1;
        }
        refreshLayout.finishRefresh(100);
        refreshLayout.finishLoadMore(100);

    }


    private void setPullRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
    }

    /**
     * A refresh resets to page 1 and calls getActionGrab; a load-more raises the page and calls
     * getActionGrabNextPage, answered by ShowSuccessGrabNextPageData.
     */
    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            searchMap.put("page", String.valueOf(pageNum));
            mPresenter.getActionGrab(searchMap);

        } else {
            pageNum = pageNum + 1;
            searchMap.put("page", String.valueOf(pageNum));

            mPresenter.getActionGrabNextPage(searchMap);
        }


    }

    private void refreshData(GrabTimeBean bean) {

        // An option whose end is "0" means all hours: sh and eh are cleared and page 1 reloads.
        if (bean.getTimeEnd().equals("0")) {
            searchMap.remove("sh");
            searchMap.remove("eh");
            llSearchShow.setVisibility(View.GONE);
            refreshData(true);
            return;
        }
        // For e.g. start "7" and end "10", sh=7 and eh=10 are sent and the label reads "7点 - 10点".
        // Page 1 is requested directly behind a waiting dialog rather than through the refresh
        // layout; the reply arrives in ShowSuccessGrabListData.
        llSearchShow.setVisibility(View.VISIBLE);
        tvSearchName.setText(bean.getTimeStart() + "点 - " + bean.getTimeEnd() + "点");
        pageNum = 1;
        searchMap.put("page", String.valueOf(pageNum));
        searchMap.put("sh", bean.getTimeStart());
        searchMap.put("eh", bean.getTimeEnd());
        showWaiteDialog("加载中...");
        mPresenter.getActionGrab(searchMap);

    }


    @OnClick({R.id.tv_search, R.id.iv_search_cacel,R.id.toBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toBack:
                finish();
                break;
            case R.id.tv_search: //弹出popuwindown
                showSearchPopupWindow();
                break;
            case R.id.iv_search_cacel:
                // Clears the hour range and reloads page 1, like choosing the all-hours option.
                llSearchShow.setVisibility(View.GONE);
                searchMap.remove("sh");
                searchMap.remove("eh");
                refreshData(true);
                break;
        }

    }


    private void showSearchPopupWindow() {

        // A new popup is built each time the search text is tapped.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_grab, null, true);
        mPopupWindow = new MyPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x77000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        View view = contentView.findViewById(R.id.view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    mPopupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });
        // 设置好参数之后再show
        List<GrabTimeBean> timeDatas = new ArrayList<>();
        // Six options in a three-column grid make two rows. The first, ("0", "0"), is the
        // clear-filter entry under refreshData's end-is-"0" rule.
        timeDatas.add(new GrabTimeBean("0", "0"));
        timeDatas.add(new GrabTimeBean("0", "6"));
        timeDatas.add(new GrabTimeBean("7", "10"));
        timeDatas.add(new GrabTimeBean("11", "14"));
        timeDatas.add(new GrabTimeBean("15", "18"));
        timeDatas.add(new GrabTimeBean("19", "23"));
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        //设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
        recyclerView.setLayoutManager(layoutManager);

        GrabSelectTimeAdapter selectTimeAdapter = new GrabSelectTimeAdapter(R.layout.popu_grab_time, timeDatas);
        recyclerView.setAdapter(selectTimeAdapter);
        selectTimeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                try {
                    // Closes the popup before the reload starts.
                    mPopupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshData(timeDatas.get(position));

            }
        });
        // Anchored below the search text and shifted 100 pixels left.
        mPopupWindow.showAsDropDown(tvSearch, -100, 0);

    }

    private void chageWindown(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;  //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


}
