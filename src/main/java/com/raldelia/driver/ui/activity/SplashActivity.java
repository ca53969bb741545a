/*
 * Runs the splash screen. It first applies the cached or default map key to the map, search,
 * location and navigation SDKs, and asks the presenter for a fresh key to cache. It then either
 * shows the privacy consent dialog or goes straight to requesting the splash ad. The presenter
 * replies through ShowAMapKeySuccessData, showSucessBannerData or showErrorData, and both the ad
 * success and the error path end in toShowBanner. toShowBanner shows the first banner's image when
 * it has one and starts a three-second countdown. When the countdown finishes or the skip control
 * is tapped, toMain opens login or the main screen depending on the cached token.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.ServiceSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.iflytek.cloud.SpeechUtility;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.BannerBean;
import com.raldelia.driver.contract.SplashActivityContract;
import com.raldelia.driver.presenter.activity.SplashActivityPresenter;
import com.raldelia.driver.ui.umengpush.PushHelper;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.DateUtils;
import com.raldelia.driver.utils.GsonUtil;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.CircleProgressbar;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.raldelia.driver.widget.PrivacyDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity<SplashActivityPresenter> implements SplashActivityContract.View {


    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_ad_shouw)
    TextView tvShow;
    @BindView(R.id.tv_red_skip)
    CircleProgressbar tvRedSkip;
    @BindView(R.id.scrollview)
    ScrollView scrollview;


    /**
     * Set only by a successful banner response; it stays null after an error, so toShowBanner and
     * the ad click skip their image logic.
     */
    List<BannerBean> mBannerList;
    private RequestOptions options;
    /**
     * Ad request parameters are filled in initEventAndData and sent once by openAD.
     */
    HashMap<String, String> adTopMap = new HashMap<>();

    /**
     * Set when the skip control is tapped, so the countdown listener reaching 100 does not call
     * toMain a second time.
     */
    private boolean isClick = false;
    /**
     * Read from the launching intent and passed on to the main screen in toMain.
     */
    private boolean isoffline=false;

    /**
     * Keeps the banner request to at most one per activity instance, even if toShowAD is reached
     * more than once.
     */
    private boolean isShowAd = false;

    @Override
    public int getLayout() {

        // Makes the status bar transparent with dark icons and does not fit system windows, so the
        // splash layout draws under the status bar.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
        return R.layout.activity_splash;
    }

    @Override
    public void initEventAndData() {

        //设置高德key
        initGaoDeKey();
        // The key fetched by this request is only cached by ShowAMapKeySuccessData; the SDKs keep
        // the key applied by initGaoDeKey above until a later launch reads the cache.
        HashMap<String, String> map = new HashMap<>();
        map.put("plat", "Android");
        map.put("app", "Cxsj");
        mPresenter.getAMapKey(map);
        isoffline = getIntent().getBooleanExtra("isoffline", false);
        CacheUtil.saveStringData("cityCode","");
        adTopMap.put("size", "1");
        adTopMap.put("advp", "APP_ZX_LOAD");//开屏广告
        adTopMap.put("code", "10000");
        //显示隐私权限
        showPrivacy();
    }

    /**
     * 设置地图key
     */
    private void initGaoDeKey() {
        // The resource key is used only when nothing is cached under "gaode_key"; the logs report
        // only whether each key is empty, never its value.
        String defKey = getResources().getString(R.string.string_amap_app_key);
        Log.e("gaodekey", "initGaoDeKey:defKey= "+(TextUtils.isEmpty(defKey) ? "empty" : "set") );
        String gaodeKey = CacheUtil.getStringData("gaode_key", defKey);
        Log.e("gaodekey", "initGaoDeKey:gaodeKey= "+(TextUtils.isEmpty(gaodeKey) ? "empty" : "set") );
        // The same key is applied to all four SDKs, so a newly cached key switches all of them
        // together on the next launch.
        MapsInitializer.setApiKey(gaodeKey);//地图
        ServiceSettings.getInstance().setApiKey(gaodeKey);//搜索
        AMapLocationClient.setApiKey(gaodeKey);//定位
        AMapNavi.setApiKey(this, gaodeKey);//导航
    }

    @Override
    public void ShowAMapKeySuccessData(String data) {
        Log.e("gaodekey", "ShowAMapKeySuccessData:gaode_key= "+(TextUtils.isEmpty(data) ? "empty" : "set") );
        // Whatever the server returns is stored under "gaode_key" and becomes the value
        // initGaoDeKey reads next time.
        CacheUtil.saveStringData("gaode_key", data);//高德key
    }

    /**
     * 隐私权限
     */

    private void showPrivacy() {
        // When consent is already stored, this path goes straight to the ad and does not repeat
        // the push, crash-report and speech setup done in the accept handler below.
        boolean isPrivacy = CacheUtil.getBooleanData("privacy", false);
        if (isPrivacy) {
            toShowAD();

        } else {
            PrivacyDialog dialog = new PrivacyDialog(this);


            TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
            TextView btnExit = dialog.findViewById(R.id.btn_exit);
            TextView btnEnter = dialog.findViewById(R.id.btn_enter);
            CheckBox dialog_checkbox = dialog.findViewById(R.id.checkbox);
            dialog.show();

            //用户协议、隐私政策设置
            String rulText = getResources().getString(R.string.privacy_rul);
            String tipsText = getResources().getString(R.string.privacy_tips);

            // The tips text is expected to contain the link text; the colour, size and click spans
            // all cover from its first occurrence to its end.
            int indexOf = tipsText.indexOf(rulText);

            SpannableString spannable = new SpannableString(tipsText);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), indexOf, indexOf + rulText.length(),

                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The second argument true makes 15 a dp size rather than pixels.
            spannable.setSpan(new AbsoluteSizeSpan(15, true), indexOf, indexOf + rulText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    //隐私政策跳转
                    Intent intent = new Intent(SplashActivity.this, PrivacyWebActivity.class);
                    intent.putExtra("url", getResources().getString(R.string.privacy_rul_open_splash));
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            }, indexOf, indexOf + rulText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is required for the ClickableSpan to receive taps, and the
            // transparent highlight hides the press background it would otherwise draw.
            tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
            tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrivacyTips.setText(spannable);

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // Sets the dialog width to 80% of the screen width, for example 1080 px wide gives 864
            // px.
            p.width = (int) (display.getWidth() * 0.8); //宽度设置为屏幕的0.8
            dialog.getWindow().setAttributes(p);     //设置生效

            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exit closes the screen without saving consent, so the dialog appears again
                    // on the next launch.
                    dialog.cancel();
                    finish();
                }
            });

            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Consent counts only with the checkbox ticked; otherwise a toast asks the
                    // user to read and agree first.
                    if (!dialog_checkbox.isChecked()) {
                        ToastUtil.showToast("请先阅读并同意隐私政策");
                    } else {

                        // Persisting the flag here is what lets showPrivacy skip the dialog on
                        // later launches.
                        CacheUtil.saveBooleanData(SplashActivity.this, "privacy", true);

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Push, crash reporting and speech recognition are initialised only after
                        // the user has agreed.
                        PushHelper.init(SplashActivity.this);
                        initBugly();

                        //语音听写 APPID
                        String targetDate = "2024-06-01 00:00:00";
                        // The speech utility is created only when DateUtils.isPastDay reports the
                        // fixed target as already passed.
                        boolean past = DateUtils.isPastDay(targetDate);
                        if (past) {
                            Log.e("SplashActivity", "onCreate: 目标日前已过");
                            SpeechUtility.createUtility(SplashActivity.this.getApplicationContext(), "appid=" + getString(R.string.app_id));
                        }

                        Log.e("SplashActivity", "isPast: " + past);
                        //打开友盟日志
                        if (CommonUtils.isApkInDebug(getApplicationContext())) {
                            UMConfigure.setLogEnabled(true);
                        }
                        toShowAD();
                    }
                }
            });

        }
    }

    /**
     * bugly异常上报
     */
    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.BUGLY_APP_ID), false);
    }


    /**
     * 显示广告
     */
    private void toShowAD() {
        openAD();
    }

    /**
     * 加载顶部广告\开屏广告
     */
    private void openAD() {
        // Guard against a second banner request if openAD is reached again.
        if (isShowAd) {
            return;
        }
        isShowAd = true;

        mPresenter.getBanner(adTopMap);

    }


    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }


    /**
     * After a 100 ms delay, a stored token of "Guest" (also the default when none is saved) leads
     * to login; any other token opens the main screen. finish then drops the splash from the back
     * stack.
     */
    private void toMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if ("Guest".equalsIgnoreCase(CacheUtil.getStringData(SplashActivity.this, CacheUtil.Key.USER_TOKEN, "Guest"))) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity02.class);
                    intent.putExtra("isoffline",isoffline);
                    startActivity(intent);

                }
                finish();

            }
        }, 100);

    }


    @Override
    public void showErrorData(String data) {
        // A failed ad request still shows the countdown, so startup continues without an ad.
        toShowBanner();
    }

    @Override
    public void showSucessBannerData(List<BannerBean> data, long nowDate) {
        mBannerList = data;
        toShowBanner();


    }


    private void toShowBanner() {
        // Only the first banner is used; the image and its label appear only when that banner has
        // a non-empty image URL.
        if (mBannerList != null && mBannerList.size() > 0) {

            String imgurl = mBannerList.get(0).getImg();

            if (!TextUtils.isEmpty(imgurl)) {
                // The placeholder and the error image are the same drawable, so a failed load
                // looks the same as a pending one.
                options = new RequestOptions()
                        .error(R.drawable.bg_login)
                        .placeholder(R.drawable.bg_login)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(this)
                        .asBitmap()
                        .load(imgurl)
                        .apply(options)
                        .into(ivAd);
                tvShow.setVisibility(View.VISIBLE);

            }


        }

        // The countdown runs for 3000 ms in COUNT mode; reStart begins it whether or not an ad
        // image was shown.
        scrollview.setVisibility(View.VISIBLE);
        tvRedSkip.setOutLineColor(0);
        tvRedSkip.setInCircleColor(Color.parseColor("#505559"));
        tvRedSkip.setProgressColor(Color.parseColor("#1BB079"));
        tvRedSkip.setProgressLineWidth(5);
        tvRedSkip.setProgressType(CircleProgressbar.ProgressType.COUNT);
        tvRedSkip.setTimeMillis(3 * 1000);
        tvRedSkip.reStart();

        // Registered with what = 1, which is the value progressListener checks before navigating.
        tvRedSkip.setCountdownProgressListener(1, progressListener);
        tvRedSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores repeated taps; stopping the countdown keeps the listener from also
                // calling toMain.
                if (isClick) {
                    return;
                }
                isClick = true;
                tvRedSkip.stop();
                toMain();
            }
        });


    }


    /**
     * 广告图点击
     */

    @OnClick(R.id.iv_ad)
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_ad:
                CommonUtils.voidDoubleClick(ivAd);
                //处理广告跳转自己定义
                if (mBannerList != null && mBannerList.size() > 0 && !TextUtils.isEmpty(mBannerList.get(0).getAct())) {
                    Map<String, String> maps = GsonUtil.GsonToMaps(mBannerList.get(0).getAct(), String.class);
                    String target = maps.get("target");
                    if (TextUtils.isEmpty(target)) {
                        return;
                    }
                    Intent intnent = new Intent(SplashActivity.this, WebViewCommonActivity.class);
                    intnent.putExtra("url", target);
                    try {

                        intnent.putExtra("title", mBannerList.get(0).getTitle());
                    } catch (Exception e) {

                    }

                    // Request code 100 is matched in onActivityResult, and the countdown is
                    // stopped while the ad page is open.
                    startActivityForResult(intnent, 100);
                    tvRedSkip.stop();

                }
                break;

        }
    }


    private final CircleProgressbar.OnCountdownProgressListener progressListener = new CircleProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            // A progress of 100 on channel 1 means the countdown has finished, unless a skip tap
            // already navigated.
            if (what == 1 && progress == 100 && !isClick) {
                toMain();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK restarts the countdown; on any other result it stays stopped and the skip
        // control is the way onward.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                tvRedSkip.start();

                break;

            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed; the null check covers the case where
        // the view field is not set.
        if (tvRedSkip != null) {
            tvRedSkip.stop();
        }
    }
}
