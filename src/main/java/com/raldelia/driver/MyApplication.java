/*
 * Sets up process-wide state and third-party SDKs when the app process starts. attachBaseContext
 * runs first: it installs multidex and applies WebView and finalizer-watchdog workarounds.
 * onCreate then stores this object in static fields, sets up storage, screen adaptation, toasts
 * and push pre-initialization. Speech, crash reporting, push registration and SDK logging run only
 * when the cached "privacy" flag is true. The static initializer sets the default refresh header
 * and footer, and other code can store and read a shared TcpService here.
 */
package com.raldelia.driver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RemoteViews;

import androidx.multidex.MultiDex;

import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.SpeechUtility;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.raldelia.driver.dagger2.component.AppComponent;
import com.raldelia.driver.dagger2.component.DaggerAppComponent;
import com.raldelia.driver.dagger2.module.AppModule;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.MainActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.NotifyMessageActivity;
import com.raldelia.driver.ui.umengpush.PushHelper;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.DateUtils;
import com.raldelia.driver.utils.MyLog;
import com.raldelia.driver.view.webview.AgentWebFragment;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.BetaActivity;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    /**
     * Assigned in onCreate together with context and instance, so all three point to the same
     * object; they are null until onCreate has run. getAppComponent passes this field into
     * AppModule.
     */
    public static MyApplication me_3;

    private static Context context;

    private static MyApplication instance;

    private Handler handler;

    /**
     * Only stored and returned here; it stays null until some caller invokes setTcpService.
     */
    private TcpService tcpService;

    static {//静态代码块写在application里面
        // Runs once when the class is loaded, before onCreate. Any SmartRefreshLayout that is not
        // given its own header or footer later gets a ClassicsHeader, and a ClassicsFooter with
        // drawable size 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    public void setTcpService(TcpService tcpService) {
        this.tcpService = tcpService;
    }

    public TcpService getTcpService() {
        return tcpService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Publish the static references before any initialization call, so getContext, getInstance
        // and getAppComponent return this object from here on.
        me_3 = MyApplication.this;
        context = MyApplication.this;
        instance = MyApplication.this;
        MMKV.initialize(this);
        auto();
        ToastUtils.init(this);
        // Pre-initialization runs whatever the privacy flag says; full push setup in initPushSDK
        // checks the flag itself.
        PushHelper.preInit(this);// 预初始化长链通道
        initPushSDK();

        // The flag defaults to false. When it was never stored, speech, crash reporting and SDK
        // logging are all skipped for this launch.
        boolean isPrivacy = CacheUtil.getBooleanData("privacy", false);
        if (isPrivacy) {
            // The speech utility is created only when DateUtils reports that a hard-coded target
            // moment has passed. Before then, this process never creates it.
            boolean isPast = DateUtils.isPastDay("2024-06-01 00:00:00");//目标日期
            if (isPast){
                Log.e(TAG, "onCreate: 目标日前已过");
                SpeechUtility.createUtility(getApplicationContext(), "appid=" + getString(R.string.app_id));
            }
            Log.e(TAG, "isPast: " + isPast);

            initNewBugly();
            // SDK logging is turned on only when CommonUtils detects a debuggable build, and still
            // only after the privacy check.
            if(CommonUtils.isApkInDebug(this)){
                UMConfigure.setLogEnabled(true);
            }
        }
    }

    /**
     * Crash reporting uses the app id from a string resource; the third argument turns the
     * library's debug mode off.
     */
    private void initNewBugly() {
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.BUGLY_APP_ID), false);
    }

    private void initBugly() {
        Beta.autoInit = true;
        /*** 设置是否自动检查升级 */
        Beta.autoCheckUpgrade = false;
        Beta.initDelay = 1000L;
        /** 添加可显示弹窗的Activity*/
        Beta.canShowUpgradeActs.add(MainActivity.class);
        // 设置自定义升级对话框UI布局
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        //设置自定义升级对话框生命周期监听器
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {
                if (context instanceof BetaActivity) {
                    try {
                        //解决弹窗时状态栏为黑色的问题
                        MyLog.e(TAG, "onCreate解决弹窗时状态栏为黑色的问题");
                        ((BetaActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
                MyLog.e(TAG, "onStart");
            }

            @Override
            public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
                MyLog.e(TAG, "onResume");
            }

            @Override
            public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
                MyLog.e(TAG, "onPause");
            }

            @Override
            public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
                MyLog.e(TAG, "onStop");
            }

            @Override
            public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
                MyLog.e(TAG, "onDestory");
            }
        };
        //点击过确认的弹窗在APP下次启动自动检查更新时会再次显示
        Beta.showInterruptedStrategy = true;
        // 初始化Bugly
        Bugly.init(this, getString(R.string.BUGLY_APP_ID), false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The framework calls attachBaseContext before onCreate. MultiDex.install goes first so
        // that classes in secondary dex files can load before the two workarounds touch other
        // classes.
        super.attachBaseContext(base);
        MultiDex.install(this);
        fixWebView();
        fixTimeoutException();//解决oppo等手机会时不时崩溃
    }

    private void fixWebView() {
        // WebView.setDataDirectorySuffix exists only from API 28. From that level, processes of
        // one app may not share a WebView data directory. Each non-main process (process name
        // differs from the package name) therefore gets a suffix named after its process. The call
        // throws if WebView was already used in this process, and that exception is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!this.getPackageName().equals(processName)) {
                // 设置不同的WebView拥有独立的Data目录
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Finds this process's name by matching android.os.Process.myPid() against the running app
     * process list. Returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    private void fixTimeoutException() {
        // Applies only when the device brand equals "oppo", ignoring case. By reflection it takes
        // the stop method declared on the superclass of FinalizerWatchdogDaemon and invokes it on
        // the static INSTANCE. This halts the watchdog that throws a timeout when a finalizer runs
        // too long. Any reflection failure is printed, and startup continues.
        if (Build.BRAND.equalsIgnoreCase("oppo")) {
            try {
                Class<?> aClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method declaredMethod = aClass.getSuperclass().getDeclaredMethod("stop");
                declaredMethod.setAccessible(true);
                Field declaredField = aClass.getDeclaredField("INSTANCE");
                declaredField.setAccessible(true);
                declaredMethod.invoke(declaredField.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks a vendor system-feature flag. Returns false when the feature is absent or the query
     * throws.
     */
    private boolean isLargeScreen() {
        boolean flag = false;
        try {
            flag = getPackageManager().hasSystemFeature("oplus.feature.largescreen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyLog.e("isLargeScreen==", "" + flag);

        return flag;
    }

    /**
     * Registers activities that AutoSize must leave unadapted. Any exception is printed so that
     * onCreate keeps going.
     */
    private void auto() {
        try {
            AutoSizeConfig.getInstance().getExternalAdaptManager()
                    //加入的Activity将会放弃屏幕适配
                    .addCancelAdaptOfActivity(AgentWebFragment.class)
                    .addCancelAdaptOfActivity(WebViewCommonActivity.class)
                    .addCancelAdaptOfActivity(LoginAuthActivity.class)
                    .addCancelAdaptOfActivity(MainActivity02.class);

            // The extra registrations depend on whether the vendor large-screen feature is
            // present.
            if (isLargeScreen()) {
                AutoSizeConfig.getInstance().getExternalAdaptManager()
                        .addCancelAdaptOfActivity(LoginAuthActivity.class)
                        .addCancelAdaptOfActivity(MainActivity02.class);
            } else {
                AutoSizeConfig.getInstance().getExternalAdaptManager()
                        .addCancelAdaptOfActivity(WebViewCommonActivity.class)
                        .addCancelAdaptOfActivity(LoginAuthActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全局context
     *
     * @return
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取Application的实例
     *
     * @return
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 获得设备信息
     *
     * @return
     */
    public String getDeviceInfo() {
        // Builds six comma-separated fields: brand, model, release, SDK level, language, version
        // name. The version is read through the static context, so this needs onCreate to have
        // run; if the lookup fails, the last field is "error".
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT + ","
                + Locale.getDefault().getLanguage() + "," + MyApplication.getVersion(MyApplication.getContext());
    }

    @Override
    public void onTerminate() {
        //当终止应用程序对象时调用，不保证一定被调用
        super.onTerminate();
    }

    /**
     * Returns the versionName of this package. Any exception gives "error". A null argument throws
     * NullPointerException, which the catch also turns into "error".
     */
    public static String getVersion(Context con) {
        try {
            PackageInfo info = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "error";
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Builds a new component on every call instead of caching one. me_3 must already be set, so
     * call this only after onCreate.
     */
    public static AppComponent getAppComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(me_3))
                .build();
    }

    private void initPushSDK() {
        // Reads the same privacy flag again and sets up push only in the main process, as decided
        // by PushHelper.isMainProcess. The work runs on a new thread so onCreate is not blocked;
        // initUpush therefore runs off the main thread.
        boolean isPrivacy = CacheUtil.getBooleanData("privacy", false);
        if (isPrivacy) {
            // 仅仅发生在主进程中初始化
            if (PushHelper.isMainProcess(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushHelper.init(getApplicationContext());
                        initUpush();
                    }
                }).start();
            }
        }
    }

    private void initUpush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);

        // initUpush runs on the background thread started in initPushSDK, so this handler is bound
        // explicitly to the main looper.
        handler = new Handler(getMainLooper());
        /**
         * 该Handler是在BroadcastReceiver中被调用，故
         * 如果需启动Activity，需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        // 通知声音、震动、呼吸灯设置
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayVibrate(0);
        mPushAgent.setNotificationPlayLights(0);
        // Notification messages are logged and then passed to super, which displays them. Custom
        // messages are only logged and never produce a notification.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                MyLog.e("PushHelper", "dealWithCustomAction: " + msg.custom);
                //调用super，会展示通知，不调用super，则不展示通知。
                super.dealWithNotificationMessage(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                MyLog.e("PushHelper", "dealWithCustomMessagessss: " + msg.custom);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Builder id 1 gets a custom RemoteViews layout filled with the message's title,
                // text and icons. From API 26 it is built on the "youmeng" channel id. Every other
                // id falls back to the library's default notification.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(context, "youmeng");
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        return builder.getNotification();
                    default:
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        // Launch, URL and activity clicks keep the library's default behaviour; only the custom
        // action is changed.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                MyLog.e("PushHelper", "dealWithCustomAction: " + msg.custom);
                // A custom-action click opens NotifyMessageActivity. FLAG_ACTIVITY_NEW_TASK is
                // needed because the activity is started from the application context, not from an
                // activity.
                Intent intent = new Intent(context, NotifyMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.this.startActivity(intent);
            }
        };
        //使用自定义的NotificationHandler，来结合友盟统计处理消息通知
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
