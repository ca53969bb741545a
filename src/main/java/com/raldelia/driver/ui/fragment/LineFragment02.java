/*
 * Drives a driver's home screen. It loads the user profile, then decides from the audit fields and
 * the company block whether to show the route-driver layout or the plain one. For a route driver
 * it fetches running routes, pending invites and ads through the injected presenter; presenter
 * callbacks fill the carousel, notice bar, banner and grid. Carousel actions start, finish or
 * cancel a route through the shared routeMap. The company fee state can block adding routes and
 * opens a reminder or stop dialog, whose pay sheet submits Alipay or WeChat requests that later
 * callbacks hand to each SDK. isLineDriver decides whether refreshes re-fetch routes or the
 * profile.
 */
package com.raldelia.driver.ui.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseNetFragment;
import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.LineFragment02Contract;
import com.raldelia.driver.presenter.activity.JiaMengActivity;
import com.raldelia.driver.presenter.fragment.LineFragment02Presenter;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.ActionGrabActivity;
import com.raldelia.driver.ui.activity.AddRouteActivity;
import com.raldelia.driver.ui.activity.AuthInfoActivity;
import com.raldelia.driver.ui.activity.LineInviteActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.MeActivity;
import com.raldelia.driver.ui.activity.NotifyMessageActivity;
import com.raldelia.driver.ui.activity.RoutePuserAddActivity;
import com.raldelia.driver.ui.activity.RoutePuserListActivity;
import com.raldelia.driver.ui.adapter.MyGridBottomBannersAdapter;
import com.raldelia.driver.ui.adapter.MyOrderCarouselAdapter;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.GsonUtil;
import com.raldelia.driver.utils.MyLog;
import com.raldelia.driver.utils.SMSUtil;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.CustomGridView;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View so the inherited mPresenter can push results back through the
 * Show* callbacks. Setup happens in initLazyData, after initView(LayoutInflater) has read the
 * fragment argument.
 */
public class LineFragment02 extends BaseNetFragment<LineFragment02Presenter> implements LineFragment02Contract.View {


