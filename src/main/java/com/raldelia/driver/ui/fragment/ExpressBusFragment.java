/*
 * Runs a driver's home screen. It toggles the driver online or offline, shows earnings and order
 * counts, lists waiting orders, and pops up one order offer at a time. initLazyData starts the
 * fragment's own location client, subscribes to EventBus and prepares the list. onStart then asks
 * the presenter for driver info, whose callback requests running orders and, when the driver is
 * online, starts a 10-second polling timer. Order-id events fill a queue, and each waiting-list
 * result drains that queue through showOrderDialog, one dialog per id. The location client and the
 * timer write the shared "longitude,latitude" string loc, which accept requests and distance
 * checks read back.
 */
package com.raldelia.driver.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.MyApplication;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseNetFragment;
import com.raldelia.driver.bean.AcceptBean;
import com.raldelia.driver.bean.DriverInfo;
import com.raldelia.driver.bean.OrderRuningBean;
import com.raldelia.driver.bean.WaitingListBean;
import com.raldelia.driver.contract.ExpressBusFragmentContract;
import com.raldelia.driver.presenter.fragment.ExpressBusFragmentPresenter;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.MyMoneyActivity;
import com.raldelia.driver.ui.activity.NavigateNewActivity;
import com.raldelia.driver.ui.activity.OrderListActivity;
import com.raldelia.driver.ui.adapter.DriverWaitingListAdapter;
import com.raldelia.driver.ui.fragment.expenses.ExpensesActivity;
import com.raldelia.driver.utils.AMapUtil_;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.NumberFormatUtils;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.SystemUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.XunFeiUtil;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.SlideRightViewDragHelper;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class ExpressBusFragment extends BaseNetFragment<ExpressBusFragmentPresenter> implements ExpressBusFragmentContract.View {


    /**
     * Releasing this slider sends flg=false through carMap, the go-offline request. The listener
     * is installed in ShowSuccessDriverInfo, not at bind time.
     */
    @BindView(R.id.sdh_slideview)
    SlideRightViewDragHelper sdhSlideview;
    @BindView(R.id.rl_slideBackground)
    RelativeLayout rlSlideBackground;
    /**
     * Shown when the driver is online or has a running order, and swapped with scrollView, which
     * shows the offline panel.
     */
    @BindView(R.id.ll_car)
    RelativeLayout llCar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.ll_open_car)
    LinearLayout llOpenCar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.slideToBackground)
    View slideToBackground;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.tv_car_state)
    TextView tvCarState;
    @BindView(R.id.tv_ordermoney)
    TextView tvOrdermoney;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.ll_order_money)
    LinearLayout llOrderMoney;
    @BindView(R.id.ll_tingdan)
    LinearLayout llTingdan;
    @BindView(R.id.ll_order_finish)
    LinearLayout llOrderFinish;
    @BindView(R.id.bt_quick_code)
    Button btQuickCarCode;
    @BindView(R.id.ll_quick_car_code)
    LinearLayout llQuickCarCode;

    @BindView(R.id.ll_expenses)
    LinearLayout llexpenses;
    /**
     * True only while the last waiting list was non-empty; the polling timer re-fetches the list
     * only while this is set.
     */
    private boolean isRefreshOrderList = false;
    /**
     * Speech helper for the dialog now showing; it is cancelled and cleared when that dialog is
     * dismissed.
     */
    private XunFeiUtil xunFeiUtil;
    /**
     * The single order dialog. It is non-null from the moment showOrderDialog creates it, even
     * before the distance callback shows it, and it is reset to null on every way the dialog
     * closes.
     */
    private Dialog bottomDialog;

    @BindView(R.id.tv_close_car)
    TextView tvCloseCar;
    /**
     * Parameters of the last accept request; ShowSuccessSubAccept reads the "id" entry back, so it
     * must be filled before subAccept is called.
     */
    private HashMap<String, String> subMap;
    /**
     * Last waiting list received; showOrderDialog looks up queued order ids in it.
     */
    List<WaitingListBean> mOrderList;

    /**
     * Ten-second auto-dismiss timer for the current order dialog.
     */
    private CountDownTimer countDownTimer;
    /**
     * Polling timer started by getLocation; each call to getLocation replaces the previous one.
     */
    private Timer timer;
    private AMapLocationClient mLocationClient;
    private AMapLocation myLoacation;
    /**
     * Driver position as "longitude,latitude", written by the location listener and by the polling
     * timer's background thread.
     */
    private String loc;
    DriverInfo mUserinfo;
    /**
     * Rebuilt on every waiting-list result, so click handlers always point at the newest data.
     */
    private DriverWaitingListAdapter myWaitingOrder;


    /**
     * Reused request map that only ever holds "flg": "true" asks to go online, "false" asks to go
     * offline.
     */
    private final HashMap<String, String> carMap = new HashMap<>();

    /**
     * Inflates without a parent, so the root's layout params come from whatever attaches it.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_expressbus, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }


    /**
     * Runs once on lazy load. The EventBus registration here is paired with the unregister in
     * onDestroyView.
     */
    @Override
    protected void initLazyData() {
        initLayoutparam();
        initLocation();
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        setPullRefresher();
    }


    /**
     * Each of the four bottom tiles gets a quarter of the screen width minus a small margin. For
     * example, on a 1080 px screen the base is 270, minus whatever px2Dp returns for 4. All four
     * views receive the same LayoutParams object.
     */
    private void initLayoutparam() {
        int screenWidth = ScreenUtils.getScreenWidth(requireActivity());
        ViewGroup.LayoutParams layoutParams = llOrderFinish.getLayoutParams();
        layoutParams.width = (int) (screenWidth / 4 - ScreenUtils.px2Dp(requireActivity(), 4));
        llOrderFinish.setLayoutParams(layoutParams);
        llOrderMoney.setLayoutParams(layoutParams);
        llQuickCarCode.setLayoutParams(layoutParams);
        llexpenses.setLayoutParams(layoutParams);
    }


    /**
     * Re-fetches driver info every time the fragment starts, so the online flag, totals and panels
     * follow the server.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.getDriverInfo(new HashMap<>());
    }

    /**
     * After this success callback, driver info is reloaded, which in turn rebuilds the
     * running-order and panel state.
     */
    @Override
    public void ShowSuccessData(String data) {
        mPresenter.getDriverInfo(new HashMap<>());
    }

    /**
     * Caches the track id and the accepted order id, then opens navigation with that order and the
     * current loc. The order id comes from subMap, not from the response.
     */
    @Override
    public void ShowSuccessSubAccept(AcceptBean data) {
        CacheUtil.setString(mActivity, CacheUtil.Key.TRACK_ID, data.getTrid());
        CacheUtil.setString(mActivity, CacheUtil.Key.ORDER_ID, subMap.get("id"));
        Intent intent = new Intent(mActivity, NavigateNewActivity.class);
        intent.putExtra("trid", data.getTrid());
        intent.putExtra("loc", loc);
        intent.putExtra("id", subMap.get("id"));
        startActivity(intent);
    }

    /**
     * A null result only shows a toast asking the driver to log in again and leaves the screen as
     * is.
     */
    @Override
    public void ShowSuccessDriverInfo(DriverInfo userInfo) {
        if (userInfo == null) {
            ToastUtil.showToast("获取个人信息失败，请重新登录");
            return;
        }
        tvOrdermoney.setText(userInfo.getAmt());
        tvOrdernum.setText(userInfo.getCount());
        mUserinfo = userInfo;
        // The cached flag is what ShowSuccessOrderRuning and other readers of CacheUtil.Key.flag
        // see as the online state.
        CacheUtil.saveBooleanData(requireActivity(), CacheUtil.Key.flag, userInfo.isFlg());
        mPresenter.getOrderRuning(new HashMap<>());
        // Polling for location and orders runs only when the server says the driver is online.
        if (userInfo.isFlg()) {
            getLocation();
        }
        sdhSlideview.setOnReleasedListener(() -> {
            carMap.put("flg", "false");
            mPresenter.toCloseOrOpenCar(carMap);
        });
    }

    /**
     * Queues a new order id for a popup, but only for an online driver. The queue size check stops
     * adding once more than five ids wait. Ids already queued or already shown are ignored. The
     * waiting-list fetch that follows is what eventually calls showOrderDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.KCRefresh event) {
        if (mUserinfo == null) return;
        if (mUserinfo.isFlg()) {
            if (mDialogList.size() > 5) return;
            if (!TextUtils.isEmpty(event.oid)) {
                if (mDialogList.contains(event.oid) || mDialogListShowed.contains(event.oid)) {
                    return;
                }
                mDialogList.add(event.oid);
                // Brings the app to the front so the popup is seen.
                SystemUtils.setTopApp(getActivity());
                mPresenter.getWaitingList(new HashMap<>());
            }
        }
    }


    /**
     * Same queueing rules as the order-refresh event, but it refreshes running orders instead of
     * the waiting list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.NotifuEndAddress event) {
        if (mUserinfo == null) return;
        if (mUserinfo.isFlg()) {
            if (mDialogList.size() > 5) return;
            if (!TextUtils.isEmpty(event.oid)) {
                if (mDialogList.contains(event.oid) || mDialogListShowed.contains(event.oid)) {
                    return;
                }
                mDialogList.add(event.oid);
                SystemUtils.setTopApp(getActivity());
                mPresenter.getOrderRuning(new HashMap<>());
            }
        }
    }


    /**
     * On a "loginout" flag this stops the TCP service's location reporting, when that service
     * exists, before going to login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.LoginActivityAddress event) {
        if (event.flag.equals("loginout")) {
            TcpService tcpService = MyApplication.getInstance().getTcpService();
            if (tcpService != null) {
                tcpService.stopLocation();
            }
            toLogin();
        }
    }


    /**
     * Replaces the adapter with the new list on each result. It also ends a pull-to-refresh still
     * spinning and sets the layout manager if none is set yet.
     */
    @Override
    public void ShowSuccessWaitingList(List<WaitingListBean> data, long time) {
        mOrderList = data;
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(manager);
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        myWaitingOrder = new DriverWaitingListAdapter(R.layout.adapter_waitinglist, data);
        myWaitingOrder.setLocation(loc);
        myWaitingOrder.addChildClickViewIds(R.id.bt_start_order);
        // Accepting from the list needs a known position. With an empty loc it shows a "locating"
        // toast, restarts polling and sends nothing.
        myWaitingOrder.setOnItemChildClickListener((adapter, view, position) -> {
            WaitingListBean bean = data.get(position);
            if (view.getId() == R.id.bt_start_order) {
                if (TextUtils.isEmpty(loc)) {
                    ToastUtil.showToast("正在定位");
                    getLocation();
                    return;
                }
                subMap = new HashMap<>();
                subMap.put("id", bean.getId());
                subMap.put("loc", loc);
                // sec is the current Unix time in whole seconds, e.g. 1700000000123 ms becomes
                // "1700000000".
                subMap.put("sec", System.currentTimeMillis() / 1000 + "");
                mPresenter.subAccept(subMap);
            }
        });
        recyclerView.setAdapter(myWaitingOrder);
        // A non-empty list turns on list polling and tries to pop the next queued order. An empty
        // list shows the "listening for orders" animation, stops list polling and clears the
        // cached distance texts.
        if (data != null && data.size() > 0) {
            isRefreshOrderList = true;
            showOrderDialog();
        } else {
            AdapterUtils.showGifView(myWaitingOrder, mActivity, recyclerView, "听单中");
            isRefreshOrderList = false;
            CacheUtil.removeDistanceString();
        }
    }


    /**
     * FIFO queue of order ids waiting for a popup, filled by the EventBus handlers.
     */
    private final List<String> mDialogList = new ArrayList<>();
    /**
     * Ids already taken from the queue; they are never queued again until onDestroyView clears
     * this set.
     */
    private final Set<String> mDialogListShowed = new HashSet<>();

    /**
     * @desc: 展示接单Dialog
     */
    private void showOrderDialog() {
        // Does nothing while a dialog is showing. A dialog that exists but is not shown yet,
        // because it waits for the distance callback, also blocks, since only the null branch does
        // any work.
        if (bottomDialog != null && bottomDialog.isShowing()) return;
        if (bottomDialog == null) {
            // 重新拿起我的订单数据 mOrderList filter挑选拿出对应数据
            if (mDialogList.size() <= 0) return;
            // The head id moves to the shown set before the lookup, so an id missing from the
            // current list is dropped for good. The recursion then tries the next one. For
            // example, with queue [A, B] and a list holding only B, A is discarded and B is shown.
            String s = mDialogList.get(0);
            Optional<WaitingListBean> optional = mOrderList.stream().filter(bean -> bean.getId().equals(s)).findFirst();
            mDialogList.remove(0);
            mDialogListShowed.add(s);

            if (!optional.isPresent()) {
                showOrderDialog();
                return;
            }
            // The dialog is assigned before the asynchronous distance search, so calls made in the
            // meantime return early.
            bottomDialog = new Dialog(getActivity(), R.style.CenterBottom);
            WaitingListBean waitinBean = optional.get();
            // Distance from the driver's loc to the pickup point arrives asynchronously; the whole
            // dialog is built inside this callback.
            AMapUtil_.getDistance(mActivity, loc, waitinBean.getSource().getLoc(), new DistanceSearch.OnDistanceSearchListener() {
                @Override
                public void onDistanceSearched(DistanceResult distanceResult, int i) {
                    StringBuffer buffer = new StringBuffer();

                    // Only result code 1000 uses the search result; any other code falls back to
                    // straight-line distance.
                    if (i == 1000) {
                        List<DistanceItem> distanceResults = distanceResult.getDistanceResults();
                        // 这是获取数组第一位的距离，多少米
                        if (distanceResults.size() > 0) {
                            float distance = distanceResults.get(0).getDistance();
                            // Distances are in metres. For example, 2345 m is shown as
                            // rounds_one(2.345) followed by "km", while 1000 m or less is shown as
                            // "under 1km".
                            if (distance > 1000) {
                                buffer.append(NumberFormatUtils.rounds_one(distance / 1000));
                                buffer.append("km");
                            } else {
                                buffer.append("小于" + "1km");
                            }
                            // Stores the text under the order id and redraws the list. Only a
                            // search result is cached this way; the fallback text is not.
                            CacheUtil.setDistanceString(waitinBean.getId(), buffer.toString());
                            myWaitingOrder.notifyDataSetChanged();
                        } else {
                            //  计算司机与起点距离s
                            if (!TextUtils.isEmpty(loc) && loc.contains(",")) {
                                // loc and pickup strings are "longitude,latitude", so index 1 is
                                // the latitude that LatLng takes first.
                                String[] split = loc.split(",");
                                String[] split1 = waitinBean.getSource().getLoc().split(",");
                                float distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])), new LatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
                                if (distance > 1000) {
                                    buffer.append(NumberFormatUtils.rounds_one(distance / 1000));
                                    buffer.append("km");
                                } else {
                                    buffer.append("小于" + "1km");
                                }
                            }
                        }
                    } else {
                        //  计算司机与起点距离s
                        if (!TextUtils.isEmpty(loc) && loc.contains(",")) {
                            // Same straight-line fallback as above. It is skipped when loc is
                            // empty, leaving the distance text blank.
                            String[] split = loc.split(",");
                            String[] split1 = waitinBean.getSource().getLoc().split(",");
                            float distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])), new LatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
                            if (distance > 1000) {
                                buffer.append(NumberFormatUtils.rounds_one(distance / 1000));
                                buffer.append("km");
                            } else {
                                buffer.append("小于" + "1km");
                            }
                        }
                    }
                    // Speech runs in a try block so a speech failure cannot stop the dialog from
                    // appearing. The distance part of the announcement is left out when the
                    // distance text is empty.
                    try {
                        xunFeiUtil = new XunFeiUtil();
                        if (TextUtils.isEmpty(buffer)) {
                            xunFeiUtil.showSpeak(mActivity, "您有新的订单，起点从" + waitinBean.getSource().getAddr() + "到终点" + waitinBean.getTarget().getAddr());
                        } else {
                            xunFeiUtil.showSpeak(mActivity, "距离您" + buffer + "，起点从" + waitinBean.getSource().getAddr() + "到终点" + waitinBean.getTarget().getAddr());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order, null);
                    TextView tv_lo = view.findViewById(R.id.tv_time_loc);
                    // Counts down 10 s with a tick every second, showing whole remaining seconds.
                    // When time runs out the dialog closes, which triggers the dismiss listener.
                    countDownTimer = new CountDownTimer(10000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_lo.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            if (bottomDialog != null) {
                                bottomDialog.dismiss();
                                bottomDialog = null;
                            }
                        }
                    };
                    countDownTimer.start();

                    TextView tvMoney = view.findViewById(R.id.tv_money);
                    TextView tvStartAddr = view.findViewById(R.id.tv_start_addr);
                    TextView tvEndAddr = view.findViewById(R.id.tv_end_addr);
                    TextView tv_juli = view.findViewById(R.id.tv_juli);
                    tv_juli.setText(buffer);
                    tvMoney.setText(waitinBean.getDamt() + "元");
                    tvStartAddr.setText(waitinBean.getSource().getAddr());
                    tvEndAddr.setText(waitinBean.getTarget().getAddr());
                    // Every close path ends here: it stops speech and the countdown, then calls
                    // showOrderDialog again to pop the next queued id.
                    bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (bottomDialog != null) {
                                bottomDialog.dismiss();
                                bottomDialog = null;
                            }
                            if (xunFeiUtil != null) {
                                xunFeiUtil.cacelSpeak();
                                xunFeiUtil = null;
                            }
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            showOrderDialog();

                        }
                    });
                    // Closing with the cancel icon declines the offer; the dismiss listener then
                    // moves on to the next queued id.
                    view.findViewById(R.id.iv_cancel).setOnClickListener(clickedView -> {
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                            bottomDialog = null;
                        }
                    });
                    // Accepting clears the whole queue, so the dismiss chain finds no more ids and
                    // no further offers pop up.
                    view.findViewById(R.id.bt_sign).setOnClickListener(clickedView -> {
                        subMap = new HashMap<>();
                        subMap.put("id", waitinBean.getId());
                        subMap.put("loc", loc);
                        subMap.put("sec", System.currentTimeMillis() / 1000 + "");
                        mPresenter.subAccept(subMap);
                        mDialogList.clear();
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                            bottomDialog = null;
                        }
                    });
                    // The first back-key press is consumed, so the dialog closes only by cancel,
                    // accept or timeout.
                    bottomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;
                        }
                    });
                    bottomDialog.setContentView(view);
                    // Outside taps are disabled for the same reason.
                    bottomDialog.setCanceledOnTouchOutside(false);
                    Window window = bottomDialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.CENTER;
                    // Dialog width is 85% of the screen; for example, a 1080 px screen gives 918
                    // px.
                    params.width = (int) (0.85 * mActivity.getResources().getDisplayMetrics().widthPixels);
                    window.setAttributes(params);
                    bottomDialog.show();

                }
            });
        }

    }

    /**
     * Any error reported to the view triggers a new waiting-list fetch.
     */
    @Override
    public void showErrorData(String data) {
        mPresenter.getWaitingList(new HashMap<>());
    }


    /**
     * With a running order, the fragment shows the online panel, restarts polling, destroys its
     * own location client and opens navigation for the first order. With no running order and an
     * online driver, it does the same without navigation and caches the flag as true. Otherwise it
     * caches false, recreates the location client and shows the offline panel.
     */
    @Override
    public void ShowSuccessOrderRuning(List<OrderRuningBean> data, long time) {
        if (data != null && data.size() > 0) {
            llCar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            mPresenter.getWaitingList(new HashMap<>());
            if (timer != null) {
                timer.cancel();
            }
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            // getLocation also cancels any existing timer before scheduling a new one.
            getLocation();
            Intent intent = new Intent(mActivity, NavigateNewActivity.class);
            intent.putExtra("loc", loc);
            intent.putExtra("id", data.get(0).getId());
            startActivity(intent);
        } else {
            if (mUserinfo.isFlg()) {
                llCar.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                mPresenter.getWaitingList(new HashMap<>());
                CacheUtil.saveBooleanData(requireActivity(), CacheUtil.Key.flag, true);
                if (timer != null) {
                    timer.cancel();
                }
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                getLocation();
            } else {
                CacheUtil.saveBooleanData(requireActivity(), CacheUtil.Key.flag, false);
                if (mLocationClient != null) {
                    mLocationClient.onDestroy();
                }
                // A fresh client is needed because the previous one was destroyed just above.
                initLocation();
                llCar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Only pull-to-refresh is enabled. The spinner is told to stop after 1500 ms whether or not
     * the fetch has returned, and ShowSuccessWaitingList also stops it if it is still running.
     */
    private void setPullRefresher() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getWaitingList(new HashMap<>());
                refreshlayout.finishRefresh(1500);
            }
        });
    }

    /**
     * Sends the same go-online request as the open-car button does once permission is granted.
     */
    public void agreeLocationPermission() {
        carMap.put("flg", "true");
        mPresenter.toCloseOrOpenCar(carMap);
    }

    @OnClick({2131231744, R.id.ll_open_car, R.id.ll_order_finish, R.id.ll_order_money, R.id.ll_quick_car_code, R.id.bt_quick_code, R.id.ll_expenses})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_open_car:
                // 不允许
                if (CacheUtil.getBooleanData("reject", false)) {
                    ToastUtil.showToast("需要定位权限才能执行出车操作，请手动授予权限。您已选择了不再提醒，请到应用设置中手动开启权限。");
                    return;
                }
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 10 is how the permission result is told apart from other
                    // requests. Going online is sent right away only when fine location is already
                    // granted.
                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                } else {
                    carMap.put("flg", "true");
                    mPresenter.toCloseOrOpenCar(carMap);
                }
                break;

            case R.id.ll_order_finish:
                startActivity(new Intent(mActivity, OrderListActivity.class));
                break;
            case R.id.ll_order_money:
                startActivity(new Intent(mActivity, MyMoneyActivity.class));
                break;
            case R.id.bt_quick_code:
            // Both quick-code views open the in-app web view on a fixed page address.
            case R.id.ll_quick_car_code:
                Intent intent = new Intent(mActivity, WebViewCommonActivity.class);
                intent.putExtra("url", " https://h5.driver-app.example/user/qrcode");
                startActivity(intent);
                break;

            case R.id.ll_expenses:
                startActivity(new Intent(mActivity, ExpensesActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The fragment's own continuous location client updates every 5000 ms in high-accuracy mode
     * with addresses enabled. The address label prefers the AOI name, then the POI name, then the
     * full address. loc is updated only when the error code is 0.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(mActivity);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String locaAddress = aMapLocation.getPoiName();
                        String aoiName = aMapLocation.getAoiName();
                        if (!TextUtils.isEmpty(aoiName)) {
                            tvLocationAddress.setText(aoiName);
                        } else if (!TextUtils.isEmpty(locaAddress)) {
                            tvLocationAddress.setText(locaAddress);
                        } else {
                            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                                tvLocationAddress.setText(aMapLocation.getAddress());
                            }
                        }
                        loc = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                    }
                }
            }
        });
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Nothing is stopped when the fragment is hidden; the polling timer and the location client
     * keep running.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Polls every 10 s, starting at once, on a Timer background thread. It re-fetches the waiting
     * list while isRefreshOrderList is set and copies the TcpService's last location into loc.
     * Only the label update is posted to the UI thread. Any previous timer is cancelled first, so
     * at most one poller runs.
     */
    private void getLocation() {
        if (null != timer) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isRefreshOrderList) {
                    mPresenter.getWaitingList(new HashMap<>());
                }
                myLoacation = TcpService.getMyLoacation();
                if (myLoacation != null) {
                    String locaAddress = myLoacation.getPoiName();
                    String aoiName = myLoacation.getAoiName();
                    if (!TextUtils.isEmpty(aoiName)) {
                        // Same label preference as the location listener: AOI name, then POI name,
                        // then full address.
                        locaAddress = aoiName;
                    } else if (TextUtils.isEmpty(locaAddress)) {
                        locaAddress = myLoacation.getAddress();
                    }
                    loc = myLoacation.getLongitude() + "," + myLoacation.getLatitude();
                    String finalLocaAddress = locaAddress;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(finalLocaAddress)) {
                                tvLocationAddress.setText(finalLocaAddress);
                            }
                        }
                    });
                }
            }
        }, 0, 10000);
    }


    /**
     * Undoes initLazyData and polling. Clearing the shown set lets those order ids pop up again
     * after the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        mDialogListShowed.clear();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Stops the fragment's own location updates; onResume does not restart them, so they come back
     * only when initLocation builds a new client.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }
}
