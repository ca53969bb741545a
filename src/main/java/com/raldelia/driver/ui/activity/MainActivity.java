/*
 * Drives the driver home screen: it asks the presenter for the account, and the answer in
 * ShowSuccessData chooses between the authentication screen, the route panel and the no-route
 * panel. For accounts whose cj has a non-empty lid, it loads running routes into a swipeable
 * carousel, line invites, default ads and a location fix, and the fix's ad code triggers a second,
 * location-based ad request. Service fees are paid through Alipay or WeChat, with pay results
 * posted to a Handler, and onResume starts TcpService after a delay when it is not running. Fields
 * such as adMap, routeMap, cj and isLineDriver carry state between these callbacks.
 */
package com.raldelia.driver.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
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
import com.gyf.immersionbar.ImmersionBar;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.MainActivityContract;
import com.raldelia.driver.presenter.activity.JiaMengActivity;
import com.raldelia.driver.presenter.activity.MainActivityPresenter;
import com.raldelia.driver.tcp.TcpService;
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
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * Implements the View side of MainActivityContract, so presenter results come back through the
 * Show and show callbacks on this class. The RuntimePermissions annotation makes
 * PermissionsDispatcher generate MainActivityPermissionsDispatcher, which this class calls for the
 * location request.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity<MainActivityPresenter> implements MainActivityContract.View {
    /**
     * Spacer whose height is set to the status bar height in initEventAndData, because the status
     * bar is transparent and the layout is not fitted to system windows.
     */
    @BindView(R.id.view)
    View barView;
    @BindView(R.id.tv_cno)
    TextView tvCno;
    @BindView(R.id.ll_route_ok)
     LinearLayout llRouteOk;
    @BindView(R.id.ll_route_no)
    LinearLayout llRouteNo;
    @BindView(R.id.tv_order_des)
     TextView tvOrderDes;
    @BindView(R.id.bt_action_notify)
    Button btActionNotify;
    @BindView(R.id.rl_route)
      RelativeLayout rlRoute;
    @BindView(R.id.ll_order_notify)
     LinearLayout llOrderNotify;
    @BindView(R.id.tv_notify_text)
    TextView tvNotifyText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_kehu_no)
     LinearLayout llKehuNo;

    @BindView(R.id.banner_view)
    BannerViewPager bannerView;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.bt_start_jiameng)
    Button btStartJiameng;

    /**
     * The two location permissions checked before the explanation dialog; they match the
     * NeedsPermission and OnPermissionDenied lists below.
     */
    private static final String[] PERMISSION_PERMISSIONSUCCESS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    @BindView(R.id.toUcenter)
    RelativeLayout toUcenter;
    /**
     * Starts true so that, if reading the notification setting throws, no prompt to open
     * notification settings appears.
     */
    boolean isOpened = true;//是否允许APP通知
    @BindView(R.id.ll_action_add_route)
    LinearLayout llActionAddRoute;
    /**
     * Latest invite result, possibly null; handed to LineInviteActivity by the notify button.
     */
    LineInviteBean lineInviteBean;

    /**
     * Draws content under a transparent status bar with light icons; barView makes up for the
     * missing inset.
     */
    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
    }

    /**
     * Runs setup in a fixed order: the permission explanation, the result launcher (AndroidX
     * requires registration before the activity starts), the spacer height, EventBus, the
     * carousel, the notification check, and last the user info request whose answer arrives in
     * ShowSuccessData.
     */
    @Override
    public void initEventAndData() {
        // hasSelfPermissions is true only when both permissions are granted; otherwise a warning
        // explains the need, and its callback runs the generated check, which requests the
        // permissions.
        if (!PermissionUtils.hasSelfPermissions(this, PERMISSION_PERMISSIONSUCCESS)) {
            //没有权限，先说明再申请。
            DialogSheet.showWarnDialog(this,index->MainActivityPermissionsDispatcher.permissionSuccessWithPermissionCheck(MainActivity.this),"因车业务需要，需要您同意开启定位权限");
        }

        // Used only for LineInviteActivity; any return, whatever the result code, refreshes the
        // screen through refreshMainDate.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    //执行刷新
                    refreshMainDate();
                });
        int sobHeght = ScreenUtils.getStatusBarHeight_(this);
        ViewGroup.LayoutParams params = barView.getLayoutParams();
        params.height = sobHeght;
        barView.setLayoutParams(params);
        // Paired with unregister in onDestroy; the two Subscribe refresh handlers need it.
        EventBus.getDefault().register(this);
        setPullRefresher();

        //Config Carousel
        myAdapterCarouse = new MyOrderCarouselAdapter();
        // The adapter is attached once here; ShowSuccessRuningListData later replaces its data
        // with create(list).
        bannerView
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorSlideMode(2)
                .setIndicatorStyle(4)
                .setIndicatorSliderGap(BannerUtils.dp2px(8))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorSliderColor(getResources().getColor(R.color.color_ccc),
                                         getResources().getColor(R.color.colorBlue))
                .setIndicatorSliderWidth(BannerUtils.dp2px(15), BannerUtils.dp2px(15))
                .setAdapter(myAdapterCarouse).create();
        //设置页数监听
        bannerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Stores the page so a reload can return to it, and shows a 1-based counter: page 0 of
            // 3 routes reads (1/3).
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                int total=bannerView.getData().size();
                defaultIndex=position;
                 tvOrderDes.setText(String.format("待服务行程(%d/%d)",position + 1, total));
            }
        });

        //设置点击事件
        myAdapterCarouse.setOnItemClickListener(new MyOrderCarouselAdapter.OnItemClickListener() {
            // A null view is handled as a tap on the card and acted on by route state; a non-null
            // view is one of the card's action buttons, told apart by id.
            @Override
            public void onItemClick(final View view, final int position) {
                // Taps that CommonUtils reports as too fast are dropped, so a double tap cannot
                // open two dialogs or screens.
                if (CommonUtils.isFastClick())
                    return;
                // The carousel data is the list passed to create, so each item is a
                // RouteRuningListBean.
                RouteRuningListBean bean = (RouteRuningListBean) bannerView.getData().get(position);
                if (view == null) {
                    // Wait asks to start the route and Start asks to finish it; Finish and Cancel
                    // cards do nothing on tap.
                    switch (bean.getState()) {
                        case "Wait":
                            DialogSheet.showWarnDialog(MainActivity.this, new DialogSheet.OnSheetClickListener() {
                                @Override
                                public void onItemClick(final int position) {
                                    // routeMap is a shared field and only its id key is set, so
                                    // each request carries the id of the card that was last
                                    // confirmed.
                                    routeMap.put("id", bean.getId());
                                    mPresenter.routa_start(routeMap);
                                }
                            }, "是否现在开始行程？");
                            break;
                        case "Start":
                            DialogSheet.showWarnDialog(MainActivity.this, new DialogSheet.OnSheetClickListener() {
                                @Override
                                public void onItemClick(final int position) {
                                    //finish
                                    routeMap.put("id", bean.getId());
                                    mPresenter.routa_finish(routeMap);
                                }
                            }, "是否完成行程？");
                            break;
                        case "Finish":
                            break;
                        case "Cancel":
                            break;
                    }

                } else {
                    switch (view.getId()) {
                        case R.id.ll_action_add:
                            //添加乘客
                            if (bean.getSeats() == 0) {
                                ToastUtil.showToast("乘客订单已满，无法添加乘客");
                                return;
                            }
                            Intent newintent = new Intent(MainActivity.this, RoutePuserAddActivity.class);
                            // The whole route bean is sent as an extra, so it has to be
                            // Serializable or Parcelable.
                            newintent.putExtra("route", bean);
                            startActivity(newintent);
                            break;
                        case R.id.ll_action_list:
                            //乘客列表
                            Intent intent = new Intent(MainActivity.this, RoutePuserListActivity.class);
                            intent.putExtra("rid", bean.getId());
                            startActivity(intent);
                            break;
                        case R.id.ll_action_grab:
                            //实时抢单
                            Intent grabintent = new Intent(MainActivity.this, ActionGrabActivity.class);
                            grabintent.putExtra("route", bean);
                            startActivity(grabintent);
                            break;
                        case R.id.ll_action_cancel:
                            //取消行程
                            if (!"Wait".equals(bean.getState()) && !"Start".equals(bean.getState())) {
                                ToastUtil.showToast("当前状态无法取消");
                            } else {
                                DialogSheet.showWarnDialog(MainActivity.this, new DialogSheet.OnSheetClickListener() {
                                    @Override
                                    public void onItemClick(final int position) {
                                        //finish
                                        routeMap.put("id", bean.getId());
                                        mPresenter.routa_cancel(routeMap);
                                    }
                                }, "是否取消当前行程？");
                            }
                            break;
                    }
                }


            }
        });

        // areNotificationsEnabled decides whether the prompt below appears; a thrown exception
        // leaves isOpened at true.
        try {
            isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        } catch (Exception e) {

        }

        // When started with isoffline set, the notification message screen opens on top of this
        // one.
        if (getIntent().getBooleanExtra("isoffline", false)) {
            startActivity(new Intent(this, NotifyMessageActivity.class));
        }
        //绑定员工ID、接入标签
        bindUmengKey();
        //获取账号信息
        showWaiteDialog("加载中...");
        mPresenter.getUserInfo(new HashMap<>());
        if (!isOpened) {
            // Only button position 1 opens the system notification settings; other positions do
            // nothing here.
            DialogSheet.showWarnDialog_cancel(this, new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(final int position) {
                    if (position == 1)
                        openNotifyPermission();
                }
            }, "为了更好的体验，请授权通知权限");
        }
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Hands the grant result to the generated dispatcher, which calls permissionSuccess or
     * permissFaild.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher once both location permissions are granted; the body is empty, and
     * location itself is started only from initView.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void permissionSuccess() {

    }

    /**
     * Called when the location permissions are refused; nothing in this class reacts further to a
     * refusal.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void permissFaild() {

    }


    /**
     * Holds the activity through a WeakReference, so queued pay messages do not keep a finished
     * MainActivity from being collected; the pay threads and both pay listener classes send to it.
     */
    static class MyHandler extends Handler {
        private final WeakReference<MainActivity> mActivity;

        public MyHandler(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = mActivity.get();
            // Reads the message code only while the activity is still reachable and for codes
            // other than 3000, the code the Alipay threads send.
            if (activity != null && msg.what != 3000) {
                int what = msg.what;
            }
        }
    }

    /**
     * Created with the activity; package access lets PayChoiceAlipayListener and
     * PayChoiceWxpayListener post to it.
     */
    final MyHandler handler = new MyHandler(this);

    /**
     * Splits the ad groups by their advp placement into the slide banner, the bottom grid and a
     * one-time popup, using only the first group of each placement. A null or empty list hides the
     * banner and the grid and leaves the popup state unchanged.
     */
    @Override
    public void showSucessADsData(List<BannerBeans> data, long time) {
        //设置轮播
        if (data != null && data.size() > 0) {
            // The placement match ignores case, so app_zx_slide matches too.
            List<BannerBeans> IndeoBanners = data.stream().filter(beans -> beans.getAdvp().equalsIgnoreCase("APP_ZX_SLIDE")).collect(Collectors.toList());
            if (IndeoBanners != null && IndeoBanners.size() > 0) {
                //找到banner指定位置的，并进行展示
                if (IndeoBanners.get(0).getAdvs() != null && IndeoBanners.get(0).getAdvs().size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    List<BannerBeans.AdvsBean> bannerData = IndeoBanners.get(0).getAdvs();
                    //config Banner
                    banner.setBannerRound(10);
                    // Each item's image is loaded with Glide; an exception while binding one item
                    // is swallowed, so the other items still show.
                    banner
                            .setAdapter(new BannerImageAdapter<BannerBeans.AdvsBean>(bannerData) {
                                @Override
                                public void onBindView(BannerImageHolder holder, BannerBeans.AdvsBean data, int position, int size) {
                                    try {
                                        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        Glide.with(holder.itemView)
                                                .load(data.getImg()).centerInside()
                                                .into(holder.imageView);
                                    } catch (Exception e) {

                                    }
                                }
                            }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
                    banner.setOnBannerListener(new OnBannerListener<BannerBeans.AdvsBean>() {
                        @Override
                        public void OnBannerClick(BannerBeans.AdvsBean data, int position) {
                            // act holds JSON whose target key is the link; an empty target makes
                            // the tap do nothing, otherwise the page opens in the in-app web view
                            // with the ad title.
                            Map<String, String> mapData = GsonUtil.GsonToMaps(data.getAct(), String.class);
                            String url = mapData.get("target");
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            Intent intent = new Intent(MainActivity.this, WebViewCommonActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", data.getTitle());
                            startActivity(intent);
                        }
                    });
                } else {
                    banner.setVisibility(View.GONE);
                }
            } else {
                banner.setVisibility(View.GONE);
            }

            //设置底部点阵
            List<BannerBeans> IndeoBottomGrid = data.stream().filter(beans -> beans.getAdvp().equalsIgnoreCase("APP_ZX_DRIVER_BOTTOM")).collect(Collectors.toList());
            if (IndeoBottomGrid != null && IndeoBottomGrid.size() > 0) {
                if (IndeoBottomGrid.get(0).getAdvs() != null && IndeoBottomGrid.get(0).getAdvs().size() > 0) {
                    List<BannerBeans.AdvsBean> bottomBanners = IndeoBottomGrid.get(0).getAdvs();
                    gvGrid.setVisibility(View.VISIBLE);
                    myAdapter = new MyGridBottomBannersAdapter(this, bottomBanners);
                    gvGrid.setAdapter(myAdapter);
                    gvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //有些广告没有act，所以加入判断
                            if (TextUtils.isEmpty(bottomBanners.get(position).getAct())) {
                                return;
                            }
                            // As with the banner, the target key of the parsed act map is the URL.
                            Map<String, String> mapData = GsonUtil.GsonToMaps(bottomBanners.get(position).getAct(), String.class);
                            String url = mapData.get("target");
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            Intent intent = new Intent(MainActivity.this, WebViewCommonActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", bottomBanners.get(position).getTitle());
                            startActivity(intent);
                        }
                    });
                } else {
                    gvGrid.setVisibility(View.GONE);
                }
            } else {
                gvGrid.setVisibility(View.GONE);
            }
            //弹窗广告
            List<BannerBeans> IndeoDiolog = data.stream().filter(beans -> beans.getAdvp().equalsIgnoreCase("APP_ZX_POP")).collect(Collectors.toList());
            if (IndeoDiolog != null && IndeoDiolog.size() > 0) {
                //找到banner指定位置的，并进行展示
                if (IndeoDiolog.get(0).getAdvs() != null && IndeoDiolog.get(0).getAdvs().size() > 0 && !isShowDialogAD) {
                    isShowDialogAD = true;
                    List<BannerBeans.AdvsBean> adsListDiolog = IndeoDiolog.get(0).getAdvs();
                    showDialogAd(adsListDiolog);
                }
            }

        } else {
            gvGrid.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the invites for the notify button and shows the bar with their count, so two invites
     * give a text naming 2 new orders; null or empty data hides the bar.
     */
    @Override
    public void showSucessLineInviteData(LineInviteBean data) {
        this.lineInviteBean = data;
        if (data != null && data.getDatas().size() > 0) {
            llOrderNotify.setVisibility(View.VISIBLE);
            tvNotifyText.setText("您好，待服务行程中有" + data.getDatas().size() + "个新订单，请及时前往确认");
        } else {
            llOrderNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Taken from the user info in ShowSuccessData; read by showZantingDialog and by the add-route
     * click.
     */
    private UserInfoBean.CjBean cj;

    /**
     * Last selected carousel page; kept across reloads and checked against the new list size in
     * ShowSuccessRuningListData.
     */
    private int defaultIndex = 0;
    /**
     * Filled by the pay choice listener classes before setTestMoneyFinish.
     */
    HashMap<String, String> testMap;
    private MyOrderCarouselAdapter myAdapterCarouse;
    /**
     * Stops the pull-to-refresh animation after 300 ms in both branches. With routes, the counter
     * resets to (1/n) and the carousel returns to defaultIndex if that page still exists, so
     * defaultIndex 3 with two routes falls back to page 0. With no routes the empty panel shows
     * and showZantingDialog may raise the fee dialog.
     */
    @Override
    public void ShowSuccessRuningListData(List<RouteRuningListBean> orderLists, long time) {
        refreshLayout.finishRefresh(300);
        if(orderLists!=null&&orderLists.size()>0){
            llKehuNo.setVisibility(View.GONE);
            tvOrderDes.setVisibility(View.VISIBLE);
            tvOrderDes.setText(String.format("待服务行程(%d/%d)",1, orderLists.size()));
            bannerView.setVisibility(View.VISIBLE);
            bannerView.create(orderLists);
            if(orderLists.size()>defaultIndex){
                bannerView.setCurrentItem(defaultIndex,true);
            }else{
                bannerView.setCurrentItem(0,true);
            }
        }else {
            llKehuNo.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            tvOrderDes.setVisibility(View.GONE);
            showZantingDialog();
        }

    }

    /**
     * Reloads the running list after the presenter reports a route success.
     */
    @Override
    public void ShowSuccessRoute(String data) {
        mPresenter.getRouteRuningList(new HashMap<>());
    }

    /**
     * Reused for start, finish and cancel; each confirm overwrites its id key.
     */
    HashMap<String,String> routeMap=new HashMap<>();
    /**
     * Closes the loading dialog first, so it also closes when bean is null. The phone number is
     * cached under two keys, and the car's service and terminal ids are cached too, with empty
     * strings written when there is no car.
     */
    @Override
    public void ShowSuccessData(UserInfoBean bean) {

        closeWaiteDialog();
        if (bean == null) {
            return;
        }
        cj = bean.getCj();
        userinfo=bean;
        UserInfoBean.CarBean car = bean.getCar();
        //保存用户手机号。
        CacheUtil.setString(this, CacheUtil.Key.USER_MOB, bean.getMob());

        CacheUtil.setString(this, CacheUtil.Key.LAST_USER, bean.getMob());

        if(car!=null){
            CacheUtil.setString(this, CacheUtil.Key.SERVICE_ID, car.getSid());
            CacheUtil.setString(this, CacheUtil.Key.TERMINAL_Id, car.getTid());
        }else{
            CacheUtil.setString(this, CacheUtil.Key.SERVICE_ID, "");
            CacheUtil.setString(this, CacheUtil.Key.TERMINAL_Id, "");
        }
        UserInfoBean.CarBean bean1 = bean.getCar();
        if (bean1!= null) {
            tvCno.setText(bean1.getCno());
        }

        String driver = bean.getDriver();
        String ins = bean.getIns();
        // Both driver and ins must equal Pass. Any other value, null included, sends the user to
        // AuthInfoActivity and ends this screen before anything else loads.
        if (!"Pass".equals(driver) || !"Pass".equals(ins)) {
            Intent intent = new Intent(MainActivity.this, AuthInfoActivity.class);
            startActivity(intent);
            finish();
            return;
        } else if (cj != null && !TextUtils.isEmpty(cj.getLid())) {
            CacheUtil.saveBooleanData(this, CacheUtil.Key.IS_LINEDRIVER, true);
            if(cj!=null){
                initView(true);
                isLineDriver = true;
                if (cj.isRoute()) {
                    rlRoute.setVisibility(View.VISIBLE);
                } else {
                    rlRoute.setVisibility(View.GONE);
                }
            }
        } else {
            // Without cj or a lid, only the no-route panel shows, and refreshes reload user info
            // instead of routes.
            rlRoute.setVisibility(View.GONE);
            initView(false);
            isLineDriver = false;
        }

    }

    /**
     * Returns false and shows nothing when cj or its srvfee is null; otherwise shows one dialog
     * and returns true. A stopped fee shows the stop dialog and any other fee shows the reminder;
     * in both, button position 1 opens showPayDialog with the fee ids and amount.
     */
    private Boolean showZantingDialog(){
        if (cj != null && cj.getSrvfee()!=null) {

            UserInfoBean.CjBean.SrvfeeBean fee = cj.getSrvfee();
            if(fee.isStop()){//欠费系统后停用
                // The stop message fills three placeholders: start and end joined by 至, the count
                // as text, and the amount.
                String stopmsg = String.format(getResources().getString(R.string.toast_stop_msg), fee.getStart() + " 至 " + fee.getEnd(), String.valueOf(fee.getCount()), fee.getAmt());
                DialogSheet.showWarnDialog_stop(MainActivity.this, "尊敬的用户：", stopmsg, "下次再说", "去缴费", new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 1) {
                            showPayDialog(fee.getIds(), fee.getAmt());
                        }
                    }
                });
            }else{//欠费前提醒
                // The reminder fills in the end date and the day count, and the title puts the
                // amount before 元.
                String stopmsg = String.format(getResources().getString(R.string.toast_remind_msg), fee.getEnd(), String.valueOf(fee.getDay()));
                String title="本期应缴纳费用: "+fee.getAmt()+"元";
                DialogSheet.showWarnDialog_remind(MainActivity.this, title, stopmsg, "下次再说", "去缴费", new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 1) {
                            showPayDialog(fee.getIds(), fee.getAmt());
                        }
                    }
                });
            }
            return true;

        }
        return false;
    }

    private UserInfoBean userinfo;
    /**
     * Picks the refresh path in refreshMainDate and gates the EventBus handlers.
     */
    private boolean isLineDriver = false;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * Shows the route or the no-route panel. For a line driver it reloads the running list,
     * requests default ads with code 100000 only while adMap has no code, and restarts location;
     * the invite request runs in both cases. For example, the first call sends the slide and
     * bottom placements with code 100000, and once a fix has stored its ad code, later calls skip
     * that request.
     */
    private void initView(boolean isLineDrvier) {
        if (isLineDrvier) {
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
        mPresenter.getLineInvite(new HashMap<>());
    }

    /**
     * Builds a bottom sheet with Alipay and WeChat choices; each sends the fee ids and a channel
     * to the presenter and then cancels the sheet.
     */
    private void showPayDialog(String ids,String amt){
        Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_serfee,null);
        TextView tvAmt=contentView.findViewById(R.id.tv_amt);
        tvAmt.setText(amt);
        // One map per sheet, shared by both buttons; only the WeChat branch adds an appid key.
        final HashMap<String, String> map = new HashMap<>();
        contentView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            map.put("ids", ids);
            map.put("cnl", "ALIPAY");
            mPresenter.submitSrvfeeMoney(map);
            bottomDialog.cancel();
        });

        contentView.findViewById(R.id.ll_wxpay).setOnClickListener(v -> {
            // If WeChat is not installed and supported, a toast appears and the sheet stays open.
            if (!SMSUtil.isWxAppInstalledAndSupported(this, "com.tencent.mm")) {
                ToastUtil.showToast("请安装微信...");
                return;
            }
            map.put("ids",ids );
            map.put("cnl", "WXPAY");
            map.put("appid", "YOUR_WECHAT_APP_ID");
            mPresenter.submitSrvfeeWXMoney(map);
            bottomDialog.cancel();
        });

        bottomDialog.setContentView(contentView);
        // The content view has layout params only after setContentView, so the full-width setting
        // has to come after it.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Anchors the sheet to the bottom of the screen; a touch outside cancels it.
        Objects.requireNonNull(bottomDialog.getWindow()).setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setOnCancelListener(dialog -> {

        });

        bottomDialog.show();
    }

    /**
     * Returns without paying when the result has no Alipay part. payV2 blocks until the Alipay
     * flow ends, so it runs on a new thread, and its result map is posted to handler with code
     * 3000.
     */
    @Override
    public void ShowSuccessPayData(ZhiFuBean result) {
        if (result == null||result.getAlipay()==null) {
            return;
        }

        String orderInfo = result.getAlipay().getInfo();
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(MainActivity.this);
            Map<String, String> result1 = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = 3000;
            msg.obj = result1;
            handler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends code 9988 to handler, then builds a PayReq from the server's WeChat fields and sends
     * it after registering the app id.
     */
    @Override
    public void ShowSuccessPayWXData(ZhiFuBean result) {
        handler.sendEmptyMessage(9988);
        ZhiFuBean.WxpayBean wx = result.getWxpay();
        IWXAPI api = WXAPIFactory.createWXAPI(this,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = wx.getAppid();
        request.partnerId = wx.getPartnerid();
        request.prepayId = wx.getPrepayid();
        request.packageValue = wx.getPackageX();
        request.nonceStr = wx.getNoncestr();
        request.timeStamp = wx.getTimestamp();
        request.sign=wx.getSign();
        api.sendReq(request);
    }

    @Override
    public void ShowSuccessTestMoneyFinish(String data) {
        ToastUtil.showToast("支付成功");
    }

    /**
     * Ends the refresh animation and the loading dialog for any failed request; no error text is
     * shown here.
     */
    @Override
    public void showErrorData(String data) {
        refreshLayout.finishRefresh(300);
        closeWaiteDialog();
    }

    /**
     * Each resume checks that TcpService is running and schedules a start when it is not.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isServiceWork("com.raldelia.driver.tcp.TcpService")) {
            MyLog.e("MainActivity", "onResume: TcpService已经开启...");
        } else {
            MyLog.e("MainActivity", "onResume: TcpService去开启");
            startSocketService();
        }
    }

    /**
     * Does nothing for guests, and a missing token counts as Guest through the default. Otherwise
     * it waits 5000 ms on a Timer thread and checks again, so a service started in the meantime is
     * not started twice. On Android 8.0 and later it uses startForegroundService, and any start
     * exception is swallowed.
     */
    private void startSocketService(){
        if ("Guest".equalsIgnoreCase(CacheUtil.getStringData(this, CacheUtil.Key.USER_TOKEN, "Guest"))) {
            return;
        }
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling first makes the Timer run once and ends its thread.
                timer.cancel();
                if (isServiceWork("com.raldelia.driver.tcp.TcpService")) {
                    return;
                }
                System.err.println("建立连接");
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(getBaseContext(), TcpService.class));
                    } else {
                        startService(new Intent(getBaseContext(), TcpService.class));
                    }
                }catch (Exception e){

                }
            }
        }, 5000);
    }

    /**
     * Looks through at most 40 running services for a class-name match; the whole list is scanned,
     * and the result is true if any entry matches.
     */
    public boolean isServiceWork(String serviceName) {
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        boolean isWork = false;
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                isWork = true;
            }
        }

        return isWork;
    }

    /**
     * Any new intent ends the session: the token is removed and the activity finishes.
     * LoginActivity starts only when the exit extra is false or absent, so exit set to true closes
     * the screen without a login screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean isFinished = intent.getBooleanExtra(TAG_EXIT, false);
            CacheUtil.remove(CacheUtil.Key.USER_TOKEN);
            if (!isFinished)
                startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public static final String TAG_EXIT = "exit";

    /**
     * Adds the push tag A04 and an alias of type USER_ID whose value is the cached user id, or the
     * literal USER_ID when none is cached; both callbacks only log.
     */
    private void bindUmengKey() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack(){
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                MyLog.e("PushHelper",isSuccess+result.toString());
            }
        },"A04");
        mPushAgent.setAlias(CacheUtil.getStringData(CacheUtil.Key.USER_ID, "USER_ID"), "USER_ID",
                new UTrack.ICallBack(){
                    @Override
                    public void onMessage(final boolean isSuccess, final String s) {
                        MyLog.e("PushHelper", isSuccess+s);
                    }
                });
    }

    /**
     * 跳转到应用的通知设置页面
     */
    private void openNotifyPermission() {
        // Tries the app notification settings page with the package extra and the app_package and
        // app_uid extras; if starting it throws, the app details settings page opens instead.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    //一堆按钮的点击事件放在一起
    @OnClick({R.id.bt_start_jiameng, R.id.rl_route, R.id.toUcenter, R.id.ll_action_add_route, R.id.bt_action_notify})
    public void onClick(View view) {
        Intent intent;
        // rl_route and ll_action_add_route share the add-route path, which needs loaded user info
        // with cj and is blocked by the fee dialog while the fee is stopped. The notify button
        // opens LineInviteActivity through the result launcher, so coming back refreshes the
        // screen.
        switch (view.getId()) {
            case R.id.bt_start_jiameng:
                //加盟详情
                startActivity(new Intent(this, JiaMengActivity.class));
                break;
            case R.id.ll_action_add_route:
            case R.id.rl_route:
                if(userinfo==null||userinfo.getCj()==null){
                    ToastUtil.showToast("获取账号信息失败");
                    return;
                }
                if (cj != null&&cj.getSrvfee()!=null && cj.getSrvfee().isStop()) {
                    showZantingDialog();
                    return;
                }
                intent = new Intent(this, AddRouteActivity.class);
                intent.putExtra("sname",userinfo.getCj().getSname());
                intent.putExtra("tname",userinfo.getCj().getTname());
                startActivity(intent);
                break;
            case R.id.toUcenter://我的
                startActivity(new Intent(MainActivity.this, MeActivity.class));
                break;
            case R.id.bt_action_notify:
                intent = new Intent(this, LineInviteActivity.class);
                if (lineInviteBean != null) {
                    intent.putExtra("lineInviteBean", lineInviteBean);
                }
                intentActivityResultLauncher.launch(intent);
                break;
        }
    }

    /**
     * Only one client exists at a time: initLocation releases the old one, and a usable fix
     * releases the current one.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Stops and destroys the client and clears the field, so a repeated call finds null and does
     * nothing.
     */
    private void releaseLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Starts continuous high-accuracy location every 2000 ms until the first fix that has no error
     * and a city. That fix releases the client and requests all three ad placements with its ad
     * code, while fixes with errors or no city are ignored and the client keeps running.
     * Exceptions from setup are printed.
     */
    private void initLocation() {
        releaseLocation();
        //初始化client
        try {
            mLocationClient = new AMapLocationClient(this);
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null && location.getErrorCode() == 0) {
                        if (TextUtils.isEmpty(location.getCity())) {
                            return;
                        }
                        String city = location.getAdCode();
                        // Releasing inside the callback stops further fixes, so each initLocation
                        // call requests ads at most once.
                        releaseLocation();
                        adMap.put("advp", "APP_ZX_SLIDE,APP_ZX_POP,APP_ZX_DRIVER_BOTTOM");
                        adMap.put("size", "12");
                        adMap.put("code", city);
                        mPresenter.getAds(adMap);
                    }
                }
            });
            AMapLocationClientOption option = new AMapLocationClientOption();
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(false);
            option.setWifiActiveScan(true); //设置是否强制刷新WIFI
            // Mock locations are not accepted.
            option.setMockEnable(false);
            option.setInterval(2000);
            mLocationClient.setLocationOption(option);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by the default and the location-based ad requests; a non-empty code key means ads
     * were already requested, and initView then skips its default request.
     */
    HashMap<String, String> adMap = new HashMap<>();
     private MyGridBottomBannersAdapter myAdapter;
     @BindView(R.id.gv_grid)
    CustomGridView gvGrid;

    /**
     * DialogAD
     */
    private boolean isShowDialogAD = false;

    /**
     * Shows only the first ad, in a dialog on a transparent window that outside taps cannot
     * dismiss. The close icon dismisses it; tapping the image opens the act target in the web view
     * and then dismisses, and does nothing when act or target is empty.
     */
    private void showDialogAd(List<BannerBeans.AdvsBean> advsBeans) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ad, null);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);

        BannerBeans.AdvsBean bean = advsBeans.get(0);
        ImageView ivAD = (ImageView) dialogView.findViewById(R.id.iv_ad);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        Glide.with(this)
                .load(bean.getImg())
                .into(ivAD);

        ivClose.setOnClickListener(view3 -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        ivAD.setOnClickListener(view4 -> {
            if (TextUtils.isEmpty(bean.getAct())) {
                return;
            }
            Map<String, String> mapData = GsonUtil.GsonToMaps(bean.getAct(), String.class);
            String url = mapData.get("target");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(MainActivity.this, WebViewCommonActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", bean.getTitle());
            startActivity(intent);
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        });
    }

    /**
     * Asks the driver to bind a tag; button position 1 opens a fixed page in the in-app web view.
     */
    private void showSetTag() {
        DialogSheet.showWarnDialog_ActivityNow(this, "温馨提醒", "未绑定司机标签，请点击确定去绑定司机标签。", "取消", "确定", new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 1) {
                    Intent intent = new Intent(MainActivity.this, WebViewCommonActivity.class);
                    intent.putExtra("url", "https://h5.example/opt/driver/tag");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Pull-to-refresh only: load-more is off, and a pull runs refreshMainDate.
     */
    private void setPullRefresher() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshMainDate();
            }
        });
    }

    /**
     * Line drivers reload routes, invites and location through initView; others reload user info,
     * which can make them line drivers in ShowSuccessData.
     */
    private void refreshMainDate() {
        if (isLineDriver) {
            //刷新行程订单
            initView(true);
        } else {
            mPresenter.getUserInfo(new HashMap<>());
        }
    }

    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.RouteRunningRefresh event) {
        // Runs on the main thread; only line drivers reload the running list and invites.
        if (isLineDriver) {
            mPresenter.getRouteRuningList(new HashMap<>());
            mPresenter.getLineInvite(new HashMap<>());
        }
    }

    /**
     * Does the same reload as onRouteRefresh, for order list events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(Event.OrderListRefresh event) {
        if (isLineDriver) {
            mPresenter.getRouteRuningList(new HashMap<>());
            mPresenter.getLineInvite(new HashMap<>());
        }
    }

    /**
     * Unregisters from EventBus and releases location, so no callback reaches the presenter after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseLocation();
    }
}