    @BindView(R.id.toUcenter)
    RelativeLayout toUcenter;
    @BindView(R.id.ll_order_notify)
    LinearLayout llOrderNotify;
    @BindView(R.id.ll_action_add_route)
    LinearLayout llActionAddRoute;
    @BindView(R.id.bt_action_notify)
    Button btActionNotify;
    @BindView(R.id.tv_notify_text)
    TextView tvNotifyText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_kehu_no)
    LinearLayout llKehuNo;
    @BindView(R.id.tv_order_des)
    TextView tvOrderDes;
    @BindView(R.id.tv_cno)
    TextView tvCno;
    @BindView(R.id.bt_start_jiameng)
    Button btStartJiameng;
    @BindView(R.id.gv_grid)
    CustomGridView gvGrid;
    @BindView(R.id.rl_route)
    RelativeLayout rlRoute;
    @BindView(R.id.view)
    View barView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;

    /**
     * Holds the last invite reply, or null before the first one. The notify button forwards it to
     * LineInviteActivity.
     */
    LineInviteBean lineInviteBean;
    /**
     * userinfo and cj are both assigned in ShowSuccessData. cj's lid marks a route driver, and its
     * srvfee drives the fee dialogs and the add-route gate.
     */
    private UserInfoBean userinfo;
    private UserInfoBean.CjBean cj;
    private MyGridBottomBannersAdapter myAdapter;
    private MyOrderCarouselAdapter myAdapterCarouse;
    @BindView(R.id.ll_route_ok)
    LinearLayout llRouteOk;
    @BindView(R.id.ll_route_no)
    LinearLayout llRouteNo;
    /**
     * Non-null only while a location request is running. releaseLocation stops it, destroys it and
     * nulls it, so calling that method repeatedly has no further effect.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Defaults to true, so if the notification check throws, no permission prompt is shown.
     */
    boolean isOpened = true;


    /**
     * Reused for every ad request, and its "code" entry doubles as a flag. initView sends the
     * default slide and bottom request only while code is empty. The location callback later
     * overwrites code with the real area code, so that default request is sent once per fragment.
     */
    HashMap<String, String> adMap = new HashMap<>();

    /**
     * Starts from the fragment argument and is then overwritten by each profile reply. It decides
     * what refreshMainDate and the EventBus handlers re-fetch.
     */
    private boolean isLineDriver = false;
    /**
     * Keeps the popup ad to one showing per fragment instance, even though ads can be requested
     * more than once (default area first, then located area).
     */
    private boolean isShowDialogAD = false;
    /**
     * Shared by the start, finish and cancel confirmations. Each one overwrites "id" just before
     * calling the presenter, so only the tapped route's id is sent.
     */
    HashMap<String, String> routeMap = new HashMap<>();
    /**
     * Last carousel page selected. After the route list reloads it is restored if still in range,
     * otherwise the carousel goes to page 0.
     */
    private int defaultIndex = 0;


    public final static String TAG_EXIT = "exit";

    private static final String[] needPermissionsLocation = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Message codes for the handler. They are package-private so the sheet listener classes can
     * post the same codes.
     */
    static final int SDK_PAY_FLAG = 3000;
    static final int MSG_SET_ALIAS_OK = 9988;


    /**
     * Created in onActivityCreated. The pay callbacks and sheet listeners post to it, so they
     * depend on that step having run.
     */
    MyHandler handler;

    /**
     * Refers to the host activity only weakly, so a queued message does not keep a finished
     * activity reachable. handleMessage returns at once when the activity has been collected.
     */
    static class MyHandler extends Handler {
        private final WeakReference<MainActivity02> mActivity;

        public MyHandler(MainActivity02 activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity02 MainActivity = mActivity.get();
            if (MainActivity == null) {
                return;
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MainActivity02; any other host throws
        // ClassCastException here.
        handler = new MyHandler((MainActivity02) requireActivity());
    }

    @Override
    public void initInject() {
        // Fills mPresenter. This must happen before any presenter call below.
        super.getFragmentComponent().inject(this);
    }

    @Override
    protected void initLazyData() {
        // isLineDriver here still comes from the argument, so this loads either routes, invites
        // and ads or the profile. The profile request further down runs in both cases.
        refreshMainDate();
        // 状态栏占位高度
        ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
        // Sizes the placeholder view to the status bar height so the content starts below the bar.
        layoutParams.height = ScreenUtils.getStatusBarHeight_(requireActivity());
        barView.setLayoutParams(layoutParams);
        setPullRefresher();
        //处理bannerview
        myAdapterCarouse = new MyOrderCarouselAdapter();
        // Ties the carousel to this fragment's lifecycle. The adapter starts with no data;
        // ShowSuccessRuningListData later supplies the list through create(data).
        bannerView.setLifecycleRegistry(getLifecycle())
                .setIndicatorSlideMode(2)
                .setIndicatorStyle(4)
                .setIndicatorSliderGap(BannerUtils.dp2px(8))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorSliderColor(getResources().getColor(R.color.color_ccc), getResources().getColor(R.color.colorBlue))
                .setIndicatorSliderWidth(BannerUtils.dp2px(15), BannerUtils.dp2px(15))
                .setAdapter(myAdapterCarouse).create();

        bannerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Example: selecting page index 1 of 3 routes shows "(2/3)" and stores 1, so a
                // reload reopens the same page.
                int size = bannerView.getData().size();
                defaultIndex = position;
                tvOrderDes.setText(String.format("待服务行程(%d/%d)", position + 1, size));
            }
        });
        myAdapterCarouse.setOnItemClickListener(new MyOrderCarouselAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores rapid repeat taps so a dialog or screen is not opened twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                RouteRuningListBean routeRuningListBean = (RouteRuningListBean) bannerView.getData().get(position);
                // A null view is handled as the item's main action. Wait offers to start and Start
                // offers to finish; any other state does nothing.
                if (view == null) {
                    switch (routeRuningListBean.getState()) {
                        case "Wait":
                            DialogSheet.showWarnDialog(requireActivity(), new DialogSheet.OnSheetClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    routeMap.put("id", routeRuningListBean.getId());
                                    mPresenter.routa_start(routeMap);
                                }
                            }, "是否现在开始行程？");
                            break;
                        case "Start":
                            DialogSheet.showWarnDialog(requireActivity(), new DialogSheet.OnSheetClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    routeMap.put("id", routeRuningListBean.getId());
                                    mPresenter.routa_finish(routeMap);
                                }
                            }, "是否完成行程？");
                            break;
                    }
                } else {
                    switch (view.getId()) {
                        case R.id.ll_action_list:
                            Intent intent6 = new Intent(requireActivity(), RoutePuserListActivity.class);
                            intent6.putExtra("rid", routeRuningListBean.getId());
                            startActivity(intent6);
                            break;
                        case R.id.ll_action_add:
                            // Zero seats means the route is full, so adding a passenger is refused
                            // before any screen opens.
                            if (routeRuningListBean.getSeats() == 0) {
                                ToastUtil.showToast("乘客订单已满，无法添加乘客");
                                return;
                            }
                            Intent intent2 = new Intent(requireActivity(), RoutePuserAddActivity.class);
                            intent2.putExtra("route", routeRuningListBean);
                            startActivity(intent2);
                            break;
                        case R.id.ll_action_cancel:
                            // Only routes in Wait or Start can be cancelled; for other states a
                            // toast is shown and nothing is sent.
                            if (!"Wait".equals(routeRuningListBean.getState()) && !"Start".equals(routeRuningListBean.getState())) {
                                ToastUtil.showToast("当前状态无法取消");
                                return;
                            }
                            DialogSheet.showWarnDialog(requireActivity(), new DialogSheet.OnSheetClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    routeMap.put("id", routeRuningListBean.getId());
                                    mPresenter.routa_cancel(routeMap);
                                }
                            }, "是否取消当前行程？");
                            break;
                        case R.id.ll_action_grab:
                            Intent intent = new Intent(requireActivity(), ActionGrabActivity.class);
                            intent.putExtra("route", routeRuningListBean);
                            startActivity(intent);
                            break;

                    }

                }
            }
        });


        try {
            // If this check throws, isOpened keeps its default of true and the prompt below is
            // skipped.
            isOpened = NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled();
        } catch (Exception ignored) {
        }

        // When the host activity was started with "isoffline" set, the message screen opens
        // immediately on top.
        boolean isoffline = requireActivity().getIntent().getBooleanExtra("isoffline", false);
        if (isoffline) {
            startActivity(new Intent(requireActivity(), NotifyMessageActivity.class));
        }

        bindUmengKey();

        // This loading dialog is closed by ShowSuccessData or showErrorData, whichever reply
        // arrives.
        showWaiteDialog("加载中...");
        mPresenter.getUserInfo(new HashMap<>());

        if (!isOpened) {
            // Position 1 is the confirming button, which opens the system notification settings;
            // any other choice just closes the dialog.
            DialogSheet.showWarnDialog_cancel(requireActivity(), new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position == 1) {
                        openNotifyPermission();
                    }
                }
            }, "为了更好的体验，请授权通知权限");
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // getArguments must be non-null here, or this throws. The flag is read under the key
        // exactly as spelled.
        isLineDriver = getArguments().getBoolean("isLineDrvier");
        return inflater.inflate(R.layout.activity_main, null);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showSucessADsData(List<BannerBeans> data, long time) {
        if (data != null && data.size() > 0) {
            // All three ad positions come from the same reply, picked by advp name ignoring case,
            // and only the first matching group is used. An item with a null advp would throw
            // here.
            List<BannerBeans> advp = data.stream().filter(beans -> beans.getAdvp().equalsIgnoreCase("APP_ZX_SLIDE")).collect(Collectors.toList());
            if (advp != null && advp.size() > 0 && advp.get(0).getAdvs() != null && advp.get(0).getAdvs().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                List<BannerBeans.AdvsBean> advs = advp.get(0).getAdvs();
                banner.setBannerRound(10);
                // Exceptions while binding an image are swallowed, so one bad slide leaves that
                // slide blank rather than failing the banner.
                banner.setAdapter(new BannerImageAdapter<BannerBeans.AdvsBean>(advs) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerBeans.AdvsBean data, int position, int size) {
                        try {
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(holder.itemView)
                                    .load(data.getImg())
                                    .centerInside()
                                    .into(holder.imageView);
                        } catch (Exception e) {
                        }
                    }
                })
                        .addBannerLifecycleObserver(requireActivity())
                        .setIndicator(new CircleIndicator(requireActivity()))
                        .setOnBannerListener(new OnBannerListener<BannerBeans.AdvsBean>() {
                            @Override
                            public void OnBannerClick(BannerBeans.AdvsBean data, int position) {
                                // act is parsed as a JSON object of strings, and its "target"
                                // opens in the web view with the ad title. An empty target does
                                // nothing.
                                Map<String, String> stringStringMap = GsonUtil.GsonToMaps(data.getAct(), String.class);

                                String target = stringStringMap.get("target");
                                if (TextUtils.isEmpty(target)) {
                                    return;
                                }
                                Intent intent3 = new Intent(requireActivity(), WebViewCommonActivity.class);
                                intent3.putExtra("url", target);
                                intent3.putExtra("title", data.getTitle());
                                startActivity(intent3);
                            }
                        });
            } else {
                banner.setVisibility(View.GONE);
            }

            List<BannerBeans> advp2 = data.stream().filter(beans -> beans.getAdvp().equalsIgnoreCase("APP_ZX_DRIVER_BOTTOM")).collect(Collectors.toList());
            if (advp2 != null && advp2.size() > 0 && advp2.get(0).getAdvs() != null && advp2.get(0).getAdvs().size() > 0) {
                List<BannerBeans.AdvsBean> advs = advp2.get(0).getAdvs();
                gvGrid.setVisibility(View.VISIBLE);
                myAdapter = new MyGridBottomBannersAdapter(requireActivity(), advs);
                gvGrid.setAdapter(myAdapter);
                gvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid items with an empty act are ignored before parsing, so tapping them
                        // does nothing.
                        if (TextUtils.isEmpty(advs.get(position).getAct())) {
                            return;
                        }
                        Map<String, String> stringStringMap = GsonUtil.GsonToMaps(advs.get(position).getAct(), String.class);

                        String target = stringStringMap.get("target");
                        if (TextUtils.isEmpty(target)) {
                            return;
                        }
                        Intent intent3 = new Intent(requireActivity(), WebViewCommonActivity.class);
                        intent3.putExtra("url", target);
                        intent3.putExtra("title", advs.get(position).getTitle());
                        startActivity(intent3);
                    }
                });
            } else {
                gvGrid.setVisibility(View.GONE);
            }

            List<BannerBeans> advp3 = data.stream().filter(beans -> beans.getAdvp().equalsIgnoreCase("APP_ZX_POP")).collect(Collectors.toList());
            if (advp3 != null && advp3.size() > 0 && advp3.get(0).getAdvs() != null && advp3.get(0).getAdvs().size() > 0) {
                // The flag is set before showing, so a later ad reply with a popup group shows
                // nothing again.
                if (!isShowDialogAD) {
                    isShowDialogAD = true;
                    showDialogAd(advp3.get(0).getAdvs());
                }
            }
        } else {
            // A null or empty reply hides both the banner and the grid; the popup state is
            // unchanged.
            gvGrid.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }
    }


    @Override
    public void showSucessLineInviteData(LineInviteBean data) {
        lineInviteBean = data;
        // Assumes getDatas is non-null whenever data is. Example: three pending invites show the
        // count 3 in the notice text.
        if (data != null && data.getDatas().size() > 0) {
            llOrderNotify.setVisibility(View.VISIBLE);
            tvNotifyText.setText("您好，待服务行程中有" + data.getDatas().size() + "个新订单，请及时前往确认");
        } else {
            llOrderNotify.setVisibility(View.GONE);
        }
    }

    @Override
    public void ShowSuccessRuningListData(List<RouteRuningListBean> data, long time) {
        // Ends the pull-to-refresh animation after a 300 ms delay.
        refreshLayout.finishRefresh(300);

        if (data != null && data.size() > 0) {
            llKehuNo.setVisibility(View.GONE);
            tvOrderDes.setVisibility(View.VISIBLE);
            // The counter is reset to the first page here; onPageSelected rewrites it when
            // setCurrentItem lands on another page.
            tvOrderDes.setText(String.format("待服务行程(%d/%d)", 1, data.size()));

            bannerView.setVisibility(View.VISIBLE);
            bannerView.create(data);
            // Example: defaultIndex 2 with only 2 routes is out of range, so the carousel falls
            // back to page 0.
            if (data.size() > defaultIndex) {
                bannerView.setCurrentItem(defaultIndex, true);
            } else {
                bannerView.setCurrentItem(0, true);
            }
        } else {
            llKehuNo.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            tvOrderDes.setVisibility(View.GONE);
            // With no routes, the fee dialog opens when cj carries fee data, so every empty reload
            // shows it again.
            showZantingDialog();
        }
    }


    @Override
    public void ShowSuccessRoute(String data) {
        // Reloads the running list after a route action succeeds, so the carousel shows the
        // route's new state.
        mPresenter.getRouteRuningList(new HashMap<>());
    }

    @Override
    public void ShowSuccessData(UserInfoBean data) {
        // The dialog and spinner are closed before the null check so they also close when the
        // reply has no data.
        closeWaiteDialog();
        refreshLayout.finishRefresh(300);
        if (data == null) {
            return;
        }
        cj = data.getCj();
        userinfo = data;
        UserInfoBean.CarBean car = data.getCar();
        // The mobile number is cached both as the current and as the last user.
        CacheUtil.setString(requireActivity(), CacheUtil.Key.USER_MOB, data.getMob());
        CacheUtil.setString(requireActivity(), CacheUtil.Key.LAST_USER, data.getMob());
        if (car != null) {
            // The service and terminal ids come from the car. With no car they are set to empty
            // strings so values from an earlier login are not kept.
            CacheUtil.setString(requireActivity(), CacheUtil.Key.SERVICE_ID, car.getSid());
            CacheUtil.setString(requireActivity(), CacheUtil.Key.TERMINAL_Id, car.getTid());
        } else {
            CacheUtil.setString(requireActivity(), CacheUtil.Key.SERVICE_ID, "");
            CacheUtil.setString(requireActivity(), CacheUtil.Key.TERMINAL_Id, "");
        }

        UserInfoBean.CarBean car1 = data.getCar();
        if (car1 != null) {
            tvCno.setText(car1.getCno());
        }

        String driver = data.getDriver();
        String ins = data.getIns();
        // Only when both driver and ins are "Pass" does the home screen set up; any other value
        // sends the user to AuthInfoActivity. A non-empty cj.lid marks a route driver: the flag is
        // cached, the route layout loads, and the add-route entry shows only when cj.isRoute.
        if ("Pass".equals(driver) && "Pass".equals(ins)) {
            if (cj != null && !TextUtils.isEmpty(cj.getLid())) {
                //判断加盟人员--线路司机端
                CacheUtil.saveBooleanData(requireActivity(), CacheUtil.Key.IS_LINEDRIVER, true);
                if (cj != null) {
                    initView(true);
                    isLineDriver = true;
                    if (cj.isRoute()) {
                        rlRoute.setVisibility(View.VISIBLE);
                    } else {
                        rlRoute.setVisibility(View.GONE);
                    }
                }
            } else {
                //发单司机端
                rlRoute.setVisibility(View.GONE);
                initView(false);
                isLineDriver = false;
            }
        } else {
            startActivity(new Intent(requireActivity(), AuthInfoActivity.class));
        }
    }

    /**
     * Returns false without a dialog when there is no fee data, otherwise true. When suspended,
     * the message is built from start to end period, count and amount; otherwise from end date and
     * remaining days. In both dialogs position 1, the pay button, opens the pay sheet with the fee
     * ids and amount.
     */
    private Boolean showZantingDialog() {
        if (cj == null || cj.getSrvfee() == null) {
            return false;
        }
        UserInfoBean.CjBean.SrvfeeBean srvfee = cj.getSrvfee();
        if (srvfee.isStop()) {
            String message = String.format(getResources().getString(R.string.toast_stop_msg), srvfee.getStart() + " 至 " + srvfee.getEnd(), String.valueOf(srvfee.getCount()), srvfee.getAmt());
            DialogSheet.showWarnDialog_stop(requireActivity(), "尊敬的用户：", message, "下次再说", "去缴费", new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position == 1) {
                        showPayDialog(srvfee.getIds(), srvfee.getAmt());
                    }
                }
            });
        } else {
            String message = String.format(getResources().getString(R.string.toast_remind_msg), srvfee.getEnd(), String.valueOf(srvfee.getDay()));
            DialogSheet.showWarnDialog_remind(requireActivity(), "本期应缴纳费用: " + srvfee.getAmt() + "元", message, "下次再说", "去缴费", new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position == 1) {
                        showPayDialog(srvfee.getIds(), srvfee.getAmt());
                    }
                }
            });
        }
        return true;
    }

    /**
     * The route-driver path shows the route layout, loads running routes, requests default-area
     * ads once, and restarts location. The other path only swaps layouts. Both paths reload
     * pending invites.
     */
    private void initView(boolean isLienDrvier) {
        if (isLienDrvier) {
            llRouteOk.setVisibility(View.VISIBLE);
            llRouteNo.setVisibility(View.GONE);
            mPresenter.getRouteRuningList(new HashMap<>());
            if (TextUtils.isEmpty(adMap.get("code"))) {
                adMap.put("advp", "APP_ZX_SLIDE,APP_ZX_DRIVER_BOTTOM");
                adMap.put("size", "12");
                adMap.put("code", "100000");
                mPresenter.getAds(adMap);
            }
            initLocation();
        } else {
            llRouteOk.setVisibility(View.GONE);
            llRouteNo.setVisibility(View.VISIBLE);
        }
        //未处理邀请单
        mPresenter.getLineInvite(new HashMap<>());
    }

    /**
     * Written by the sheet listener classes just before setTestMoneyFinish; it holds only the
     * result's pid.
     */
    HashMap<String, String> testMap;

    /**
     * Bottom sheet with two pay options sharing one map. Each tap writes ids and cnl; the WeChat
     * tap first requires the app and also adds appid. The sheet closes after submitting, and
     * replies arrive in ShowSuccessPayData or ShowSuccessPayWXData.
     */
    private void showPayDialog(String id, String amt) {
        //底部弹窗
        final Dialog dialog = new Dialog(requireActivity(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_pay_serfee, null);

        TextView tv_amt = contentView.findViewById(R.id.tv_amt);
        tv_amt.setText(amt);

        HashMap<String, String> orderEditMap = new HashMap<>();

        View ll_alipay = contentView.findViewById(R.id.ll_alipay);
        ll_alipay.setOnClickListener(v -> {
            orderEditMap.put("ids", id);
            orderEditMap.put("cnl", "ALIPAY");
            mPresenter.submitSrvfeeMoney(orderEditMap);
            dialog.cancel();
        });
        View ll_wxpay = contentView.findViewById(R.id.ll_wxpay);
        ll_wxpay.setOnClickListener(v -> {
            boolean wxAppSupportAPI = SMSUtil.isWxAppInstalledAndSupported(requireActivity(), "com.tencent.mm");
            if (!wxAppSupportAPI) {
                ToastUtil.showToast("请安装微信...");
                return;
            }
            orderEditMap.put("ids", id);
            orderEditMap.put("cnl", "WXPAY");
            orderEditMap.put("appid", "YOUR_WX_APP_ID");
            mPresenter.submitSrvfeeWXMoney(orderEditMap);
            dialog.cancel();
        });


        //将布局设置给Dialog
        dialog.setContentView(contentView);
        // Layout params exist only after setContentView, so the width is widened to the full
        // screen after that call.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        //设置宽度
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        //将设置好的属性set回去
        contentView.setLayoutParams(layoutParams);
        //设置dialog出现的位置，在底部
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.BOTTOM);
        //设置点击外围消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.setOnCancelListener(dialog1 -> {
        });
        dialog.show();
    }

    @Override
    public void ShowSuccessPayData(ZhiFuBean result) {
        if (result != null && result.getAlipay() != null) {
            String info = result.getAlipay().getInfo();
            // payV2 blocks until the payment flow returns, so it runs on a new thread. The result
            // map is posted to handler under SDK_PAY_FLAG to reach the main thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(requireActivity());
                Map<String, String> payResult = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult;
                handler.sendMessage(msg);
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void ShowSuccessPayWXData(ZhiFuBean result) {
        // The fields below are copied from the server's prepay reply, including its signature, and
        // sendReq hands the request to the WeChat app.
        handler.sendEmptyMessage(MSG_SET_ALIAS_OK);
        ZhiFuBean.WxpayBean wxpay = result.getWxpay();

        IWXAPI api = WXAPIFactory.createWXAPI(requireActivity(), null);
        api.registerApp("YOUR_WX_APP_ID");

        PayReq req = new PayReq();
        req.appId = wxpay.getAppid();
        req.partnerId = wxpay.getPartnerid();
        req.prepayId = wxpay.getPrepayid();              //预支付单号
        req.packageValue = wxpay.getPackageX();          //扩展字段
        req.nonceStr = wxpay.getNoncestr();
        req.timeStamp = wxpay.getTimestamp();
        req.sign = wxpay.getSign();
        api.sendReq(req);
    }


    @Override
    public void ShowSuccessTestMoneyFinish(String data) {
        ToastUtil.showToast("支付成功");
    }


    @Override
    public void showErrorData(String error) {
        // Only the spinner and loading dialog are closed; views keep their previous contents.
        refreshLayout.finishRefresh(300);
        closeWaiteDialog();
    }


    private void startSocketService() {
        // Runs only when the cached token is not "Guest", which is also the default when none is
        // cached. After 5 seconds, on the Timer's thread, it starts TcpService if it is not in the
        // running list. From Android O on it must start as a foreground service.
        if (!"Guest".equalsIgnoreCase(CacheUtil.getStringData(requireActivity(), CacheUtil.Key.USER_TOKEN, "Guest"))) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isServiceWork("com.raldelia.driver.tcp.TcpService")) {
                    } else {
                        System.err.println("建立连接");
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                requireActivity().startForegroundService(new Intent(requireActivity().getBaseContext(), TcpService.class));
                            } else {
                                requireActivity().startService(new Intent(requireActivity().getBaseContext(), TcpService.class));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, 5000);
        }
    }

    /**
     * 判断服务是否开启
     */
    public boolean isServiceWork(String ServiceName) {
        // Scans at most 40 running services and compares each class name exactly. An empty list
        // returns false at once.
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }


    /**
     * 绑定友盟用户ID和设置标签
     */
    private void bindUmengKey() {
        // Adds the tag "A04" and sets the cached user id as alias, under alias type "USER_ID";
        // "USER_ID" is also the fallback when no id is cached. Both results are only logged.
        PushAgent mPushAgent = PushAgent.getInstance(requireActivity());
        mPushAgent.getTagManager().addTags((isSuccess, result) -> {
            MyLog.e("PushHelper", isSuccess + result.toString());
        }, "A04");
        mPushAgent.setAlias(CacheUtil.getStringData(CacheUtil.Key.USER_ID, "USER_ID"), "USER_ID", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                MyLog.e("PushHelper", isSuccess + message);
            }
        });
    }


    private void openNotifyPermission() {
        // Opens this app's notification settings, with package and uid extras under both the
        // current and the older key names. If launching throws, the app details settings screen
        // opens instead.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", requireActivity().getApplicationInfo().uid);

            intent.putExtra("app_package", requireActivity().getPackageName());
            intent.putExtra("app_uid", requireActivity().getApplicationInfo().uid);

            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            //出现异常则直接跳转到当前应用的设置界面
            Intent intent = new Intent();

            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }


    /**
     * Both events trigger the same reload of routes and invites, for route drivers only; EventBus
     * delivers them on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.RouteRunningRefresh message) {
        //接单刷新行程
        if (isLineDriver) {
            mPresenter.getRouteRuningList(new HashMap<>());
            mPresenter.getLineInvite(new HashMap<>());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(Event.OrderListRefresh message) {
        //接单刷新行程
        if (isLineDriver) {
            mPresenter.getRouteRuningList(new HashMap<>());
            mPresenter.getLineInvite(new HashMap<>());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard prevents a second registration when onStart runs again. Unregistering happens
        // only in onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops any running location request so its callback cannot reach the presenter after
        // destruction.
        releaseLocation();
    }


    /**
     * Shows only the group's first ad over a transparent background; touching outside does not
     * dismiss it. The close icon dismisses it, and tapping the image opens its target in the web
     * view and then dismisses.
     */
    private void showDialogAd(List<BannerBeans.AdvsBean> advs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.popupwindow_ad, null);
        builder.setView(contentView);
        if (requireActivity() == null) {
            return;
        }
        final AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        BannerBeans.AdvsBean bannerBeans = advs.get(0);

        ImageView iv_ad = (ImageView) contentView.findViewById(R.id.iv_ad);
        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);

        Glide.with(requireActivity()).load(bannerBeans.getImg()).into(iv_ad);

        iv_close.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        iv_ad.setOnClickListener(v -> {
            if (TextUtils.isEmpty(bannerBeans.getAct())) {
                return;
            }
            Map<String, String> stringStringMap = GsonUtil.GsonToMaps(bannerBeans.getAct(), String.class);

            String target = stringStringMap.get("target");

            if (TextUtils.isEmpty(target)) {
                return;
            }
            Intent intent = new Intent(requireActivity(), WebViewCommonActivity.class);

            intent.putExtra("url", target);
            intent.putExtra("title", bannerBeans.getTitle());
            startActivity(intent);
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        });
    }


    private void showSetTag() {
        DialogSheet.showWarnDialog_ActivityNow(requireActivity(), "温馨提醒", "未绑定司机标签，请点击确定去绑定司机标签。", "取消", "确定", new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 1) {
                    Intent intent3 = new Intent(requireActivity(), WebViewCommonActivity.class);
                    intent3.putExtra("url", "https://h5.example/opt/driver/tag");
                    startActivity(intent3);
                }
            }
        });
    }

    /**
     * The invite button forwards the last invite reply. Adding a route needs a loaded profile with
     * cj and is blocked by the fee dialog while suspended; otherwise sname and tname are passed
     * on.
     */
    @OnClick({R.id.ll_action_add_route, R.id.toUcenter, R.id.rl_route, R.id.bt_action_notify, R.id.bt_start_jiameng})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_action_notify:
                //代行邀请
                Intent intent = new Intent(requireActivity(), LineInviteActivity.class);
                if (lineInviteBean != null) {
                    intent.putExtra("lineInviteBean", lineInviteBean);
                }
                requireActivity().startActivity(intent);
                break;
            case R.id.ll_action_add_route:
            case R.id.rl_route:
                if (userinfo == null || userinfo.getCj() == null) {
                    ToastUtil.showToast("获取账号信息失败");
                    return;
                }
                if (cj != null && cj.getSrvfee() != null && cj.getSrvfee().isStop()) {
                    showZantingDialog();
                    return;
                }
                //添加拼车行程
                Intent intent2 = new Intent(requireActivity(), AddRouteActivity.class);
                intent2.putExtra("sname", userinfo.getCj().getSname());
                intent2.putExtra("tname", userinfo.getCj().getTname());
                startActivity(intent2);
                break;
            case R.id.toUcenter:
                startActivity(new Intent(requireActivity(), MeActivity.class));
                break;
            case R.id.bt_start_jiameng:
                startActivity(new Intent(requireActivity(), JiaMengActivity.class));
                break;
        }
    }


    /**
     * Order matters: stopLocation runs before onDestroy, and nulling the field lets initLocation
     * and later calls see no client.
     */
    private void releaseLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /****
     * 开始定位
     */
    private void initLocation() {
        // Releases any earlier client first so only one runs. It then asks for continuous
        // high-accuracy fixes with address data every 2000 ms. The first fix with no error and a
        // non-empty city releases the client and requests all three ad groups for its area code.
        // Failed fixes keep it running, and a construction exception just leaves the default-area
        // ads in place.
        try {
            releaseLocation();
            //初始化client
            mLocationClient = new AMapLocationClient(requireActivity());
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {
                            if (TextUtils.isEmpty(amapLocation.getCity())) {
                                return;
                            }
                            String adCode = amapLocation.getAdCode();
                            //销毁
                            releaseLocation();
                            //这里请求广告
                            adMap.put("advp", "APP_ZX_SLIDE,APP_ZX_POP,APP_ZX_DRIVER_BOTTOM");
                            adMap.put("size", "12");
                            adMap.put("code", adCode);
                            mPresenter.getAds(adMap);
                        }
                    }
                }
            });
            //设置定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//定位模式
            option.setNeedAddress(true);//逆地址
            option.setOnceLocation(false);//单次定位
            option.setWifiActiveScan(true);//强制刷新WIFI
            option.setMockEnable(false);//模拟定位
            option.setInterval(2000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(option);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load-more is disabled; a pull only re-runs refreshMainDate.
     */
    private void setPullRefresher() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshMainDate();
            }
        });
    }

    /**
     * Route drivers reload routes, invites and location directly. Others re-fetch the profile,
     * whose reply may switch them to the route-driver path.
     */
    private void refreshMainDate() {
        if (isLineDriver) {
            initView(true);
        } else {
            mPresenter.getUserInfo(new HashMap<>());
        }
    }
}
