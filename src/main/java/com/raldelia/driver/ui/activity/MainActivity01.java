/*
 * Runs the driver home screen. At startup the activity asks the presenter for user info.
 * ShowSuccessData then caches account fields and decides whether the account is a line driver. For
 * a line driver it starts ad loading and a location lookup, and the first usable fix from that
 * lookup reloads the running routes and the region's ads. Presenter callbacks fill the ad banner,
 * grid and popup, the invite notice and the route carousel, whose buttons send start, finish and
 * cancel requests through the shared routeMap. EventBus events, pull-to-refresh and returning from
 * the invite page run these loads again.
 */
package com.raldelia.driver.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity01 extends BaseActivity<MainActivityPresenter> implements MainActivityContract.View {

    @BindView(R.id.view)
    View barView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.ll_order_notify)
    LinearLayout llOrderNotify;
    @BindView(R.id.ll_action_add_route)
    LinearLayout llActionAddRoute;
    @BindView(R.id.tv_cno)
    TextView tvCno;
    @BindView(R.id.rl_route)
    RelativeLayout rlRoute;
    @BindView(R.id.ll_route_ok)
    LinearLayout llRouteOk;
    @BindView(R.id.ll_route_no)
    LinearLayout llRouteNo;
    @BindView(R.id.gv_grid)
    CustomGridView gvGrid;
    @BindView(R.id.toUcenter)
    RelativeLayout toUcenter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_order_des)
    TextView tvOrderDes;

    @BindView(R.id.bt_action_notify)
    Button btActionNotify;
    /**
     * Holds the last invite result, which is passed to LineInviteActivity when the notice button
     * is tapped; it is null before the first response.
     */
    LineInviteBean lineInviteBean;
    @BindView(R.id.ll_kehu_no)
    LinearLayout llKehuNo;
    @BindView(R.id.tv_notify_text)
    TextView tvNotifyText;
    /**
     * Starts true so the notification prompt stays hidden when the permission check throws.
     */
    boolean isOpened=true;
    /**
     * Shared ad request parameters. An empty "code" means no ad request has been sent yet, and the
     * location fix later replaces it with the area code.
     */
    HashMap<String,String> adMap=new HashMap<>();//广告
    private AMapLocationClient mLocationClient; //声明AMapLocationClient类对象
    private MyOrderCarouselAdapter myAdapterCarouse;
    private MyGridBottomBannersAdapter myAdapter;
    /**
     * Set in ShowSuccessData. It gates the EventBus refreshes and chooses the pull-to-refresh
     * path.
     */
    private boolean isLineDriver =false;//是否为直属行程司机
    /**
     * Keeps the popup ad to one showing per activity instance, although ads are requested again on
     * refresh.
     */
    private boolean isShowDialogAD =false;//是否已经展示广告弹框
    /**
     * Read by onClick to pass the start and target city names to AddRouteActivity.
     */
    private UserInfoBean userinfo;//缓存用户信息
    /**
     * Registered in initEventAndData, before the activity starts, as the activity result API
     * requires. Any return from the launched page reloads the screen.
     */
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * Filled by the two payment sheet listeners before they call setTestMoneyFinish.
     */
    HashMap<String, String> testMap;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initEventAndData() {
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        refreshMainDate();
                    }
                });
        // barView takes the status bar height, so content below it starts under the transparent
        // bar that initImmersionBar sets up.
        ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight_( this);
        barView.setLayoutParams(layoutParams);
        // Paired with the unregister in onDestroy. Registration lets the Subscribe methods receive
        // route and order refresh events.
        EventBus.getDefault().register(this);
        setPullRefresher();
        myAdapterCarouse = new MyOrderCarouselAdapter();
        bannerView.setLifecycleRegistry(getLifecycle())
                .setIndicatorSlideMode(2)
                .setIndicatorStyle(4)
                .setIndicatorSliderGap(BannerUtils.dp2px(8))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorSliderColor(getResources().getColor(R.color.color_ccc), getResources().getColor(R.color.colorBlue))
                .setIndicatorSliderWidth(BannerUtils.dp2px(15), BannerUtils.dp2px(15))
                .setAdapter(myAdapterCarouse)
                .create();
        // Storing the selected page in defaultIndex lets ShowSuccessRuningListData return to it
        // after a reload. For example, selecting position 1 of 3 routes shows (2/3).
        bannerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
              int i=  bannerView.getData().size();
                defaultIndex=position;
                tvOrderDes.setText(String.format("待服务行程(%d/%d)", position+1, i));
            }
        });
        myAdapterCarouse.setOnItemClickListener(new MyOrderCarouselAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks that CommonUtils.isFastClick rejects are dropped before any dialog or
                // page opens.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                RouteRuningListBean routeRuningListBean = (RouteRuningListBean) bannerView.getData().get(position);
                // A null view is handled as an action on the card itself, chosen by state: Wait
                // offers to start the route and Start offers to finish it. Any other state does
                // nothing.
                if (view == null) {
                    switch (routeRuningListBean.getState()) {
                        case "Wait":
                            DialogSheet.showWarnDialog(MainActivity01.this, new DialogSheet.OnSheetClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // routeMap is shared by all route actions, so putting "id"
                                    // replaces the previous route's id before each request.
                                    routeMap.put("id", routeRuningListBean.getId());
                                    mPresenter.routa_start(routeMap);
                                }
                            }, "是否现在开始行程？");
                            break;
                        case "Start":
                            DialogSheet.showWarnDialog(MainActivity01.this, new DialogSheet.OnSheetClickListener() {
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
                        case R.id.ll_action_add:
                            // With zero free seats no passenger can be added, so the add page is
                            // not opened.
                            if (routeRuningListBean.getSeats()==0){
                                ToastUtil.showToast("乘客订单已满，无法添加乘客");
                                return;
                            }
                            Intent intent = new Intent(MainActivity01.this, RoutePuserAddActivity.class);
                            intent.putExtra("route", routeRuningListBean);
                            startActivity(intent);
                            break;
                        case R.id.ll_action_list:
                            Intent i3 = new Intent(MainActivity01.this, RoutePuserListActivity.class);
                            i3.putExtra("rid", routeRuningListBean.getId());
                            // The located city and district go along with the route id; before a
                            // location fix these are the defaults declared further down.
                            i3.putExtra("_cityName", _cityName);
                            i3.putExtra("_cityQu", _cityQu);
                            startActivity(i3);
                            break;
                        case R.id.ll_action_cancel:
                            // Cancel is offered only for routes in Wait or Start.
                            if (!"Wait".equals(routeRuningListBean.getState()) && !"Start".equals(routeRuningListBean.getState())) {
                                ToastUtil.showToast("当前状态无法取消");
                            } else {
                                DialogSheet.showWarnDialog(MainActivity01.this, new DialogSheet.OnSheetClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        routeMap.put("id", routeRuningListBean.getId());
                                        mPresenter.routa_cancel(routeMap);
                                    }
                                }, "是否取消当前行程？");
                            }
                            break;
                        case R.id.ll_action_grab:
                            Intent i2 = new Intent(MainActivity01.this, ActionGrabActivity.class);
                            i2.putExtra("route", routeRuningListBean);
                            startActivity(i2);
                            break;
                    }
                }

            }
        });
        // Any exception leaves isOpened true, so no permission prompt is shown.
        try {
            isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        } catch (Exception e) {
        }
        // The isoffline extra opens the message page on top of this screen at launch.
        if (getIntent().getBooleanExtra("isoffline",false)){
            startActivity(new Intent(this, NotifyMessageActivity.class));
        }
        bindUmengKey();
        // The loading dialog is closed by ShowSuccessData or showErrorData, whichever answers the
        // user-info request.
        showWaiteDialog("加载中...");
        mPresenter.getUserInfo(new HashMap<>());
        if (!isOpened) {//没有通知权限
            DialogSheet.showWarnDialog_cancel(this, new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only the second button (position 1) opens the system settings; any other
                    // choice just closes the prompt.
                    if (position == 1) {
                        openNotifyPermission();
                    }
                }
            }, "为了更好的体验，请授权通知权限");
        }

    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSucessADsData(List<BannerBeans> data, long time) {
        // Ads are split by their advp slot code, and in each slot only the first matching group's
        // advs are used. A null or empty list hides both the banner and the grid.
        if (data != null && data.size() > 0) {//网络广告
            //轮播广告
            List<BannerBeans> hbannerList = data.stream().filter(i -> i.getAdvp().equalsIgnoreCase("APP_ZX_SLIDE")).collect(Collectors.toList());
            // Slide-slot ads fill the top banner, which is hidden when the slot has none.
            if (hbannerList != null && hbannerList.size() > 0 && hbannerList.get(0).getAdvs() != null && hbannerList.get(0).getAdvs().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                List<BannerBeans.AdvsBean> advs = hbannerList.get(0).getAdvs();
                banner.setBannerRound(10);
                banner.setAdapter(new BannerImageAdapter<BannerBeans.AdvsBean>(advs) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerBeans.AdvsBean data, int position, int size) {
                        try {
                            //图片加载自己实现
                            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(holder.itemView).load(data.getImg()).centerInside().into(holder.imageView);
                        } catch (Exception e) {

                        }
                    }
                }).addBannerLifecycleObserver(this)//添加生命周期观察者
                        .setIndicator(new CircleIndicator(this))
                        .setOnBannerListener(new OnBannerListener<BannerBeans.AdvsBean>() {
                            @Override
                            public void OnBannerClick(BannerBeans.AdvsBean data, int position) {
                                // The ad's act field is parsed as JSON and its "target" value is
                                // the page opened. An empty target ignores the click.
                                String url = (String) GsonUtil.GsonToMaps(data.getAct(), String.class).get("target");
                                if (TextUtils.isEmpty(url)) return;
                                Intent intent = new Intent(MainActivity01.this, WebViewCommonActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", data.getTitle());
                                startActivity(intent);
                            }
                        });
            } else {
                banner.setVisibility(View.GONE);
            }
            //金刚广告
            List<BannerBeans> kaswiperList = data.stream().filter(i -> i.getAdvp().equalsIgnoreCase("APP_ZX_DRIVER_BOTTOM")).collect(Collectors.toList());


            // Bottom-slot ads go into the grid with the same JSON target rule, but here an empty
            // act is checked before parsing.
            if (kaswiperList != null && kaswiperList.size() > 0 && kaswiperList.get(0).getAdvs() != null && kaswiperList.get(0).getAdvs().size() > 0) {
                List<BannerBeans.AdvsBean> advs = kaswiperList.get(0).getAdvs();
                gvGrid.setVisibility(View.VISIBLE);
                myAdapter = new MyGridBottomBannersAdapter(MainActivity01.this,advs);
                gvGrid.setAdapter(myAdapter);
                gvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (TextUtils.isEmpty(advs.get(position).getAct())) return;
                        String url = (String) GsonUtil.GsonToMaps(advs.get(position).getAct(), String.class).get("target");
                        if (TextUtils.isEmpty(url)) return;
                        Intent intent = new Intent(MainActivity01.this, WebViewCommonActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", advs.get(position).getTitle());
                        startActivity(intent);
                    }
                });

            } else {
                gvGrid.setVisibility(View.GONE);
            }
            //弹框广告
            List<BannerBeans> listPop = data.stream().filter(i -> i.getAdvp().equalsIgnoreCase("APP_ZX_POP")).collect(Collectors.toList());
            // The popup slot is shown at most once and uses only its first ad, even when later ad
            // responses include it again.
            if (listPop != null && listPop.size() > 0 && listPop.get(0).getAdvs() != null && listPop.get(0).getAdvs().size() > 0&&!isShowDialogAD) {
                isShowDialogAD =true;
                showDialogAd(listPop.get(0).getAdvs());
            }
        }else{
            gvGrid.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }

    }

    @Override
    public void showSucessLineInviteData(LineInviteBean lineInviteBean) {
        this.lineInviteBean=lineInviteBean;
        // Any pending invite shows the notice with its count, so 2 invites give a message naming 2
        // new orders; otherwise the notice is hidden.
        if (lineInviteBean!=null&&lineInviteBean.getDatas().size()>0){
            llOrderNotify.setVisibility(View.VISIBLE);
            tvNotifyText.setText("您好，待服务行程中有"+lineInviteBean.getDatas().size()+"个新订单，请及时前往确认");
        }else{
            llOrderNotify.setVisibility(View.GONE);
        }
    }

    @Override
    public void ShowSuccessRuningListData(List<RouteRuningListBean> orderLists, long time) {
        // Ends the pull-to-refresh animation after 300 ms whether or not routes came back.
        refreshLayout.finishRefresh(300);
        if (orderLists != null && orderLists.size() > 0) {
            llKehuNo.setVisibility(View.GONE);
            tvOrderDes.setVisibility(View.VISIBLE);
            // Shows page 1 of the new list; the page callback updates the text if the current item
            // moves.
            tvOrderDes.setText(String.format("待服务行程(%d/%d)", 1, orderLists.size()));
            bannerView.setVisibility(View.VISIBLE);
            // Place names are rewritten for display based on the located city. When the city
            // contains 郑州, the side opposite a 郑州 endpoint becomes 登封市. Otherwise the 郑州 endpoint
            // itself becomes 登封市 and the other side takes the district, so with district X区 a
            // route from a 郑州 source shows 登封市 to X区. The source is checked first, so a route with
            // 郑州 on both sides follows the source branch.
            if (_cityName.contains("郑州")) {
                for (int i = 0; i < orderLists.size(); i++) {
                    RouteRuningListBean bean = orderLists.get(i);
                    RouteRuningListBean.SourceBean source = bean.getSource();
                    RouteRuningListBean.TargetBean target = bean.getTarget();
                    if (source.getName().contains("郑州")) {
                        target.setName("登封市");
                    } else {
                        if (target.getName().contains("郑州")) {
                            source.setName("登封市");
                        }
                    }
                }
            } else {
                for (int i = 0; i < orderLists.size(); i++) {
                    RouteRuningListBean bean = orderLists.get(i);
                    RouteRuningListBean.SourceBean source = bean.getSource();
                    RouteRuningListBean.TargetBean target = bean.getTarget();
                    if (source.getName().contains("郑州")) {
                        source.setName("登封市");
                        target.setName(_cityQu);
                    } else {
                        if (target.getName().contains("郑州")) {
                            target.setName("登封市");
                            source.setName(_cityQu);
                        }
                    }
                }

            }
            // create replaces the carousel data, and defaultIndex is kept only while it is in
            // range. A saved index 2 with a two-route list therefore falls back to page 0.
            bannerView.create(orderLists);
            if (orderLists.size() > defaultIndex) {
                bannerView.setCurrentItem(defaultIndex, true);
            } else {
                bannerView.setCurrentItem(0, true);
            }
        } else {
            // With no routes, the placeholder replaces the carousel and its counter.
            llKehuNo.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            tvOrderDes.setVisibility(View.GONE);
        }
    }

    @Override
    public void ShowSuccessRoute(String data) {
        // A successful start, finish or cancel reloads the running list so the carousel shows the
        // new state.
        mPresenter.getRouteRuningList(new HashMap<>());
    }

    @Override
    public void ShowSuccessData(UserInfoBean data) {
        closeWaiteDialog();
        // A null response only closes the loading dialog.
        if (data == null) return;
        userinfo = data;
        UserInfoBean.CarBean car = data.getCar();
        // The phone number is stored both as the current user and as the last user.
        CacheUtil.setString(MainActivity01.this, CacheUtil.Key.USER_MOB, data.getMob());
        CacheUtil.setString(MainActivity01.this, CacheUtil.Key.LAST_USER, data.getMob());

        if (car != null) {
            CacheUtil.setString(MainActivity01.this, CacheUtil.Key.SERVICE_ID, car.getSid());
            CacheUtil.setString(MainActivity01.this, CacheUtil.Key.TERMINAL_Id, car.getTid());
        } else {
            CacheUtil.setString(MainActivity01.this, CacheUtil.Key.SERVICE_ID, "");
            CacheUtil.setString(MainActivity01.this, CacheUtil.Key.TERMINAL_Id, "");
        }

        UserInfoBean.CarBean car1 = data.getCar();
        if (car1 != null) {
            tvCno.setText(car1.getCno());
        }
        String driver = data.getDriver();
        String ins = data.getIns();
        // Both driver and ins must be "Pass". Any other status opens AuthInfoActivity and finishes
        // this screen, though the fee check below still runs.
        if ("Pass".equals(driver) && "Pass".equals(ins)) {
           UserInfoBean.CjBean cj= data.getCj();
            //是否为直属行程司机
            if (cj != null && !TextUtils.isEmpty(cj.getLid())) {
                CacheUtil.saveBooleanData(this, CacheUtil.Key.IS_LINEDRIVER, true);
                if (cj != null) {
                    initView(true);
                    isLineDriver=true;
                    if (cj.isRoute()){
                        rlRoute.setVisibility(View.VISIBLE);
                    }else{
                        rlRoute.setVisibility(View.GONE);
                    }
                }
            } else {
                rlRoute.setVisibility(View.GONE);
                initView(false);
                isLineDriver=false;
            }

        } else {
            startActivity(new Intent(this, AuthInfoActivity.class));
            finish();
        }
        UserInfoBean.CjBean cj = data.getCj();

        // Whenever a service-fee record is present, a dialog appears. A stop record fills
        // toast_stop_msg with the period, count and amount; otherwise the reminder text shows the
        // end date and day count. In both dialogs, button position 1 opens showPayDialog with the
        // fee ids and amount.
        if (cj!=null&&cj.getSrvfee()!=null){
            UserInfoBean.CjBean.SrvfeeBean srvfeeBean = cj.getSrvfee();
            if (srvfeeBean.isStop()){//不允许使用，提交缴费

               DialogSheet.showWarnDialog_stop(this, "尊敬的用户：", String.format(getResources().getString(R.string.toast_stop_msg), srvfeeBean.getStart()+" 至 "+srvfeeBean.getEnd(), String.valueOf(srvfeeBean.getCount()), srvfeeBean.getAmt()), "下次再说", "去缴费", new DialogSheet.OnSheetClickListener() {
                   @Override
                   public void onItemClick(int position) {
                       if (position==1) showPayDialog(srvfeeBean.getIds(),srvfeeBean.getAmt());
                   }
               });
            }else{//允许使用，提醒 提交缴费
                String alertMsg = String.format(getResources().getString(R.string.toast_remind_msg), srvfeeBean.getEnd(), String.valueOf(srvfeeBean.getDay()));
                DialogSheet.showWarnDialog_remind(this, "本期应缴纳费用: "+srvfeeBean.getAmt()+"元", alertMsg, "下次再说", "去缴费", new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position==1) showPayDialog(srvfeeBean.getIds(),srvfeeBean.getAmt());
                    }
                });
            }

            return;
        }

    }

    private void initView(boolean isLineDrvier) {
        if (isLineDrvier) {//直属行程司机
            llRouteOk.setVisibility(View.VISIBLE);
            llRouteNo.setVisibility(View.GONE);
            // The default ad request is sent only while "code" is empty. Once it has been sent, or
            // replaced by the location fix, later calls skip it and rely on initLocation.
            if (TextUtils.isEmpty(adMap.get("code"))){
                adMap.put("advp","APP_ZX_SLIDE,APP_ZX_DRIVER_BOTTOM");
                adMap.put("size","12");
                adMap.put("code","100000");
                mPresenter.getAds(adMap);
            }
            // Each call restarts location, and the resulting fix reloads the routes and the
            // region's ads.
            initLocation();
        } else {
            llRouteOk.setVisibility(View.GONE);
            llRouteNo.setVisibility(View.VISIBLE);

        }
        // Both kinds of driver refresh the invite notice.
        mPresenter.getLineInvite(new HashMap<>());
    }
    /**
     * Opens a bottom dialog as wide as the screen, with one button per payment channel for the
     * given fee ids. Tapping outside the dialog closes it.
     */
    private void showPayDialog(String id, String amt) {
        Dialog mBottomSheetDialog = new Dialog(this, R.style.BottomDialog);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_pay_serfee, null);
        TextView tvValue = root.findViewById(R.id.tv_amt);
        tvValue.setText(amt);
        // One map is shared by both buttons, and each button sets ids and cnl before submitting to
        // the presenter.
        HashMap<String, String> map = new HashMap();
        root.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            map.put("ids", id);
            map.put("cnl", "ALIPAY");
            mPresenter.submitSrvfeeMoney(map);
            mBottomSheetDialog.cancel();
        });
        root.findViewById(R.id.ll_wxpay).setOnClickListener(v -> {
            // Without WeChat installed, only a toast appears and the dialog stays open.
            if (!SMSUtil.isWxAppInstalledAndSupported(this, "com.tencent.mm")) {
                ToastUtil.showToast("请安装微信...");
            } else {
                map.put("ids", id);
                map.put("cnl", "WXPAY");
                map.put("appid", "YOUR_WX_APP_ID");
                mPresenter.submitSrvfeeWXMoney(map);
                mBottomSheetDialog.cancel();
            }

        });

        mBottomSheetDialog.setContentView(root);
        // Layout params are read after setContentView because inflating with a null parent leaves
        // the root without any; the width is then set to the screen width.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        root.setLayoutParams(layoutParams);
        //        获取window对象，进行属性设置
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
//        设置点击外部可以取消
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        mBottomSheetDialog.show();
    }

