/*
 * Runs one ride order on a navigation screen. It loads the order from the server, plans AMap drive
 * routes between the driver's position, the pickup point and the destination, and moves the order
 * forward each time the driver releases a slide control. The text of tvCloseCar holds the current
 * step, and most routing branches read it: "去接乘客" plans to the pickup, "接到乘客" confirms pickup
 * through oderStart, "送达乘客" confirms arrival through oderArrive, and "结算" calls oderFinish.
 * Presenter callbacks update that label, the shared coordinate strings and the three route lists,
 * then call calculateDriveRoute, and onCalculateRouteSuccess starts guidance. EventBus events for
 * destination changes and list refreshes stop guidance and fetch server data again, and a fee
 * dialog submits parking, toll, return and other charges, with location picks returning through
 * onActivityResult.
 */
package com.raldelia.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.AMapModeCrossOverlay;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.donkingliang.labels.LabelsView;
import com.gyf.immersionbar.ImmersionBar;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.FeeCalcBean;
import com.raldelia.driver.bean.NotifyAddressDetailBean;
import com.raldelia.driver.bean.OrderArriveBean;
import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.contract.NavigateActivityContract;
import com.raldelia.driver.presenter.activity.NavigateActivityPresenter;
import com.raldelia.driver.ui.fragment.expenses.ExpensesActivity;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.CommontUtil;
import com.raldelia.driver.utils.DensityUtils;
import com.raldelia.driver.utils.NaviUtil;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.XunFeiUtil;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.SlideRightViewDragHelper;
import com.raldelia.driver.view.gaodemap.view.NextTurnTipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's View callbacks and both AMap listeners. The navi engine calls back
 * here with route results, location fixes and guidance info, and the presenter calls back here
 * after each server request.
 */
