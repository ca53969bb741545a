/*
 * Runs the driver's main screen. On start it asks for location, phone, storage and overlay
 * permissions, logs any Bugly upgrade info, registers a push tag and alias, and asks the presenter
 * for user info. ShowSuccessData caches phone and car ids and decides whether the driver qualifies
 * for line work. It then builds a two-page ViewPager2 with a tab indicator and shows a service-fee
 * reminder or stop dialog whose pay sheet submits Alipay or WeChat orders through the presenter.
 * ShowSuccessPayData and ShowSuccessPayWXData hand the returned order data to each payment SDK.
 * onResume schedules TcpService when it isn't running, and onNewIntent stops it and closes the
 * screen.
 */
package com.raldelia.driver.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.MainActivity02Contract;
import com.raldelia.driver.presenter.activity.MainActivity02Presenter;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.fragment.ExpressBusFragment;
import com.raldelia.driver.ui.fragment.LineFragment02;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.MyLog;
import com.raldelia.driver.utils.SMSUtil;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.ScaleTransitionPagerTitleView;
import com.raldelia.driver.view.ViewPager2Helper;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import permissions.dispatcher.PermissionUtils;

public class MainActivity02 extends BaseActivity<MainActivity02Presenter> implements MainActivity02Contract.View {

    /**
     * Intent extra read by onNewIntent: true closes this screen without opening LoginActivity
     * first.
     */
    public static final String TAG_EXIT = "exit";
    @BindView(R.id.view_pager2)
    ViewPager2 viewPager2;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.toUcenter)
    RelativeLayout toUcenter;
    @BindView(R.id.tv_cno)
    TextView tvCno;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.rl_route)
    RelativeLayout rlRoute;
    /**
     * Tab labels in page order. The indicator asks for one title per entry in mFragmentList, so
     * this list needs at least as many entries.
     */
    private List<String> title = new ArrayList<>();

    /**
     * Created once and reused on every initView call, so repeated user-info loads keep the same
     * express page. It is also notified when location is granted in onRequestPermissionsResult.
     */
    private ExpressBusFragment expressBusFragment;
    /**
     * 是否有专线司机
     */
    private boolean isLineDriver = false;
    /**
     * Last user info from ShowSuccessData. It is null until the first load, which onViewClicked
     * checks before opening AddRouteActivity.
     */
    UserInfoBean userinfo;
    /**
     * Stays true when the notification check throws, so no notification prompt appears in that
     * case.
     */
    boolean isOpened = true;
    /**
     * Pages shared by the ViewPager2 adapter and the indicator count. initView clears and refills
     * it.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Request map that the click listeners replace with a fresh pid entry before calling
     * setTestMoneyFinish.
     */
    HashMap<String, String> testMap;

    /**
     * Only logs the upgrade info Bugly currently holds; it logs a notice and returns when there is
     * none.
     */
    private void loadUpgradeInfo() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            MyLog.e("","无升级信息");
            return;
        }
        MyLog.e("","id: " + upgradeInfo.id + "\n标题: " + upgradeInfo.title + "\n升级说明: " + upgradeInfo.newFeature
                + "\nversionCode: " + upgradeInfo.versionCode + "\nversionName: " + upgradeInfo.versionName
                + "\n发布时间: " + upgradeInfo.publishTime + "\n安装包Md5: " + upgradeInfo.apkMd5 + "\n安装包下载地址: "
                + upgradeInfo.apkUrl + "\n安装包大小: " + upgradeInfo.fileSize + "\n弹窗间隔（ms）: " + upgradeInfo.popInterval
                + "\n弹窗次数: " + upgradeInfo.popTimes + "\n发布类型（0:测试 1:正式）: " + upgradeInfo.publishType
                + "\n弹窗类型（1:建议 2:强制 3:手工）: " + upgradeInfo.upgradeType);
    }
    @Override
    public int getLayout() {
        return R.layout.activity_main2;
    }

    /**
     * The permission prompts run before the user-info request. The titles are filled before
     * ShowSuccessData can build the indicator that reads them.
     */
    @Override
    public void initEventAndData() {
        initSystamAlertPerMission();
        loadUpgradeInfo();
        // Any exception from the notification check is swallowed, leaving isOpened at true.
        try {
            isOpened = NotificationManagerCompat.from(MainActivity02.this).areNotificationsEnabled();
        } catch (Exception e) {
        }
        // An isoffline launch also opens NotifyMessageActivity on top of this screen.
        if (getIntent().getBooleanExtra("isoffline", false)) {
            startActivity(new Intent(this, NotifyMessageActivity.class));
        }
        bindUmengKey();
        // Cleared first so that a repeated call still leaves exactly two titles.
        title.clear();
        title.add("快车");
        title.add("专线");
        // Sends an empty parameter map; the answer arrives in ShowSuccessData.
        mPresenter.getUserInfo(new HashMap<>());
        if (!isOpened) {
            DialogSheet.showWarnDialog_cancel(this, new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only position 1 opens the notification settings; other positions do nothing
                    // here.
                    if (position == 1) {
                        openNotifyPermission();
                    }
                }
            }, "为了更好的体验，请授权通知权限");
        }
    }

    /**
     * 启动后台弹框权限
     */
    private void initSystamAlertPerMission() {
        // The runtime-permission sheet appears only when onNever hasn't stored reject and not all
        // of PERMISSION_PERMISSIONSUCCESS are granted. Any tap on it starts the
        // PermissionsDispatcher request.
        if (!CacheUtil.getBooleanData("reject", false) && !PermissionUtils.hasSelfPermissions(this, PERMISSION_PERMISSIONSUCCESS)) {
            DialogSheet.showWarnDialog(MainActivity02.this, new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    Log.e("tag", "onItemClick: " + position);
                    MainActivity02PermissionsDispatcher.permissionSuccessWithPermissionCheck(MainActivity02.this);
                }
            }, "   因车业务需要，需要您同意开启\n  定位、存储、电话权限");

        }
        // Built on every call, but shown only on Android M and later while overlay drawing is not
        // allowed and the user hasn't refused before. Cancel stores alert_agree, so later launches
        // show only the toast.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("因车业务需要后台听单功能，需要您同意开启出现在其他应用上权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast("您已经拒绝开启出现在其他应用上权限，为了您更好的体验后台听单功能，请到设置中手动开启！");
                        CacheUtil.saveBooleanData(MainActivity02.this, "alert_agree", true);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity02PermissionsDispatcher.onNedSystemAleatWindowWithPermissionCheck(MainActivity02.this);
                    }
                }).setCancelable(false).create();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // 用户未授权，显示提示信息，并提供跳转到系统设置页面的选项
                if (CacheUtil.getBooleanData("alert_agree", false)) {
                    ToastUtil.showToast("您已经拒绝开启出现在其他应用上权限，为了您更好的体验后台听单功能，请到设置中手动开启！");
                } else {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        }
    }

    void onNedSystemAleatWindow() {

    }

    /**
     * 友盟key
     */
    private void bindUmengKey() {
        // Adds the push tag A04 and sets the cached user id as the alias under alias type USER_ID.
        // Both callbacks only log the outcome.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                MyLog.e("PushHelper", isSuccess + result.toString());
            }
        }, "A04");
        mPushAgent.setAlias(CacheUtil.getStringData(CacheUtil.Key.USER_ID, "USER_ID"), "USER_ID", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                MyLog.e("PushHelper", b + s);
            }
        });
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }


    @OnClick({2131231710, 2131231465, 2131231654})
    public void onViewClicked(View view) {
        // The route row needs loaded user info with a cj part, whose sname and tname are passed to
        // AddRouteActivity. toUcenter opens MeActivity, and other ids are ignored.
        int id = view.getId();
        if (id != R.id.rl_route) {
            if (id == R.id.toUcenter) {
                startActivity(new Intent(this, MeActivity.class));
            }
        } else {
            if (userinfo == null || userinfo.getCj() == null) {
                ToastUtil.showToast("获取账号信息失败");
                return;
            }
            Intent intent = new Intent(this, AddRouteActivity.class);
            intent.putExtra("sname", userinfo.getCj().getSname());
            intent.putExtra("tname", userinfo.getCj().getTname());
            startActivity(intent);
        }
    }

    @Override
    public void ShowSuccessData(UserInfoBean data) {
        // A null result leaves every cached value and the whole UI unchanged.
        if (data == null) {
            return;
        }
        userinfo = data;
        UserInfoBean.CarBean car = data.getCar();
        CacheUtil.setString(this, CacheUtil.Key.USER_MOB, data.getMob());
        CacheUtil.setString(this, CacheUtil.Key.LAST_USER, data.getMob());
        // Without a car the service and terminal ids are cached as empty strings, so stale ids
        // from an earlier account don't remain.
        if (car != null) {
            CacheUtil.setString(this, CacheUtil.Key.SERVICE_ID, car.getSid());
            CacheUtil.setString(this, CacheUtil.Key.TERMINAL_Id, car.getTid());
        } else {
            CacheUtil.setString(this, CacheUtil.Key.SERVICE_ID, "");
            CacheUtil.setString(this, CacheUtil.Key.TERMINAL_Id, "");
        }
        UserInfoBean.CarBean car1 = data.getCar();
        if (car1 != null) {
            tvCno.setText(car1.getCno());
        }
        String driver = data.getDriver();
        String ins = data.getIns();
        // Approval needs both statuses to equal Pass exactly. For example, driver Pass with ins
        // Pending opens AuthInfoActivity and finishes this screen.
        if ("Pass".equals(driver) && "Pass".equals(ins)) {
            UserInfoBean.CjBean cj = data.getCj();
            // A missing cj or an empty lid means no line qualification: the route row is hidden
            // and the line page is built in non-line mode.
            if (cj == null || TextUtils.isEmpty(cj.getLid())) {
                /* 没有专线资格 */
                rlRoute.setVisibility(View.GONE);
                initView(false);
            } else {
                /* 有专线资格 */
                CacheUtil.saveBooleanData(this, CacheUtil.Key.IS_LINEDRIVER, true);
                if (cj != null) {
                    initView(true);
                    // isRoute decides whether the add-route row is visible before any tab is
                    // tapped.
                    if (cj.isRoute()) {
                        rlRoute.setVisibility(View.VISIBLE);
                    } else {
                        rlRoute.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            startActivity(new Intent(this, AuthInfoActivity.class));
            finish();
        }
        // The fee check still runs after the AuthInfoActivity branch has called finish, because
        // finish doesn't stop this method.
        UserInfoBean.CjBean cj = data.getCj();
        if (cj == null) {
            return;
        }
        UserInfoBean.CjBean.SrvfeeBean srvfee = cj.getSrvfee();
        if (srvfee == null) {
            return;
        }
        boolean stop = srvfee.isStop();
        // With stop true, the forced dialog fills its template with the start and end joined by "
        // 至 ", the count and the amount. Otherwise the reminder fills in the end date and days
        // left. In both dialogs position 1 opens the pay sheet for the srvfee ids and amount.
        if (stop) {
            //  弹窗 强制缴费
            String msg = String.format(getResources().getString(R.string.toast_stop_msg), srvfee.getStart() + " 至 " + srvfee.getEnd(), String.valueOf(srvfee.getCount()), srvfee.getAmt());
            DialogSheet.showWarnDialog_stop(this,
                    "尊敬的用户：", msg, "下次再说", "去缴费",
                    new DialogSheet.OnSheetClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 1) {
                                showPayDialog(srvfee.getIds(), srvfee.getAmt());
                            }
                        }
                    });
        } else {
            String msg = String.format(getResources().getString(R.string.toast_remind_msg), srvfee.getEnd(), String.valueOf(srvfee.getDay()));
            DialogSheet.showWarnDialog_remind(this,
                    "本期应缴纳费用: " + srvfee.getAmt() + "元", msg, "下次再说", "去缴费",
                    new DialogSheet.OnSheetClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 1) {
                                showPayDialog(srvfee.getIds(), srvfee.getAmt());
                            }
                        }
                    });
        }
    }

    /**
     * Bottom sheet showing the amount, with one row per payment channel. Both rows fill the same
     * map with ids and a cnl channel code, submit it through the presenter, then cancel the sheet.
     */
    private void showPayDialog(String id, String amt) {
        Dialog bottom4Dialog = new Dialog(this, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_serfee, null);
        ((TextView) dialogView.findViewById(R.id.tv_amt)).setText(amt);
        HashMap<String, String> map = new HashMap<>();
        dialogView.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            map.put("ids", id);
            map.put("cnl", "ALIPAY");
            mPresenter.submitSrvfeeMoney(map);
            bottom4Dialog.cancel();
        });
        dialogView.findViewById(R.id.ll_wxpay).setOnClickListener(v -> {
            // Without WeChat installed and supported, only a toast appears and the sheet stays
            // open.
            if (!SMSUtil.isWxAppInstalledAndSupported(this, "com.tencent.mm")) {
                ToastUtil.showToast("请安装微信...");
                return;
            }
            map.put("ids", id);
            map.put("cnl", "WXPAY");
            map.put("appid", "YOUR_WX_APP_ID");
            mPresenter.submitSrvfeeWXMoney(map);
            bottom4Dialog.cancel();
        });
        bottom4Dialog.setContentView(dialogView);
        // The inflated view has layout params only after setContentView attaches it. The width is
        // therefore set afterwards, to the full screen width, so the sheet spans the screen.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        Window window = bottom4Dialog.getWindow();
        // A bottom-gravity window plus the BottomDialog animation makes it slide in as a bottom
        // sheet.
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        bottom4Dialog.setCanceledOnTouchOutside(true);
        bottom4Dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottom4Dialog.setOnCancelListener(dialog -> {

        });
        bottom4Dialog.show();
    }

    @Override
    public void ShowSuccessPayData(ZhiFuBean result) {
        // Returns silently when the result or its alipay part is null, so no payment starts.
        if (result == null) {
            return;
        }
        if (result.getAlipay() == null) {
            return;
        }
        String orderId = result.getAlipay().getInfo();
        // payV2 blocks, so it runs on a new thread; its result map reaches the UI thread as
        // handler message 3000.
        Runnable orderInfo = () -> {
            PayTask alipay = new PayTask(MainActivity02.this);
            // 调用支付接口，获取支付结果
            Map<String, String> payV2 = alipay.payV2(orderId, true);
            Message msg = new Message();
            msg.what = 3000;
            msg.obj = payV2;
            handler.sendMessage(msg);
        };
        Thread thread = new Thread(orderInfo);
        thread.start();
    }

    @Override
    public void ShowSuccessPayWXData(ZhiFuBean result) {
        // Requires a non-null result with a wxpay part. Message 9988 is posted before the request
        // is built.
        handler.sendEmptyMessage(9988);
        ZhiFuBean.WxpayBean wxpay = result.getWxpay();
        // The wxpay fields are copied one to one into the PayReq, which sendReq hands to the
        // WeChat SDK.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxpay.getAppid();
        req.partnerId = wxpay.getPartnerid();   //微信商户号
        req.prepayId = wxpay.getPrepayid();
        req.packageValue = wxpay.getPackageX();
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
    public void showErrorData(String errorMsg) {

    }


    private void initView(boolean islinedriver) {

        // Always builds exactly two pages: the reused express page and a new LineFragment02 that
        // receives the qualification as isLineDrvier.
        isLineDriver = islinedriver;
        mFragmentList.clear();
        if (expressBusFragment == null) {
            expressBusFragment = new ExpressBusFragment();
        }
        mFragmentList.add(expressBusFragment);
        LineFragment02 lineFragment = new LineFragment02();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLineDrvier", islinedriver);
        lineFragment.setArguments(bundle);
        mFragmentList.add(lineFragment);
        if (mFragmentList.size() <= 1) {
            llIndicator.setVisibility(View.GONE);
        }
        // Swiping is disabled, so pages change only through indicator taps, which also toggle the
        // route row.
        viewPager2.setUserInputEnabled(false);
        // The adapter reads mFragmentList live, so replacing the list contents needs a new
        // adapter, as this method supplies each time.
        viewPager2.setAdapter(new FragmentStateAdapter(MainActivity02.this) {
            @Override
            public Fragment createFragment(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragmentList.size();
            }
        });
        // Called after the adapter is set so that ViewPager2Helper binds the indicator to the
        // populated pager.
        initMagicIndicator();
    }

    /**
     * Holds the activity only weakly, so queued payment messages don't keep a finished screen in
     * memory. It returns at once when the activity is gone.
     */
    static class MyHandler extends Handler {
        private final WeakReference<MainActivity02> mActivity;

        public MyHandler(MainActivity02 activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity02 activity = mActivity.get();
            if (activity == null) {
                return;
            }
            if (msg.what != 3000) {
                int what = msg.what;
            }
        }
    }

    /**
     * Created while the activity is constructed on the UI thread, so it uses the main looper;
     * worker threads post payment results to it.
     */
    final MyHandler handler = new MyHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a TcpService that has stopped is scheduled again when the
        // screen returns.
        boolean serviceWork = isServiceWork("com.raldelia.driver.tcp.TcpService");
        if (!serviceWork) {
            MyLog.e("tcp_MainActivity02", "MainActivity02onResume: TcpService去开启" );
            startSocketService();
        } else {
            MyLog.e("tcp_MainActivity02", "MainActivity02onResume: TcpService已经开启..." );
        }
    }

    private void startSocketService() {
        // Nothing starts while the token equals Guest (case-insensitive), the fallback value
        // passed here.
        final String token = CacheUtil.getStringData(this, CacheUtil.Key.USER_TOKEN, "Guest");
        if (!"Guest".equalsIgnoreCase(token)) {
            final Timer timer = new Timer();
            // One-shot Timer: after 2000 ms it starts TcpService, as a foreground service on
            // Android O and later. Start failures are swallowed, and the timer cancels itself so
            // that its thread ends.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("tcp_MainActivity02", "run: 建立连接");
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            startForegroundService(new Intent(getBaseContext(), TcpService.class));
                        } else {
                            startService(new Intent(getBaseContext(), TcpService.class));
                        }
                    } catch (Exception e) {
                    }
                    timer.cancel();
                }
            }, 2000);
        }
    }

    /**
     * Compares serviceName with the class name of each of at most 40 running services. It returns
     * false for an empty list or when there is no match. Since Android O, getRunningServices
     * reports only the caller's own services, which still covers TcpService.
     */
    public boolean isServiceWork(String serviceName) {
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        boolean isWork = false;
        if (runningService.size() <= 0) {
            return isWork;
        }
        for (int i = 0; i < runningService.size(); i++) {
            String name = runningService.get(i).service.getClassName();
            if (name.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by a confirm sheet; any position chosen on it finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogSheet.showWarnDialog(MainActivity02.this, new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    finish();
                }
            }, "请您确认是否退出？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Titles come from title by index and the count from mFragmentList, so the two must line up.
     * ViewPager2Helper keeps the indicator in step with page changes.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragmentList == null ? 0 : mFragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(title.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#9e9e9e"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#00c853"));
                // This call replaces the green selected color set just before with baseColor.
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.baseColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab 1 shows the route row; tab 0 hides it with INVISIBLE, keeping its
                        // space. The page switch follows.
                        if (index == 1) {
                            rlRoute.setVisibility(View.VISIBLE);
                        } else {
                            rlRoute.setVisibility(View.INVISIBLE);
                        }
                        viewPager2.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width rather than the title
                // width, with a 4 dp height and a 6 dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 6));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.baseColor));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPager2Helper.bind(magicIndicator, viewPager2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any non-null new intent stops TcpService and closes this screen. Unless the intent
        // carries exit=true, LoginActivity opens first, so an intent without the extra leads back
        // to login.
        if (intent != null) {
            boolean exit = intent.getBooleanExtra(TAG_EXIT, false);
            if (!exit) {
                startActivity(new Intent(MainActivity02.this, LoginActivity.class));
            }
            stopService(new Intent(getBaseContext(), TcpService.class));
            finish();
        }
    }

    /**
     * initSystamAlertPerMission checks these before showing the permission sheet;
     * hasSelfPermissions is true only when all four are granted.
     */
    private static final String[] PERMISSION_PERMISSIONSUCCESS =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    void onFaild() {
        MyLog.e("SplashActivity", "onFaild: ");
    }


    /**
     * Storing reject keeps initSystamAlertPerMission from showing the permission sheet again on
     * later launches.
     */
    void onNever() {
        MyLog.e("SplashActivity", "onNever: ");
        ToastUtil.showToast("需要定位权限才能执行出车操作，请手动授予权限。您已选择了不再提醒，请到应用设置中手动开启权限。");
        CacheUtil.saveBooleanData(this, "reject", true);
    }

    void permissionSuccess() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After returning with request code 1 on Android M and later, the result goes to the
        // dispatcher only if overlay drawing is now allowed. Otherwise the overlay settings prompt
        // appears again. Below M nothing happens.
        if (requestCode == 1) { // 请求码与之前申请权限时传递的请求码一致
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // 用户已授予悬浮窗权限
                    MainActivity02PermissionsDispatcher.onActivityResult(this, requestCode);
                } else {
                    // 用户未授予悬浮窗权限
                    showPermissionDeniedDialog();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("tag", "onRequestPermissionsResult: " + requestCode);
        // Code 2 goes to the dispatcher. Code 10 matches the location request made in
        // showPermissionDeniedDialogLocation. Other codes are ignored.
        if (requestCode == 2) {
            MainActivity02PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        } else if (requestCode == 10) {
            // 请求被中断时没有结果
            if (grantResults.length == 0) {
                return;
            }
            // Only the first result is read, since code 10 requests the single location
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (expressBusFragment != null) {
                    expressBusFragment.agreeLocationPermission();
                }
            } else {
                // While a rationale may still be shown, a retry dialog appears; after
                // never-ask-again the settings dialog appears instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 用户拒绝但没有选择不再提醒，显示提示对话框
                    showPermissionDeniedDialogLocation();
                } else {
                    // 用户选择不再提醒
                    showPermissionDeniedForeverDialogLocation();
                }
            }
        }
    }

    /**
     * Retrying asks again with code 10, which leads back into onRequestPermissionsResult. Below M
     * the button does nothing.
     */
    private void showPermissionDeniedDialogLocation() {
        new android.app.AlertDialog.Builder(this)
                .setMessage("需要定位权限才能执行出车操作，请手动授予权限。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 再次尝试请求定位权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Used only after never-ask-again, since the system will no longer ask. It opens this app's
     * details page, where the user can grant location manually.
     */
    private void showPermissionDeniedForeverDialogLocation() {
        new android.app.AlertDialog.Builder(this)
                .setMessage("需要定位权限才能执行出车操作，请手动授予权限。您已选择了不再提醒，请到应用设置中手动开启权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到系统设置页面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens overlay settings for this package with startActivity, not for a result, so returning
     * from there does not re-enter onActivityResult.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("需要悬浮窗权限才能执行后台听单功能，请手动授予权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到系统设置页面
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens this app's notification settings with the standard package extra plus the app_package
     * and app_uid extras. If starting that intent throws, it opens the app details screen instead.
     */
    private void openNotifyPermission() {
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
            // 如果无法直接跳转到通知权限设置界面，则跳转到应用详情页面
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
}