//微信 支付宝
    @Override
    public void ShowSuccessPayData(ZhiFuBean result) {
        // payV2 blocks until the Alipay screen returns, so it runs on a new thread, and its result
        // map reaches handler with what 3000. A null result or alipay part does nothing.
        if (result != null && result.getAlipay() != null) {
        String alipay_info = result.getAlipay().getInfo();
        new Thread(() -> {
            Map<String, String> stringStringMap = new PayTask(MainActivity01.this).payV2((String) alipay_info, true);
            Message msg = new Message();
            msg.what=3000;
            msg.obj=stringStringMap;
            handler.sendMessage(msg);

        }).start();
        }

    }

    @Override
    public void ShowSuccessPayWXData(ZhiFuBean result) {
        // Posts 9988 to handler before the request starts.
        handler.sendEmptyMessage(9988);
        ZhiFuBean.WxpayBean wxpay = result.getWxpay();
        // Every PayReq field is copied from the result's wxpay data, and sendReq hands the request
        // to the WeChat app. result and its wxpay part must be non-null.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = wxpay.getAppid();
        request.partnerId = wxpay.getPartnerid();
        request.prepayId= wxpay.getPrepayid();
        request.packageValue = wxpay.getPackageX();
        request.nonceStr= wxpay.getNoncestr();
        request.timeStamp= wxpay.getTimestamp();
        request.sign= wxpay.getSign();
        api.sendReq(request);
    }

    @Override
    public void ShowSuccessTestMoneyFinish(String data) {
        ToastUtil.showToast("支付成功");
    }

    @Override
    public void showErrorData(String data) {
        // Any presenter error stops the refresh animation and closes the loading dialog, leaving
        // the views as they were.
        refreshLayout.finishRefresh(300);
        closeWaiteDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //未运行时开启TcpService
        String isStart = "com.raldelia.driver.tcp.TcpService";
        // Looks up TcpService by class name among the running services and, if it is absent,
        // schedules a delayed start.
        if (!isServiceWork(isStart)) {
            MyLog.e("driverlog", "onResume: TcpService去开启");
            startSocketService();
        } else {
            MyLog.e("driverlog", "onResume: TcpService已经开启...");
        }
    }

    private void startSocketService() {
        // A missing token reads as "Guest", so signed-out users never start the service.
        if (!"Guest".equalsIgnoreCase(CacheUtil.getStringData(this, CacheUtil.Key.USER_TOKEN, "Guest"))) {
            Timer timer = new Timer();
            // A one-shot task: after 5000 ms it cancels its Timer and starts TcpService only if it
            // is still not running, which covers a start in the meantime. Android O and later need
            // startForegroundService; any failure is ignored.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (!isServiceWork("com.raldelia.driver.tcp.TcpService")) {
                        //启动服务
                        System.err.println("建立连接");
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(new Intent(getBaseContext(), TcpService.class));
                            } else {
                                startService(new Intent(getBaseContext(), TcpService.class));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }, 5 * 1000);
        }
    }

    public boolean isServiceWork(String serviceName) {

        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 40 running services are inspected. From Android O on, getRunningServices
        // returns only the app's own services, which still includes TcpService.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除登录凭证并关闭页面，未带退出标记时跳转登录页
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The exit flag defaults to false when the extra is absent.
            boolean isExit = intent.getBooleanExtra(TAG_EXIT, false);
            CacheUtil.remove(CacheUtil.Key.USER_TOKEN);
            if (!isExit) startActivity(new Intent(this, LoginActivity.class));
            MainActivity01.this.finish();
        }
    }

    /**
     * Extra key read in onNewIntent.
     */
    public static final String TAG_EXIT = "exit";

    private void bindUmengKey() {
        PushAgent mPushAgent = PushAgent.getInstance(this);

        // Adds tag "A04" and sets an alias of type USER_ID from the cached user id; both results
        // are only logged. When no id is cached, the literal USER_ID is used as the alias.
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                MyLog.e("PushHelper", isSuccess + result.toString());
            }
        }, "A04");
        mPushAgent.setAlias(CacheUtil.getStringData(CacheUtil.Key.USER_ID, "USER_ID"), "USER_ID", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                MyLog.e("PushHelper", isSuccess + message);
            }
        });
    }

    private void openNotifyPermission() {
        try {
            Intent intent = new Intent();
            // Sets both the newer extras and the older app_package and app_uid keys, so either
            // form of the notification settings screen gets the package. If starting it throws,
            // the app details page opens instead.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            //新版本的SDK
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            //旧版本的SDK
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent();
            //直接跳转到当前应用的设置界面
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.RouteRunningRefresh event) {
        // Only line drivers reload the route list and invites on this event; others ignore it.
        if (isLineDriver){
            mPresenter.getRouteRuningList(new HashMap<>());
            mPresenter.getLineInvite(new HashMap<>());
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(Event.OrderListRefresh event) {
        // Does the same reload as onRouteRefresh, here for order-list events.
        if (isLineDriver){
            mPresenter.getRouteRuningList(new HashMap<>());
            mPresenter.getLineInvite(new HashMap<>());
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in initEventAndData. Releasing location stops a
        // client that may still be waiting for a fix.
        EventBus.getDefault().unregister(this);
        releaseLocation();
    }

    private void showDialogAd(List<BannerBeans.AdvsBean> advs) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogAD = LayoutInflater.from(this).inflate(R.layout.popupwindow_ad, null);
        alert.setView(dialogAD);
        // Only the first ad is shown. The transparent window background leaves just the inflated
        // layout visible, and tapping outside does not close the dialog.
        final AlertDialog dialog = alert.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        BannerBeans.AdvsBean ads = advs.get(0);
        ImageView ivAD = dialogAD.findViewById(R.id.iv_ad);
        ImageView ivATClose = dialogAD.findViewById(R.id.iv_close);
        Glide.with(this).load(ads.getImg()).into(ivAD);
        ivATClose.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Tapping the image opens the ad's target page and closes the dialog; a missing act or
        // target leaves the dialog open.
        ivAD.setOnClickListener(v -> {
            if (TextUtils.isEmpty(ads.getAct())) return;
            String url = (String) GsonUtil.GsonToMaps(ads.getAct(), String.class).get("target");
            if (TextUtils.isEmpty(url)) return;
            Intent intent = new Intent(this, WebViewCommonActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", ads.getTitle());
            startActivity(intent);
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void setPullRefresher() {
        // Load-more is disabled, and a pull reloads through refreshMainDate.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshMainDate();
            }
        });
    }

    /**
     * Line drivers rerun initView(true), which restarts location and reloads invites. Other users
     * refetch user info, whose response decides the driver type again.
     */
    private void refreshMainDate() {
        if (isLineDriver){
            initView(true);
        }else{
            mPresenter.getUserInfo(new HashMap<>());
        }

    }

    @OnClick({R.id.bt_action_notify, R.id.ll_action_add_route, R.id.toUcenter,R.id.rl_route})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_route://今天行程 点击进入添加行程页面
            case R.id.ll_action_add_route://添加行程
                // Both route entries need the cached user info with its cj part for the start and
                // target city names. Before that arrives, only a toast appears.
                if (userinfo != null && userinfo.getCj() != null) {
                    Intent intent = new Intent(this, AddRouteActivity.class);
                    intent.putExtra("sname", userinfo.getCj().getSname());//起始城市
                    intent.putExtra("tname", userinfo.getCj().getTname());//目标城市
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("获取账号信息失败");
                }

                break;
            case R.id.toUcenter:
                startActivity(new Intent(MainActivity01.this, MeActivity.class));
                break;
            case R.id.bt_action_notify:
                Intent intent = new Intent(MainActivity01.this, LineInviteActivity.class);
                if (lineInviteBean!=null){
                    intent.putExtra("lineInviteBean",lineInviteBean);
                }
                // The page is launched through the result launcher so that returning from it
                // refreshes the screen.
                intentActivityResultLauncher.launch(intent);
                break;
        }

    }
    /**
     * Shared request map for start, finish and cancel; each action overwrites "id".
     */
    HashMap<String, String> routeMap = new HashMap<String, String>();
    /**
     * The carousel page last selected, restored after reloads.
     */
    private int defaultIndex = 0;
    /**
     * Default city and district until the first location fix. The 郑州 default selects the first
     * renaming branch in ShowSuccessRuningListData.
     */
    private String _cityName = "郑州市";
    private String _cityQu = "区";
    private void releaseLocation() {
        // Stops and destroys the client and clears the field, so repeated calls do nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void initLocation() {
        try {
            // Any previous client is released first, so only one client runs at a time.
            releaseLocation();
            //初始化client
            mLocationClient = new AMapLocationClient(MainActivity01.this);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        // Error code 0 is a successful fix. A fix without a city is skipped, and
                        // the client keeps trying every 2000 ms.
                        if (aMapLocation.getErrorCode() == 0) {
                            if (TextUtils.isEmpty(aMapLocation.getCity())) {
                                return;
                            }
                            Log.e("driverlog", "onLocationChanged: " + aMapLocation.getCity());
                            Log.e("driverlog", "onLocationChanged: " + aMapLocation.getDistrict());
                            _cityName = aMapLocation.getCity();
                            _cityQu = aMapLocation.getDistrict();
                            // The first usable fix stores the city and district and reloads routes
                            // with them. It then releases the client and sends an ad request with
                            // the area code, this time including the popup slot.
                            mPresenter.getRouteRuningList(new HashMap<>());
                            String adCode=aMapLocation.getAdCode();
                            releaseLocation();
                            adMap.put("advp","APP_ZX_SLIDE,APP_ZX_POP,APP_ZX_DRIVER_BOTTOM");
                            adMap.put("size","12");
                            adMap.put("code",adCode);
                            mPresenter.getAds(adMap);
                        }
                    }
                }
            });
            //初始化定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();

//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否返回地址信息
            option.setNeedAddress(true);
//设置是否只定位一次
            option.setOnceLocation(false);
            option.setWifiActiveScan(true);
//设置是否允许模拟位置
            option.setMockEnable(false);
//单位是毫秒
            option.setInterval(2000);
//给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(option);

            // Runs in continuous mode until the listener releases the client after the first
            // usable fix.
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Static and holding the activity weakly, so messages queued from payment threads don't keep a
     * finished activity alive.
     */
    static class MyHandler extends Handler {
        private final WeakReference<MainActivity01> mActivity;

        public MyHandler(MainActivity01 activity) {
            mActivity = new WeakReference<MainActivity01>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity01 activity = mActivity.get();
            if (activity != null && msg.what != 3000) {
                int what = msg.what;
            }
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so this Handler delivers
     * messages posted from the payment threads on the main looper.
     */
    final MainActivity01.MyHandler handler = new MainActivity01.MyHandler(this);

}