public class NavigateNewActivity extends BaseActivity<NavigateActivityPresenter> implements NavigateActivityContract.View, AMapNaviViewListener, AMapNaviListener {
    /**
     * Shared navigation engine. onCreate gets it from AMapNavi.getInstance with the application
     * context, and onDestroy releases it with AMapNavi.destroy.
     */
    protected AMapNavi mAMapNavi;
    @BindView(R.id.navi_view)
    AMapNaviView mAMapNaviView;
    @BindView(R.id.myZoomInIntersectionView)
    ZoomInIntersectionView mRealCrossView;
    @BindView(R.id.myTrafficBar)
    TrafficProgressBar mTrafficBarView;
    @BindView(R.id.myDriveWayView)
    DriveWayView myDriveWayView;
    @BindView(R.id.text_next_road_name)
    TextView textNextRoadName;
    @BindView(R.id.text_next_road_distance)
    TextView textNextRoadDistance;
    @BindView(R.id.icon_next_turn_tip)
    NextTurnTipView nextTurnTipView;
    /**
     * Card that is hidden while an intersection image shows and while heading to the pickup, and
     * shown otherwise. showCross, hideCross, the mode-cross pair and onCalculateRouteSuccess
     * toggle it.
     */
    @BindView(R.id.navi_sdk_autonavi_port_leftwidget)
    CardView naviSdkAutonaviPortLeftwidget;
    @BindView(R.id.quanlan)
    OverviewButtonView quanlan;
    @BindView(R.id.tv_order_cancel)
    LinearLayout btCancel;
    @BindView(R.id.iv_call_phone)
    LinearLayout ivCallPhone;
    @BindView(R.id.bt_open_close)
    LinearLayout btOpenClose;
    @BindView(R.id.bt_statu)
    ImageView btStatu;
    @BindView(R.id.ll_detail)
    LinearLayout llDetial;
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_end_addr)
    TextView tvEndAddr;
    /**
     * Slide control; each release advances the order by one step (see initEventAndData).
     */
    @BindView(R.id.sdh_slideview)
    SlideRightViewDragHelper sdhSlideview;
    /**
     * Label on the slide control. Its trimmed text is the order step that initEventAndData,
     * ShowSuccessData, onCalculateRouteSuccess, onArriveDestination and refreshRoute compare
     * against, so changing one of these strings means changing every comparison.
     */
    @BindView(R.id.tv_close_car)
    TextView tvCloseCar;
    @BindView(R.id.tv_shengyu)
    TextView tvShengyu;
    @BindView(R.id.tv_yuji_time)
    TextView tvYujiTime;
    @BindView(R.id.rl_slideBackground)
    RelativeLayout rlSlideBackground;
    @BindView(R.id.slideToBackground)
    View slideToBackground;
    /**
     * Entry to the fee dialog. It is made visible when the server state is Start or when the
     * driver confirms pickup.
     */
    @BindView(R.id.tv_order_fee)
    LinearLayout tvOrderFee;
    @BindView(R.id.view)
    View view;


    /**
     * Set when a route was planned without a usable current position in loc. While it is true,
     * each onLocationChange calls refreshRoute, which clears the flag once loc parses, so the
     * route is planned again from the first real fix.
     */
    private boolean isWait = false;
    /**
     * Current position as "longitude,latitude", taken first from the intent and then rebuilt on
     * every fix. Every parse splits on the comma and swaps the order, so "116.4,39.9" becomes
     * NaviLatLng(39.9, 116.4).
     */
    private String loc;
    /**
     * Request map reused for the start, arrive and finish calls. onCreate puts the order id, and
     * each call overwrites loc and sec with fresh values.
     */
    HashMap<String, String> startMap;
    HashMap<String, String> cancelMap;
    private TextView etHighSpeedStart, etHighSpeedEnd, etRebackStart, etRebackEnd;
    private AppCompatEditText etHighSpeedMoney, etRebackMoney, etOtherMoney, etOtherNote;
    /**
     * Coordinates picked in the fee dialog's map search. The plain pairs hold the toll route from
     * results 127 and 128, and the _reback pairs hold the return route from 129 and 130. Zero
     * means nothing has been picked yet, which openMap checks before it allows an end pick.
     */
    private double latitude_end_reback, latitude_start_reback, longitude_end_reback, longitude_start_reback, latitude_start, longitude_start,
            latitude_end, longitude_end;
    /**
     * Area codes of the order's pickup and destination from the order detail. Results 127 and 128
     * overwrite them with picked points.
     */
    private String startAdcode;
    private String endAdcode;
    /**
     * Pickup and destination as "longitude,latitude" strings from the order detail. They feed
     * route planning, the fee calculation requests and the toll fee.
     */
    private String loc_start, loc_end;
    /**
     * Addresses shown on the card and prefilled into the fee dialog. Result 127 replaces the start
     * and result 128 replaces the end.
     */
    private String start_address_nocity;
    private String end_address_nocity;
    private String startadress_city;
    /**
     * Start of a custom return route. While it is empty, ConfirmReback falls back to the order's
     * destination-to-pickup pair.
     */
    private String start_address_nocity_reback;
    private String startadress_city_reback;
    String poiId;

    /**
     * Fee dialog built in showCutomeDialog. Each Confirm method and onDestroy dismiss it if it is
     * present.
     */
    private AlertDialog alertDialog;
    private Button btPark, btHighSpeed, btReback, btOther;
    private String end_address_reback;
    private String poiId_reback;
    private String startAdcode_reback;
    private String endAdcode_reback;
    /**
     * Default city handed to the map search. openMap's empty-cityName check only fails if this
     * value is cleared.
     */
    private String cityCode = "110000", cityName = "北京";
    private String end_address;
    /**
     * Order id from the intent, sent with every order, fee and phone-number request.
     */
    private String id;
    private String end_address_nocity_reback;
    /**
     * Speech helper, created lazily by whichever path first needs to speak. Several paths pause
     * AMap's own voice while it speaks and restart that voice in the finish callback.
     */
    private XunFeiUtil xunFeiUtil;
    //通知跳转关键字段
    private HashMap<String, String> notiMap;
    /**
     * Change id from the latest matching destination-change event in onNotifiAddress.
     * showSucessNotifyAddress sends it back with the driver's answer.
     */
    private String cid;
    /**
     * Holds only the order id. It is reused for the first detail fetch and for every refresh in
     * onNotifiAddress's sibling onNotifiOrder.
     */
    HashMap<String, String> detailMap;
    private HashMap vMob;


    /**
     * The order of setup matters. The navi view gets onCreate before any use, view options are
     * applied before the engine is obtained, and the detail fetch comes last because
     * ShowSuccessData plans a route with mAMapNavi and the lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNaviView.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A non-empty trid extra makes the screen announce the order by speech. AMap's voice is
        // restarted once that speech ends.
        if (!TextUtils.isEmpty(intent.getStringExtra("trid"))) {
            if (mAMapNavi != null) {
                mAMapNavi.stopSpeak();
            }
            xunFeiUtil = new XunFeiUtil();
            xunFeiUtil.showSpeak_lisener(NavigateNewActivity.this, getString(R.string.xunfei_order), new XunFeiUtil.IsFinishSpeak() {
                @Override
                public void speakFinish() {
                    if (mAMapNavi != null) {
                        mAMapNavi.startSpeak();
                    }
                }
            });
        }
        // Registers the Subscribe handlers below that react to destination changes and order
        // refreshes.
        EventBus.getDefault().register(this);
        //实现状态栏图标和文字颜色的变化
        ImmersionBar.with(this).fitsSystemWindows(false).transparentBar().fullScreen(false).barAlpha(0.12f).init();
        mAMapNaviView.setAMapNaviViewListener(this);
        // Hides the SDK's built-in layout so the custom widgets bound above show instead, and sets
        // the car, waypoint and end markers. onCalculateRouteSuccess swaps these markers per step.
        AMapNaviViewOptions aMapNaviViewOptions = mAMapNaviView.getViewOptions();
        aMapNaviViewOptions.setLayoutVisible(false);
        aMapNaviViewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.car1));
        aMapNaviViewOptions.setWayPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start));
        aMapNaviViewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.end));
        aMapNaviViewOptions.setAfterRouteAutoGray(true);
        aMapNaviViewOptions.setAutoLockCar(true);
        aMapNaviViewOptions.setModeCrossDisplayShow(true);
        aMapNaviViewOptions.setRealCrossDisplayShow(true);
        mAMapNaviView.setViewOptions(aMapNaviViewOptions);
        // Registering the listener makes this activity receive route, location and guidance
        // callbacks from the shared engine.
        mAMapNavi = AMapNavi.getInstance(this.getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setUseInnerVoice(true);
        // Seeds the start and end lists with fixed points. ShowSuccessData clears all three lists
        // before it plans a route.
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        // The lazy views let the navi view drive the custom turn tip, traffic bar, lane view and
        // overview button in place of its hidden layout.
        mAMapNaviView.setLazyNextTurnTipView(nextTurnTipView);
        mAMapNaviView.setLazyTrafficProgressBarView(mTrafficBarView);
        mAMapNaviView.setLazyDriveWayView(myDriveWayView);
        mAMapNaviView.setLazyOverviewButtonView(quanlan);
        aMap = mAMapNaviView.getMap();
        mModeCrossView = new AMapModeCrossOverlay(this, aMap);
        // Places the 3D junction overlay across the full screen width, from the top down to 300dp.
        // For example, at density 2.8 that covers 0 to 840 px.
        mModeCrossView.setCrossOverlayLocation(new Rect(0,
                DensityUtils.dp2px(this.getApplicationContext(), 0),
                DensityUtils.getScreenWidth(getApplicationContext()),
                DensityUtils.dp2px(this.getApplicationContext(), 300)));
        // loc may arrive empty. Routing then falls back to loc_start and sets isWait.
        loc = intent.getStringExtra("loc");
        id = intent.getStringExtra("id");
        startMap = new HashMap<>();
        startMap.put("id", id);
        //先从服务器获取订单详情
        detailMap = new HashMap<>();
        detailMap.put("id", id);
        // ShowSuccessData receives this result, sets the label and plans the first route.
        mPresenter.getOrderDetail(detailMap);


    }

    /**
     * Wires the slide control. Each release reads the label and performs one step, so the label is
     * both the shown prompt and the order state.
     */
    @Override
    public void initEventAndData() {
        // The arrow starts selected; bt_open_close then toggles it together with the detail
        // panel's visibility.
        btStatu.setSelected(true);
        sdhSlideview.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased() {
                // The trimmed label is the current step. Any other text makes a release do
                // nothing.
                String tvStart = tvCloseCar.getText().toString().trim();
                // First step. The label is switched before planning so that
                // onCalculateRouteSuccess sees "接到乘客" and uses the pickup markers; then the route
                // runs from the current position to the pickup.
                if ("去接乘客".equals(tvStart)) {
                    tvCloseCar.setText("接到乘客");
                    // Each list is replaced only when its coordinate string parses. Otherwise the
                    // previous content, possibly from ShowSuccessData, is kept.
                    if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                        String[] split = loc.split(",");

                        // The origin becomes the current position, and loc_start below becomes the
                        // only destination.
                        sList.clear();
                        sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                    }

                    if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {
                        String[] split = loc_start.split(",");

                        eList.clear();
                        eList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                    }


                    // Stops any running guidance before planning again; the new route starts in
                    // onCalculateRouteSuccess.
                    mAMapNavi.stopNavi();

                    // Strategy 10 is the same value every calculateDriveRoute call in this class
                    // passes.
                    mAMapNavi.calculateDriveRoute(sList, eList, null, 10);

                } else if ("接到乘客".equals(tvStart)) {
                    // Pickup needs a confirmation. On confirm, the fee entry appears and guidance
                    // stops before the start request is sent, and ShowSuccessOrderStart then moves
                    // the label on.
                    DialogSheet.showWarnDialog(NavigateNewActivity.this, new DialogSheet.OnSheetClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            tvOrderFee.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            startMap.put("loc", loc);
                            // sec is Unix time in whole seconds; for example, 1234567890123 ms
                            // becomes "1234567890".
                            startMap.put("sec", (System.currentTimeMillis() / 1000) + "");
                            if (mAMapNavi != null) {
                                mAMapNavi.stopNavi();
                            }
                            mPresenter.oderStart(startMap);
                        }
                    }, "确认接到乘客？");

                } else if ("送达乘客".equals(tvStart)) {
                    // Arrival also needs confirmation. ShowSuccessOrderArrive then clears the
                    // cached order and moves on to OrderFinshActivity.
                    DialogSheet.showWarnDialog(NavigateNewActivity.this, new DialogSheet.OnSheetClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            startMap.put("loc", loc);
                            startMap.put("sec", (System.currentTimeMillis() / 1000) + "");
                            mPresenter.oderArrive(startMap);

                        }
                    }, "确定送达乘客？");

                } else if ("结算".equals(tvStart)) {
                    // Settlement is sent at once, with no dialog. ShowSuccessOrderFinish closes
                    // the screen.
                    startMap.put("loc", loc);
                    startMap.put("sec", (System.currentTimeMillis() / 1000) + "");
                    mPresenter.oderFinish(startMap);

                }

            }

        });
    }

    /**
     * Asks the activity component to inject this activity's dependencies.
     */
    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_navigate_new;
    }


    /**
     * Forwards the activity lifecycle to the navi view, as AMapNaviView requires.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) {
            mAMapNaviView.onPause();
        }
    }


    /**
     * Tears down in order: the navi view first, then guidance and the shared engine, then the
     * intersection image resources and any open fee dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }

        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
            AMapNavi.destroy();
        }
        if (mRealCrossView != null) {
            mRealCrossView.recycleResource();
        }
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Restores the screen from the server state and plans the route for the current step. State
     * Start maps to "送达乘客" and Arrive maps to "结算". Any other state leaves the label unchanged,
     * and the label chosen here decides which branch below plans the route.
     */
    @Override
    public void ShowSuccessData(OrderDetailBean data) {
        String state = data.getState();
        // Caches the raw state string. The arrive and cancel callbacks later reset it to an empty
        // string.
        CacheUtil.setString(this, CacheUtil.Key.ORDER_STAT, data.getState());
        if ("Start".equals(state)) {//订单乘客已接到，还未送达乘客
            tvCloseCar.setText("送达乘客");
            tvOrderFee.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

        } else if ("Arrive".equals(state)) {//乘客已送达
            tvCloseCar.setText("结算");

        }

        // Source and target supply the pickup and destination coordinates, addresses and codes
        // that routing and the fee dialog use.
        OrderDetailBean.SourceBean source = data.getSource();
        loc_start = source.getLoc();
        OrderDetailBean.TargetBean target = data.getTarget();
        loc_end = target.getLoc();
        start_address_nocity = source.getAddr();
        end_address_nocity = target.getAddr();
        tvStartAddr.setText(start_address_nocity);
        tvEndAddr.setText(end_address_nocity);
        startAdcode = source.getCode();
        endAdcode = target.getCode();
        // All three lists start empty here, so the branches below build routes only from this
        // order's coordinates.
        sList.clear();
        eList.clear();
        wayList.clear();
        OrderDetailBean.ChangeBean change = data.getChange();
        // Stores the order's pre flag. showSucessSetNotify announces an accepted change only when
        // this flag and isFufei are both true.
        isFufei_yu = data.isPre();

        // Three routing paths follow. A finished change with an address is announced by speech and
        // then routed, an unfinished change is routed at once, and an order with no change is
        // routed at once. Each path uses the same per-label rules.
        if (change != null) {
            //判断通知目的地是否处理完成
            if (change.isFinish() && change.getTarget() != null && !TextUtils.isEmpty(change.getTarget().getAddr())) {
                if (xunFeiUtil == null) {
                    xunFeiUtil = new XunFeiUtil();
                }
                // The spoken text is the resource prompt followed by the new destination address.
                String xunfei_content = getString(R.string.xunfei_notifyaddress) + change.getTarget().getAddr();
                xunFeiUtil.showSpeak_lisener(NavigateNewActivity.this, xunfei_content, new XunFeiUtil.IsFinishSpeak() {
                    @Override
                    public void speakFinish() {
                        // Planning sits in the finish callback, so the route is computed only
                        // after the announcement ends.
                        if (tvCloseCar.getText().toString().trim().equals("送达乘客")) {//去送乘客

                            // Drop-off leg. It starts from loc when loc parses (isWait false);
                            // otherwise it starts from the pickup with isWait true, so the first
                            // location fix plans the route again from the real position. The leg
                            // ends at loc_end.
                            if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                                String[] split = loc.split(",");

                                sList.clear();
                                isWait = false;
                                sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                            } else if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {
                                isWait = true;
                                sList.clear();
                                String[] split = loc_start.split(",");
                                sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                            }

                            if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {
                                String[] split1 = loc_end.split(",");
                                eList.clear();
                                eList.add(new NaviLatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
                            }

                            mAMapNavi.calculateDriveRoute(sList, eList, null, 10);

                        } else if (tvCloseCar.getText().toString().trim().equals("去接乘客")) {
                            // Pickup leg. The current position goes into wayList as the origin,
                            // and the pickup is added to sList as a waypoint on the way to the
                            // destination.
                            wayList.clear();
                            if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                                isWait = false;
                                String[] split2 = loc.split(",");
                                wayList.add(new NaviLatLng(Double.parseDouble(split2[1]), Double.parseDouble(split2[0])));

                            } else {
                                isWait = true;
                            }

                            if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {
                                String[] split1 = loc_start.split(",");
                                sList.add(new NaviLatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
                            }
                            if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {
                                String[] split = loc_end.split(",");
                                eList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
                            }
                            if (mAMapNavi != null) {
                                mAMapNavi.stopNavi();
                            }
                            // With a position, the route runs wayList to eList via sList, that is
                            // driver, then pickup, then destination. Without one, it runs pickup
                            // to destination and waits for a fix.
                            if (wayList.size() > 0) {
                                mAMapNavi.calculateDriveRoute(wayList, eList, sList, 10);
                            } else {
                                mAMapNavi.calculateDriveRoute(sList, eList, null, 10);
                            }

                        }

                    }
                });

            } else {//改变目的地但是未处理完成，拼接原来的值重新规划路线
                // Same drop-off rule as the announced path, applied without waiting for speech.
                if (tvCloseCar.getText().toString().trim().equals("送达乘客")) {//去送乘客


                    if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                        String[] split = loc.split(",");

                        sList.clear();
                        isWait = false;
                        sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                    } else if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {
                        isWait = true;
                        sList.clear();
                        String[] split = loc_start.split(",");
                        sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                    }

                    if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {
                        String[] split1 = loc_end.split(",");
                        eList.clear();
                        eList.add(new NaviLatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));


                    }


                    mAMapNavi.calculateDriveRoute(sList, eList, null, 10);

                } else if (tvCloseCar.getText().toString().trim().equals("去接乘客")) {
                    // Same pickup-leg rule as the announced path: driver to destination via
                    // pickup, or pickup to destination while waiting for a fix.
                    wayList.clear();

                    if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                        isWait = false;
                        String[] split2 = loc.split(",");
                        wayList.add(new NaviLatLng(Double.parseDouble(split2[1]), Double.parseDouble(split2[0])));

                    } else {
                        isWait = true;
                    }

                    if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {
                        String[] split1 = loc_start.split(",");
                        sList.add(new NaviLatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
                    }
                    if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {
                        String[] split = loc_end.split(",");
                        eList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
                    }
                    if (mAMapNavi != null) {
                        mAMapNavi.stopNavi();
                    }
                    if (wayList.size() > 0) {
                        mAMapNavi.calculateDriveRoute(wayList, eList, sList, 10);
                    } else {
                        mAMapNavi.calculateDriveRoute(sList, eList, null, 10);
                    }

                }
            }

        } else {//未改变目的地
            // No change: drop-off from loc, or from the pickup with isWait set, to loc_end.
            if (tvCloseCar.getText().toString().trim().equals("送达乘客")) {//去送乘客

                if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                    String[] split = loc.split(",");

                    sList.clear();
                    isWait = false;
                    sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                } else if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {
                    isWait = true;
                    sList.clear();
                    String[] split = loc_start.split(",");
                    sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                }
                if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {
                    String[] split1 = loc_end.split(",");
                    eList.clear();
                    eList.add(new NaviLatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
                }

                mAMapNavi.calculateDriveRoute(sList, eList, null, 10);
            } else if (tvCloseCar.getText().toString().trim().equals("去接乘客")) {//去请乘客
                // No change: the pickup leg routes the current position to the destination with
                // the pickup as a waypoint.
                wayList.clear();

                if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                    isWait = false;
                    String[] split = loc.split(",");
                    wayList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
                } else {
                    isWait = true;
                }

                if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {
                    String[] split1 = loc_start.split(",");
                    sList.add(new NaviLatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0])));
                }

                if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {

                    String[] split = loc_end.split(",");
                    eList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
                }
                if (mAMapNavi != null) {

                    mAMapNavi.stopNavi();
                }

                if (wayList.size() > 0) {
                    mAMapNavi.calculateDriveRoute(wayList, eList, sList, 10);
                } else {
                    mAMapNavi.calculateDriveRoute(sList, eList, null, 10);
                }

            }

        }

    }

    /**
     * Runs after the server accepts the start. It moves the label to drop-off and the cached state
     * to Start, then plans the drop-off route only when the start announcement finishes, from loc
     * or, if loc does not parse, from the pickup.
     */
    @Override
    public void ShowSuccessOrderStart(String data) {
        CacheUtil.setString(this, CacheUtil.Key.ORDER_STAT, "Start");
        tvCloseCar.setText("送达乘客");
        if (xunFeiUtil == null) {
            xunFeiUtil = new XunFeiUtil();
        }
        xunFeiUtil.showSpeak_lisener(NavigateNewActivity.this, getString(R.string.xunfei_startorder), new XunFeiUtil.IsFinishSpeak() {
            @Override
            public void speakFinish() {
                if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
                    String[] split = loc.split(",");

                    sList.clear();
                    sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

                } else if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {

                    sList.clear();
                    String[] split = loc_start.split(",");
                    sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));


                }

                if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {
                    String[] split = loc_end.split(",");
                    eList.clear();
                    eList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));


                }
                mAMapNavi.stopNavi();

                // Routes from the chosen origin to loc_end. onCalculateRouteSuccess then starts
                // guidance with the drop-off end marker.
                mAMapNavi.calculateDriveRoute(sList, eList, null, 10);
            }
        });
    }

    /**
     * Clears the cached track, order id and state, closes this screen and opens OrderFinshActivity
     * with the order id and speak set to true.
     */
    @Override
    public void ShowSuccessOrderArrive(OrderArriveBean data) {
       
        CacheUtil.setString(this, CacheUtil.Key.TRACK_ID, "");
        CacheUtil.setString(this, CacheUtil.Key.ORDER_ID, "");
        CacheUtil.setString(this, CacheUtil.Key.ORDER_STAT, "");
        finish();
        Intent intent = new Intent(this, OrderFinshActivity.class);
        intent.putExtra("speak", true);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Stops any speech in progress before closing.
     */
    @Override
    public void ShowSuccessOrderFinish(String data) {
        if (xunFeiUtil != null) {
            xunFeiUtil.cacelSpeak();
        }
        finish();


    }

    /**
     * Posts KCRefresh so subscribers reload, then clears the cached order data and any speech
     * before closing.
     */
    @Override
    public void ShowSuccessOrderCancel(String data) {
        EventBus.getDefault().post(new Event.KCRefresh());
        CacheUtil.setString(this, CacheUtil.Key.TRACK_ID, "");
        CacheUtil.setString(this, CacheUtil.Key.ORDER_ID, "");
        CacheUtil.setString(this, CacheUtil.Key.ORDER_STAT, "");
        if (xunFeiUtil != null) {
            xunFeiUtil.cacelSpeak();
        }
        finish();

    }

    /**
     * Prefixes the presenter's message with a failure label and shows it as a toast.
     */
    @Override
    public void showErrorData(String data) {
       
        ToastUtil.showToast("操作失败：" + data);
    }

    /**
     * Shows a notice that includes the driver's cached registered number, or the fallback text
     * when none is cached. When the driver confirms, it dials the number the server returned.
     */
    @Override
    public void showSucessVmobData(VmobBean data) {
       
        DialogSheet.showWarnDialog_callphone(NavigateNewActivity.this, new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                CommonUtils.callPhone(NavigateNewActivity.this, data.getMob());
            }
        },"为保护司乘双方隐私，请使用注册手机号码"+CacheUtil.getStringData(this,CacheUtil.Key.USER_MOB,
                "注册的手机号码")+ "号码拨打电话，您的通话可能会被录音。");
    }

    //乘客修改目的地回调
    @Override
    public void showSucessNotifyAddress(NotifyAddressDetailBean data) {
        // isFufei is true only for a positive apd: "5.5" gives true, while "0" or an empty value
        // gives false.
        String apd = data.getApd();
        isFufei = !TextUtils.isEmpty(apd) && Double.parseDouble(apd) > 0;
        // The dialog shows the damt amount and the new address. Position 0 answers pass=false and
        // any other position answers pass=true, each with the stored cid, the current loc and the
        // time.
        DialogSheet.showWaringDialog_norifyaddress(NavigateNewActivity.this, data.getDamt(), data.getTarget().getAddr(), new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                notiMap = new HashMap<>();
                notiMap.put("id", id);
                notiMap.put("cid", cid);

                if (position == 0) {
                    notiMap.put("loc", loc);
                    notiMap.put("sec", (System.currentTimeMillis() / 1000) + "");
                    notiMap.put("pass", "false");
                    mPresenter.setNotityAddress(notiMap);


                } else {
                    notiMap.put("loc", loc);
                    notiMap.put("sec", (System.currentTimeMillis() / 1000) + "");
                    notiMap.put("pass", "true");
                    mPresenter.setNotityAddress(notiMap);


                }


            }
        });
    }

    /**
     * type echoes the tag passed to getFeeCalc: 128 fills the toll amount, 130 fills the return
     * amount, and any other type is ignored. showCutomeDialog assigns both money fields before
     * their requests so that each callback has a field to fill.
     */
    @Override
    public void showFeeCalcSuccess(FeeCalcBean data, long type) {
        if (data != null) {
            String amt = data.getData().getAmt();
            if (type == 128) {
                etHighSpeedMoney.setText(amt);
            } else if (type == 130) {
                etRebackMoney.setText(amt);
            }
        }
    }

    // 确认通知乘客回调
    @Override
    public void showSucessSetNotify(String data) {
        // Only an accepted change (pass "true") that is both charged (isFufei) and flagged pre
        // (isFufei_yu) is announced, with AMap's voice paused during the speech.
        if (notiMap != null && notiMap.get("pass").equals("true")) {//同意改地址
            if (isFufei && isFufei_yu) {
                if (mAMapNavi != null) {
                    mAMapNavi.stopSpeak();
                }
                if (xunFeiUtil == null) {
                    xunFeiUtil = new XunFeiUtil();
                }
                xunFeiUtil.showSpeak_lisener(NavigateNewActivity.this, getString(R.string.xunfei_show_notify_success), new XunFeiUtil.IsFinishSpeak() {
                    @Override
                    public void speakFinish() {
                        if (mAMapNavi != null) {
                            mAMapNavi.startSpeak();
                        }
                    }
                });
            }
        }
    }

    /**
     * bt_open_close toggles the detail panel and the arrow together. The phone button asks the
     * server for a number to call, with the order id and fixed idt and biz values, and
     * showSucessVmobData handles the reply.
     */
    @OnClick({R.id.bt_open_close, R.id.tv_order_cancel, R.id.iv_call_phone, R.id.tv_order_fee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_open_close:
                if (View.GONE == llDetial.getVisibility()) {
                    llDetial.setVisibility(View.VISIBLE);
                    btStatu.setSelected(true);
                } else {
                    llDetial.setVisibility(View.GONE);
                    btStatu.setSelected(false);
                }
                break;

            case R.id.tv_order_cancel:
                showCancelPopu();
                break;
            case R.id.iv_call_phone:
            	vMob = new HashMap();
            	vMob.put("oid", id);
            	vMob.put("idt", "DUser");
            	vMob.put("biz", "KC");
            	mPresenter.getVmob(vMob);
                break;
            case R.id.tv_order_fee:
                showCutomeDialog();
                break;
        }
    }

    /**
     * Navi view callbacks this screen does not act on; they exist to satisfy AMapNaviViewListener.
     */
    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {


    }

    @Override
    public void onNaviViewLoaded() {


    }

    @Override
    public void onNaviSetting() {


    }

    @Override
    public void onNaviCancel() {


    }

    @Override
    public boolean onNaviBackClick() {

        return false;
    }

    @Override
    public void onNaviMapMode(int i) {


    }

    @Override
    public void onNaviViewShowMode(int i) {


    }

    /**
     * Engine callbacks with no behaviour here. This screen acts only on location, guidance info,
     * arrival, intersection views and route success.
     */
    @Override
    public void onInitNaviSuccess() {


    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {


    }

    /**
     * Rebuilds loc from each fix with longitude first; for example, latitude 39.9 and longitude
     * 116.4 give "116.4,39.9". When isWait is set, the route is planned again once, since
     * refreshRoute clears the flag.
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {

        loc = location.getCoord().getLongitude() + "," + location.getCoord().getLatitude();
        if (isWait) {
            refreshRoute();
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {


    }

    @Override
    public void onGetNavigationText(String s) {


    }

    @Override
    public void onEndEmulatorNavi() {


    }

    /**
     * Guidance stops on every arrival. The arrival prompt is spoken only while heading to the
     * pickup, that is, when the label reads "接到乘客".
     */
    @Override
    public void onArriveDestination() {

        String trim1 = tvCloseCar.getText().toString().trim();
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
        }
        if (trim1.equals("接到乘客")) {
            if (xunFeiUtil == null) {
                xunFeiUtil = new XunFeiUtil();
            }
            xunFeiUtil.showSpeak(NavigateNewActivity.this, getString(R.string.xunfei_startaddress));
        }
    }

    @Override
    public void onCalculateRouteFailure(int errCode) {

    }

    @Override
    public void onReCalculateRouteForYaw() {


    }

    @Override
    public void onReCalculateRouteForTrafficJam() {


    }

    @Override
    public void onArrivedWayPoint(int wayID) {


    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {


    }

    /**
     * Copies the next road name, distance left in the current step, and remaining route distance
     * and time into the custom panel, formatted by NaviUtil.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        textNextRoadName.setText(naviInfo.getNextRoadName());
        textNextRoadDistance.setText(NaviUtil.formatKM(naviInfo.getCurStepRetainDistance()));
        int pathRetainDistance = naviInfo.getPathRetainDistance();
        int pathRetainTime = naviInfo.getPathRetainTime();
        tvShengyu.setText("剩余" + NaviUtil.formatKM(pathRetainDistance));
        tvYujiTime.setText(NaviUtil.formatTM(pathRetainTime));

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {


    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {


    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {


    }

    /**
     * Shows the real intersection image in place of the left card; hideCross swaps them back.
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        mRealCrossView.setIntersectionBitMap(aMapNaviCross);
        naviSdkAutonaviPortLeftwidget.setVisibility(View.GONE);
        mRealCrossView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCross() {
        naviSdkAutonaviPortLeftwidget.setVisibility(View.VISIBLE);
        mRealCrossView.setVisibility(View.GONE);
    }

    /**
     * Any error while drawing the 3D junction is printed and swallowed so guidance continues. The
     * left card stays hidden until hideModeCross.
     */
    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        naviSdkAutonaviPortLeftwidget.setVisibility(View.GONE);
        try {
            mModeCrossView.showCrossOverlay(aMapModelCross.getPicBuf1());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void hideModeCross() {
        naviSdkAutonaviPortLeftwidget.setVisibility(View.VISIBLE);
        mModeCrossView.hideCrossOverlay();
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {


    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {


    }

    @Override
    public void hideLaneInfo() {


    }

    /**
     * Picks the markers and starts guidance for the step. On the pickup step, the waypoint and the
     * end both use the start icon; on drop-off, the end uses the end icon.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        String trim = tvCloseCar.getText().toString().trim();
        if (trim.equals("接到乘客")) {
            AMapNaviViewOptions aMapNaviViewOptions = mAMapNaviView.getViewOptions();
            aMapNaviViewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.car1));
            aMapNaviViewOptions.setWayPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start));
            aMapNaviViewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start));
            mAMapNaviView.setViewOptions(aMapNaviViewOptions);
        } else if (trim.equals("送达乘客")) {
            AMapNaviViewOptions aMapNaviViewOptions = mAMapNaviView.getViewOptions();
            aMapNaviViewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.end));
            mAMapNaviView.setViewOptions(aMapNaviViewOptions);
        }
        // Label "去接乘客" starts guidance with mode 3 and view mode 2 and hides the left card. Every
        // other label uses mode 1 and view mode 1 and shows the card.
        if (trim.equals("去接乘客")) {
            naviSdkAutonaviPortLeftwidget.setVisibility(View.GONE);
            mAMapNavi.startNavi(3);
            mAMapNaviView.setShowMode(2);

        } else {
            naviSdkAutonaviPortLeftwidget.setVisibility(View.VISIBLE);
            mAMapNavi.startNavi(1);
            mAMapNaviView.setShowMode(1);
        }

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {


    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {


    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {


    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {


    }

    @Override
    public void onPlayRing(int i) {


    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {


    }

    @Override
    public void onGpsSignalWeak(boolean b) {


    }

    @Override
    public void onInitNaviFailure() {


    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {


    }

    @Override
    public void onMapTypeChanged(int mapType) {

    }

    //乘客修改目的地时停止导航并获取变更详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifiAddress(Event.NotifuEndAddress addressEvent) {
        // Guidance stops for any address event, even one for a different order.
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
        }

        // Only events for this order fetch the change details. cid is kept for the reply in
        // showSucessNotifyAddress.
        if (id.equals(addressEvent.oid)) {
            HashMap map = new HashMap<>();
            cid = addressEvent.cid;
            map.put("id", addressEvent.oid);
            map.put("cid", addressEvent.cid);
            map.put("loc", loc);
            map.put("sec", (System.currentTimeMillis() / 1000) + "");
            mPresenter.notifyAddress(map);


        }

    }

    /**
     * Any order list refresh stops guidance and fetches this order again, so ShowSuccessData
     * recomputes the label and the route.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifiOrder(Event.OrderListRefresh refreshEvent) {
        if (mAMapNavi != null) {
            mAMapNavi.stopNavi();
        }
        mPresenter.getOrderDetail(detailMap);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the screen closes only through the finish, arrive or cancel
        // callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Fixed points that onCreate puts into sList and eList.
     */
    protected NaviLatLng mEndLatlng = new NaviLatLng(40.084894, 116.603039);
    protected NaviLatLng mStartLatlng = new NaviLatLng(39.825934, 116.342972);
    /**
     * Route lists handed to calculateDriveRoute as origin, destination and waypoints. Their roles
     * change by step; for example, in the pickup leg sList holds the pickup as a waypoint.
     */
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> wayList = new ArrayList<NaviLatLng>();
    private AMapModeCrossOverlay mModeCrossView;
    //判断别人是否通知改地址并支付费用
    private boolean isFufei = false;
    /**
     * Set from the order detail's pre flag in ShowSuccessData.
     */
    private boolean isFufei_yu = false;
    private AMap aMap;

    /**
     * Plans the route again from the latest loc, with wayList as the current-position origin.
     * Drop-off routes to loc_end, the pickup label routes to loc_start, and any other label routes
     * to loc_end via loc_start.
     */
    private void refreshRoute() {
        String trim = tvCloseCar.getText().toString().trim();

        // wayList is cleared only when loc parses. On a failed parse, isWait stays true and the
        // last origin is kept.
        if ((!TextUtils.isEmpty(loc)) && loc.contains(",")) {
            wayList.clear();
            isWait = false;
            String[] split2 = loc.split(",");
            wayList.add(new NaviLatLng(Double.parseDouble(split2[1]), Double.parseDouble(split2[0])));

        } else {
            isWait = true;
        }
        if ((!TextUtils.isEmpty(loc_start)) && loc_start.contains(",")) {

            String[] split = loc_start.split(",");
            sList.clear();
            sList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));

        }
        if ((!TextUtils.isEmpty(loc_end)) && loc_end.contains(",")) {

            String[] split = loc_end.split(",");
            eList.clear();
            eList.add(new NaviLatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
        }
        mAMapNavi.stopNavi();
        if ("送达乘客".equals(trim)) {//去送乘客
            mAMapNavi.calculateDriveRoute(wayList, eList, null, 10);

        } else if ("接到乘客".equals(trim)) {//去请乘客
            mAMapNavi.calculateDriveRoute(wayList, sList, null, 10);

        } else {
            mAMapNavi.calculateDriveRoute(wayList, eList, sList, 10);
        }

    }

    /**
     * Opens a focused popup at 90% of the screen width (1080 px gives 972), dims the window, and
     * offers four reason labels plus a note. Both buttons build the reason the same way and send a
     * cancel; bt_cancel sends blist=true.
     */
    private void showCancelPopu() {
        int dp255 = 0;
        dp255 = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        View view = View.inflate(this, R.layout.popu_cancel, null);
        final PopupWindow pw_cancel = new PopupWindow(view,//
                dp255,//
                WindowManager.LayoutParams.WRAP_CONTENT, true);//
        pw_cancel.setFocusable(true);// 获得焦点
        // 设置弹框以外区域可点击
        pw_cancel.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        pw_cancel.setBackgroundDrawable(new BitmapDrawable());
        pw_cancel.showAtLocation(view, Gravity.CENTER, 0,//
                0);
        // 设置屏幕的背景灰色半透明效果
        chageWindown(0.4f);
        LabelsView labels = view.findViewById(R.id.labels);
        List<String> strList = new ArrayList<>();
        strList.add("临时有事");
        strList.add("乘客已出发");
        strList.add("乘客爽约");
        strList.add("其他情况");
        labels.setLabels(strList);
        // 监听弹框关闭事件
        pw_cancel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹框关闭由背景灰色半透明效果变为透明色
                chageWindown(1.0f);
            }
        });
        EditText etMark = view.findViewById(R.id.et_emarks);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected labels are joined with commas and the note is appended; for example,
                // two labels plus the note "late" give "a,b,late". With no label, the note alone
                // is used, and an empty result shows a toast and keeps the popup open.
                List<String> strList = labels.getSelectLabelDatas();
                String mark = etMark.getText().toString().trim();
                if (strList.size() > 0) {
                    String join = String.join(",", strList);
                    if (!TextUtils.isEmpty(mark)) {
                        join += ("," + mark);
                    }
                    mark = join;
                }
                if (TextUtils.isEmpty(mark)) {
                    ToastUtil.showToast("原因描述不能为空！");
                    return;
                }
                cancelMap = new HashMap<>();
                cancelMap.put("id", id);
                cancelMap.put("blist", "true");
                // Concatenating with an empty string turns a null loc into the text "null" instead
                // of a null value.
                cancelMap.put("loc", loc + "");
                cancelMap.put("sec", (System.currentTimeMillis() / 1000) + "");
                cancelMap.put("memo", mark);
                mPresenter.subOrderCancel(cancelMap);
                pw_cancel.dismiss();
            }
        });
        // Same reason building and request as bt_cancel, except that blist is "false".
        Button bt_ok = view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strList = labels.getSelectLabelDatas();
                String mark = etMark.getText().toString().trim();
                if (strList.size() > 0) {
                    String join = String.join(",", strList);
                    if (!TextUtils.isEmpty(mark)) {
                        join += ("," + mark);
                    }
                    mark = join;
                }
                if (TextUtils.isEmpty(mark)) {
                    ToastUtil.showToast("原因描述不能为空！");
                    return;
                }

                cancelMap = new HashMap<>();
                cancelMap.put("id", id);
                cancelMap.put("blist", "false");
                cancelMap.put("loc", loc + "");
                cancelMap.put("sec", (System.currentTimeMillis() / 1000) + "");
                cancelMap.put("memo", mark);
                mPresenter.subOrderCancel(cancelMap);
                pw_cancel.dismiss();

            }
        });

    }

    /**
     * 屏幕背景半透明
     *
     * @param f
     */
    private void chageWindown(float f) {
        // 创建属性对象
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        // 赋透明值
        layoutParams.alpha = f;
        // Alpha 0.4 dims the screen behind the cancel popup and 1.0 restores it; the dim flag is
        // added on both calls.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 窗口属性参数更改后立即刷新屏幕
        getWindow().setAttributes(layoutParams);

    }

    /**
     * Builds the four-tab fee dialog (parking, toll, return, other) and prefills addresses from
     * the order. It asks the server to price the toll route pickup to destination (tag 128) and
     * the return route destination to pickup (tag 130), then shows the dialog sized from the
     * screen width.
     */
    private void showCutomeDialog() {

        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.alert_custom, null);
        // 取消按钮的点击事件
        dialogLayout.findViewById(R.id.iv_dismiss).setOnClickListener(v -> {
            // The close icon dismisses through the alertDialog field, which is assigned below
            // before the dialog is shown.
            alertDialog.dismiss();
        });
        RadioGroup rgTab = dialogLayout.findViewById(R.id.rb_tab);
        RadioButton rbPark = dialogLayout.findViewById(R.id.rb_park);
        RadioButton rbHighSpeed = dialogLayout.findViewById(R.id.rb_high_speed);
        RadioButton rbReback = dialogLayout.findViewById(R.id.rb_reback);
        RadioButton rbOther = dialogLayout.findViewById(R.id.rb_other);
        RelativeLayout rlPark = dialogLayout.findViewById(R.id.rl_park);
        RelativeLayout rlHighSpeed = dialogLayout.findViewById(R.id.rl_high_speed);
        RelativeLayout rlReback = dialogLayout.findViewById(R.id.rl_reback);
        RelativeLayout rlOther = dialogLayout.findViewById(R.id.rl_other);


        AppCompatEditText etPark = dialogLayout.findViewById(R.id.et_park);
        btPark = dialogLayout.findViewById(R.id.bt_park);
        // Limits entry to two decimal places, using the filter from ExpensesActivity.
        etPark.setFilters(new InputFilter[]{new ExpensesActivity.DecimalDigitsInputFilter(2)});
        btPark.setOnClickListener(view -> {
            String money = etPark.getText().toString().trim();
            ConfirmPark(money);
        });
        etHighSpeedStart = dialogLayout.findViewById(R.id.et_start);
        etHighSpeedEnd = dialogLayout.findViewById(R.id.et_end);
        etHighSpeedStart.setText(start_address_nocity);
        etHighSpeedEnd.setText(end_address_nocity);
        etHighSpeedMoney = dialogLayout.findViewById(R.id.et_high_speed_money);
        btHighSpeed = dialogLayout.findViewById(R.id.bt_high_speed);
        // Tapping a route field opens the location search. Picks come back through
        // onActivityResult with request codes 127 to 130, matching openMap ids 1 to 4.
        etHighSpeedStart.setOnClickListener(view -> {
            openMap(1);


        });
        etHighSpeedEnd.setOnClickListener(view -> {
            openMap(2);

        });
        btHighSpeed.setOnClickListener(view -> {
            String money = etHighSpeedMoney.getText().toString().trim();
            ConfirmHighSpeed(money);

        });
        // etHighSpeedMoney is assigned above, so showFeeCalcSuccess can fill it when the tag 128
        // result arrives.
        HashMap<String, String> calcMap = new HashMap<>();
        calcMap.put("sloc", loc_start);
        calcMap.put("tloc", loc_end);
        mPresenter.getFeeCalc(calcMap, 128);
        etRebackStart = dialogLayout.findViewById(R.id.et_reback_start);
        etRebackEnd = dialogLayout.findViewById(R.id.et_reback_end);
        etRebackMoney = dialogLayout.findViewById(R.id.et_reback_money);
        etRebackStart.setText(end_address_nocity);
        etRebackEnd.setText(start_address_nocity);
        etRebackMoney.setFilters(new InputFilter[]{new ExpensesActivity.DecimalDigitsInputFilter(2)});
        btReback = dialogLayout.findViewById(R.id.bt_reback);
        etRebackStart.setOnClickListener(view -> {
            openMap(3);

        });
        etRebackEnd.setOnClickListener(view -> {
            openMap(4);
        });
        btReback.setOnClickListener(view -> {
            String money = etRebackMoney.getText().toString().trim();
            ConfirmReback(money);
        });
        HashMap<String, String> calcRebackMap = new HashMap<>();
        calcRebackMap.put("sloc", loc_end);
        calcRebackMap.put("tloc", loc_start);
        // etRebackMoney is assigned above for the same reason, ahead of the tag 130 result.
        mPresenter.getFeeCalc(calcRebackMap, 130);
        etOtherMoney = dialogLayout.findViewById(R.id.et_other_money);
        etOtherNote = dialogLayout.findViewById(R.id.et_other_note);
        btOther = dialogLayout.findViewById(R.id.bt_other);
        etOtherMoney.setFilters(new InputFilter[]{new ExpensesActivity.DecimalDigitsInputFilter(2)});
        btOther.setOnClickListener(view -> {
            String money = etOtherMoney.getText().toString().trim();
            String notes = etOtherNote.getText().toString().trim();
            ConfirmOther(money, notes);
        });
        // 切换费用类型
        rgTab.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // Keeps the four radio buttons and panels in step by hand. Hidden panels are set
            // INVISIBLE, not GONE, so they keep their layout space.
            rgTab.check(checkId);
            switch (checkId) {
                case R.id.rb_park:
                    rbPark.setChecked(true);
                    rbHighSpeed.setChecked(false);
                    rbReback.setChecked(false);
                    rbOther.setChecked(false);
                    rlPark.setVisibility(View.VISIBLE);
                    rlHighSpeed.setVisibility(View.INVISIBLE);
                    rlReback.setVisibility(View.INVISIBLE);
                    rlOther.setVisibility(View.INVISIBLE);


                    break;
                case R.id.rb_high_speed:
                    rbPark.setChecked(false);
                    rbHighSpeed.setChecked(true);
                    rbReback.setChecked(false);
                    rbOther.setChecked(false);
                    rlPark.setVisibility(View.INVISIBLE);
                    rlHighSpeed.setVisibility(View.VISIBLE);
                    rlReback.setVisibility(View.INVISIBLE);
                    rlOther.setVisibility(View.INVISIBLE);
                    break;
                case R.id.rb_reback:
                    rbPark.setChecked(false);
                    rbHighSpeed.setChecked(false);
                    rbReback.setChecked(true);
                    rbOther.setChecked(false);
                    rlPark.setVisibility(View.INVISIBLE);
                    rlHighSpeed.setVisibility(View.INVISIBLE);
                    rlReback.setVisibility(View.VISIBLE);
                    rlOther.setVisibility(View.INVISIBLE);

                    break;
                case R.id.rb_other:
                    rbPark.setChecked(false);
                    rbHighSpeed.setChecked(false);
                    rbReback.setChecked(false);
                    rbOther.setChecked(true);
                    rlPark.setVisibility(View.INVISIBLE);
                    rlHighSpeed.setVisibility(View.INVISIBLE);
                    rlReback.setVisibility(View.INVISIBLE);
                    rlOther.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });

        // Window attributes are set after show, once getWindow has a window to size. The width is
        // the screen width minus dp2Px(40), and the height equals the screen width.
        alertDialog = new AlertDialog.Builder(this).setView(dialogLayout).create();
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2Px(this, 40));
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Closes the dialog and creates an Other fee with the typed amount and note for this order.
     * The amount is sent as typed, so an empty field sends an empty amt.
     */
    private void ConfirmOther(String money, String notes) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HashMap<String, String> parkMap = new HashMap<>();
        parkMap.put("prod", "Kc");
        parkMap.put("type", "Other");
        parkMap.put("amt", money);
        parkMap.put("oid", id);
        parkMap.put("memo", notes);
        mPresenter.getFeeCreate(parkMap);

    }

    /**
     * Closes the dialog and creates a Park fee that carries only the amount and the order id.
     */
    private void ConfirmPark(String money) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HashMap<String, String> parkMap = new HashMap<>();
        parkMap.put("prod", "Kc");
        parkMap.put("type", "Park");
        parkMap.put("amt", money);
        parkMap.put("oid", id);
        mPresenter.getFeeCreate(parkMap);


    }

    /**
     * The toll fee carries the route endpoints: codes, addresses and "lng,lat" locations from the
     * order, with codes and addresses replaced by any map picks from results 127 and 128.
     */
    private void ConfirmHighSpeed(String atm) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HashMap<String, String> highSpeedMap = new HashMap<>();
        highSpeedMap.put("prod", "Kc");
        highSpeedMap.put("type", "Toll");
        highSpeedMap.put("amt", atm);
        highSpeedMap.put("oid", id);
        highSpeedMap.put("scode", startAdcode);
        highSpeedMap.put("saddr", start_address_nocity);
        highSpeedMap.put("sloc", loc_start);
        highSpeedMap.put("tcode",endAdcode);
        highSpeedMap.put("taddr", end_address_nocity);
        highSpeedMap.put("tloc", loc_end);
        mPresenter.getFeeCreate(highSpeedMap);
    }

    /**
     * Without a picked return start, the return route is destination to pickup from the order.
     * With one, it uses the picked points formatted longitude first, so 116.4 and 39.9 give
     * "116.4,39.9", and an end that was never picked stays 0.0.
     */
    private void ConfirmReback(String atm) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HashMap highSpeedMap = new HashMap<>();
        highSpeedMap.put("prod", "Kc");
        highSpeedMap.put("type", "Back");
        highSpeedMap.put("amt", atm);
        highSpeedMap.put("oid", id);
        if (TextUtils.isEmpty(start_address_nocity_reback)) {
            highSpeedMap.put("scode", endAdcode);
            highSpeedMap.put("saddr", end_address_nocity);
            highSpeedMap.put("sloc", loc_end);
            highSpeedMap.put("tcode", startAdcode);
            highSpeedMap.put("taddr", start_address_nocity);
            highSpeedMap.put("tloc", loc_start);
        } else {
            highSpeedMap.put("scode", startAdcode_reback);
            highSpeedMap.put("saddr", start_address_nocity_reback);
            highSpeedMap.put("sloc", longitude_start_reback + "," + latitude_start_reback);
            highSpeedMap.put("tcode", endAdcode_reback);
            highSpeedMap.put("taddr", end_address_nocity_reback);
            highSpeedMap.put("tloc", longitude_end_reback + "," + latitude_end_reback);
        }
        mPresenter.getFeeCreate(highSpeedMap);
    }

    /**
     * id chooses the field: 1 and 3 pick a start (request codes 127 and 129), and 2 and 4 pick an
     * end (128 and 130). Every case first needs location services enabled; otherwise it calls
     * toOpenGPS.
     */
    private void openMap(int id) {
        boolean locationEnabled = CommontUtil.isLocationEnabled(this);
        // Shared intent for the start picks. The end picks build their own intent that carries the
        // chosen start.
        Intent intent = new Intent(NavigateNewActivity.this, HitchhikerMapSearchActivity.class);
        switch (id) {
            case 1:
                if (!locationEnabled) {
                    toOpenGPS(NavigateNewActivity.this);
                } else {
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("isDriver",true);
                    startActivityForResult(intent, 127);
                }
                break;

            case 2:
                if (!locationEnabled) {
                    toOpenGPS(NavigateNewActivity.this);
                } else {
                    // Zero coordinates mean no start has been picked for the toll route, so the
                    // end pick is refused with a toast.
                    if (latitude_start == 0 || longitude_start == 0) {
                        ToastUtil.showToast("请选择出发点...");
                        return;
                    }
                    if (TextUtils.isEmpty(cityName)) {
                        ToastUtil.showToast("还未定位到位置，请稍等");
                        return;
                    }

                    Intent intent2 = new Intent(NavigateNewActivity.this, HitchhikerMapSearchActivity.class);
                    intent2.putExtra("cityCode", cityCode);
                    intent2.putExtra("cityName", cityName);
                    intent2.putExtra("startAdcode", startAdcode);
                    intent2.putExtra("startadressNocity", start_address_nocity);
                    intent2.putExtra("start_address", etHighSpeedStart.getText().toString().trim());
                    intent2.putExtra("latitude_start", latitude_start);
                    intent2.putExtra("longitude_start", longitude_start);
                    intent2.putExtra("isDriver",true);
                    startActivityForResult(intent2, 128);
                }

                break;

            case 3:
                if (!locationEnabled) {
                    toOpenGPS(NavigateNewActivity.this);
                } else {
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("isDriver",true);

                    startActivityForResult(intent, 129);
                }
                break;

            case 4:
                if (!locationEnabled) {
                    toOpenGPS(NavigateNewActivity.this);
                } else {
                    if (latitude_start_reback == 0 || longitude_start_reback == 0) {
                        ToastUtil.showToast("请选择出发点...");
                        return;
                    }
                    if (TextUtils.isEmpty(cityName)) {
                        ToastUtil.showToast("还未定位到位置，请稍等");
                        return;
                    }

                    Intent intent4 = new Intent(NavigateNewActivity.this, HitchhikerMapSearchActivity.class);
                    intent4.putExtra("cityCode", cityCode);
                    intent4.putExtra("cityName", cityName);
                    intent4.putExtra("startadressNocity", start_address_nocity_reback);
                    intent4.putExtra("start_address", etRebackStart.getText().toString().trim());
                    intent4.putExtra("latitude_start", latitude_start_reback);
                    intent4.putExtra("longitude_start", longitude_start_reback);
                    intent4.putExtra("isDriver",true);
                    startActivityForResult(intent4, 130);
                }
                break;
        }
    }

    /**
     * Only RESULT_OK results are used, so a cancelled search leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A start pick for the toll route updates the shared start fields and the dialog's
                // start text.
                case 127:
                    start_address_nocity = data.getStringExtra("start_address_nocity");
                    startadress_city = data.getStringExtra("startadress_city");

                    latitude_start = data.getDoubleExtra("latitude", 0);
                    longitude_start = data.getDoubleExtra("longitude", 0);
                    startAdcode = data.getStringExtra("startAdcode");
                    etHighSpeedStart.setText(start_address_nocity);
                    poiId = data.getStringExtra("poiId");


                    break;


                // An end pick for the toll route returns both ends. The fee is recalculated with
                // tag 128 so the toll amount follows the picked points.
                case 128:
                    data.getStringExtra("start_address");
                    end_address = data.getStringExtra("end_address");
                    latitude_start = data.getDoubleExtra("latitude_start", 0);
                    longitude_start = data.getDoubleExtra("longitude_start", 0);
                    latitude_end = data.getDoubleExtra("latitude_end", 0);

                    longitude_end = data.getDoubleExtra("longitude_end", 0);
                    endAdcode = data.getStringExtra("endAdcode");
                    end_address_nocity = data.getStringExtra("end_address_nocity");
                    data.getStringExtra("startadressNocity");
                    poiId = data.getStringExtra("poiId");
                    data.getStringExtra("spid");

                    etHighSpeedEnd.setText(end_address_nocity);
                    HashMap<String, String> calcMap = new HashMap<>();
                    calcMap.put("sloc", longitude_start + "," + latitude_start);
                    calcMap.put("tloc", longitude_end + "," + latitude_end);
                    mPresenter.getFeeCalc(calcMap, 128);

                    break;

                // A start pick for the return route fills the _reback fields, which switches
                // ConfirmReback to the picked route.
                case 129:
                    start_address_nocity_reback = data.getStringExtra("start_address_nocity");
                    startadress_city_reback = data.getStringExtra("startadress_city");

                    latitude_start_reback = data.getDoubleExtra("latitude", 0);
                    longitude_start_reback = data.getDoubleExtra("longitude", 0);
                    startAdcode_reback = data.getStringExtra("startAdcode");
                    etRebackStart.setText(start_address_nocity_reback);
                    poiId_reback = data.getStringExtra("poiId");


                    break;

                // An end pick for the return route fills the _reback end fields and the dialog's
                // end text.
                case 130:
                    end_address_reback = data.getStringExtra("end_address");
                    latitude_end_reback = data.getDoubleExtra("latitude_end", 0);
                    longitude_end_reback = data.getDoubleExtra("longitude_end", 0);
                    endAdcode_reback = data.getStringExtra("endAdcode");
                    end_address_nocity_reback = data.getStringExtra("end_address_nocity");

                    poiId_reback = data.getStringExtra("poiId");
                    etRebackEnd.setText(end_address_nocity_reback);


                    break;

                default:
                    break;

            }

        }

    }

    /**
     * Accepts an edit only if the resulting text is digits with an optional point and at most
     * decimalDigits digits after it. With 2, "3.14" passes, but typing "1" to make "3.141" is
     * rejected.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence in, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would be after the edit by splicing the new characters over
            // dest's replaced range.
            StringBuilder sb = new StringBuilder(dest);
            sb.replace(dstart, dend, in.subSequence(start, end).toString());
            String newValue = sb.toString();
            // The pattern also accepts an empty string, a leading point such as ".5" and a
            // trailing point such as "5.".
            if (newValue.matches("^\\d*(\\.\\d{0," + decimalDigits + "})?$")) {
                // 符合要求，返回null表示接受输入
                return null;
            } else {
                // 不符合要求
                if (in.length() == 0) {
                    // 如果输入的是删除操作，则返回原始字符串
                    return dest.subSequence(dstart, dend);
                } else {
                    // 否则返回空字符串，表示拒绝输入
                    return "";
                }
            }
        }
    }


}
