/*
 * Builds the look of the one-tap phone-number login page for PhoneNumberAuthHelper. init returns a
 * subclass for a page type. Its configAuthPage measures the screen in dp, removes earlier
 * registered views and XML configs, and hands a fresh AuthUIConfig to the helper, placing each
 * control at a multiple of one tenth of the screen height. onResume compares the stored dp size
 * with the current one and reconfigures when it changed after an earlier measure; mScreenWidthDp
 * and mScreenHeightDp carry that size between calls.
 */
package com.raldelia.driver.view.aliauth;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.raldelia.driver.R;

/**
 * 一键登录授权页的界面配置。init 按页面类型给出配置，configAuthPage 把配置交给
 * PhoneNumberAuthHelper；页面里各控件的位置按当前屏幕尺寸（dp）计算，onResume 时屏幕尺寸
 * 变了（如旋转、分屏）就重新配置一次。
 */
public abstract class BaseUIConfig {

    private static final String TAG = "BaseUIConfig";

    /** 全屏竖屏授权页 */
    public static final int UI_TYPE_FULL_PORT = 7;

    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;
    /**
     * Screen size in dp from the last updateScreenSize; it stays 0 until the first configAuthPage
     * or onResume.
     */
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    protected BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * Every type, known or not, gets FullPortConfig; an unknown type is only logged.
     */
    public static BaseUIConfig init(int uiType, Activity activity, PhoneNumberAuthHelper authHelper) {
        if (uiType != UI_TYPE_FULL_PORT) {
            Log.w(TAG, "init: unknown ui type " + uiType + ", using the full-screen page");
        }
        return new FullPortConfig(activity, authHelper);
    }

    /**
     * 配置授权页界面
     */
    public abstract void configAuthPage();

    /**
     * 宿主页面 onResume 时调用：屏幕尺寸变化后重新配置授权页。
     */
    public void onResume() {
        // The old size is kept so a change can be detected after measuring again.
        int width = mScreenWidthDp;
        int height = mScreenHeightDp;
        updateScreenSize();
        // A width of 0 means there was no earlier measure, so the first onResume only records the
        // size. Rotating from 360x740 to 740x360 dp triggers exactly one reconfigure.
        if (width != 0 && (width != mScreenWidthDp || height != mScreenHeightDp)) {
            configAuthPage();
        }
    }

    protected void updateScreenSize() {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Pixels divided by density, then rounded: 1080 px at density 3 gives 360 dp.
        mScreenWidthDp = Math.round(dm.widthPixels / dm.density);
        mScreenHeightDp = Math.round(dm.heightPixels / dm.density);
    }

    /**
     * Android 8.0 透明主题的页面不能固定方向，这时不指定方向。
     */
    protected int authPageOrientation() {
        // Only API 26 itself gets no fixed orientation. Other versions lock to the current
        // orientation and let the sensor flip it within portrait or within landscape.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    /**
     * 全屏竖屏授权页：应用名、本机号码、一键登录按钮、切换验证码登录、协议勾选。
     */
    private static class FullPortConfig extends BaseUIConfig {

        FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
            super(activity, authHelper);
        }

        @Override
        public void configAuthPage() {
            // Measured again on every call, so a reconfigure from onResume uses the new size.
            updateScreenSize();
            // Removes custom views and XML layouts registered earlier, so repeated calls do not
            // stack them.
            mAuthHelper.removeAuthRegisterXmlConfig();
            mAuthHelper.removeAuthRegisterViewConfig();
            int blue = ContextCompat.getColor(mActivity, R.color.colorBlue);
            int grey = ContextCompat.getColor(mActivity, R.color.bg_text_99);
            int dark = ContextCompat.getColor(mActivity, R.color.bg_text_33);
            // Controls sit at fixed fractions of the screen height, so short screens still show all.
            int unit = mScreenHeightDp / 10;
            // With a screen 800 dp tall, unit is 80, which gives offsets of 80, 160, 240 and 320
            // for the logo, the app name, the number and the login button, and 380 for the switch
            // link. The agreement box starts visible and unchecked.
            mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setStatusBarColor(Color.TRANSPARENT)
                    .setLightColor(true)
                    .setNavColor(Color.WHITE)
                    .setNavText("登录")
                    .setNavTextColor(dark)
                    .setWebNavColor(blue)
                    .setLogoImgPath("ic_launcher")
                    .setLogoOffsetY(unit)
                    .setSloganText(mActivity.getString(R.string.app_name))
                    .setSloganTextColor(dark)
                    .setSloganOffsetY(unit * 2)
                    .setNumberColor(dark)
                    .setNumberSizeDp(24)
                    .setNumFieldOffsetY(unit * 3)
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnTextColor(Color.WHITE)
                    .setLogBtnOffsetY(unit * 4)
                    .setLogBtnMarginLeftAndRight(30)
                    .setSwitchAccText("其他手机号登录")
                    .setSwitchAccTextColor(blue)
                    .setSwitchOffsetY(unit * 4 + 60)
                    .setAppPrivacyOne(mActivity.getString(R.string.privacy_rul),
                            mActivity.getString(R.string.privacy_rul_open_splash))
                    .setAppPrivacyColor(grey, blue)
                    .setPrivacyBefore("登录即同意")
                    .setPrivacyState(false)
                    .setCheckboxHidden(false)
                    .setPrivacyOffsetY_B(30)
                    .setScreenOrientation(authPageOrientation())
                    .create());
        }
    }
}
