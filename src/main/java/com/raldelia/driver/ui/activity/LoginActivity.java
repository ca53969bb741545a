/*
 * Drives the sign-in screen with two routes: SMS code login and one-tap phone number login through
 * the PhoneNumberAuthHelper SDK. On start, initEventAndData runs initAutoLogin and then
 * oneKeyLogin, which set up the SDK and request a login token while a spinner dialog shows. Token
 * results reach the listener built in sdkInit, and a token with code 600000 goes to the presenter
 * through getResultWithToken. The manual route validates the phone field and asks the presenter
 * for a code; showCaptchaData stores vinfo and fills the code field before btn_login sends mob,
 * vinfo and vcode. The presenter's replies come back through showSuccessData, showErrorData and
 * showCaptchaData.
 */
package com.raldelia.driver.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.CaptchaBean;
import com.raldelia.driver.bean.LoginActivityBean;
import com.raldelia.driver.contract.LoginActivityContract;
import com.raldelia.driver.presenter.activity.LoginActivityPresenter;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.MyLog;
import com.raldelia.driver.utils.RegexpKit;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.aliauth.BaseUIConfig;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity<LoginActivityPresenter> implements LoginActivityContract.View {


    @BindView(R.id.et_mob)
    EditText etMob;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.iv_clear_mob)
    ImageView ivClearMob;
    @BindView(R.id.iv_clear_vcode)
    ImageView ivClearVcode;
    @BindView(R.id.tv_pact)
    TextView tv_pact;
    @BindView(R.id.btn_vcode)
    TextView btnVcode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tmp_2)
    LinearLayout tmp2;
    @BindView(R.id.tmp_3)
    View tmp3;
    @BindView(R.id.tmp_4)
    LinearLayout tmp4;
    @BindView(R.id.tmp_5)
    View tmp5;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Request body for the code request, kept for the screen's life; each click overwrites the
     * type and mob keys instead of building a new map.
     */
    private HashMap<String, String> captchaMap = new HashMap<String, String>();
    /**
     * Login request body, reused the same way; each submit overwrites mob, vinfo and vcode.
     */
    private HashMap<String, String> loginMap = new HashMap<String, String>();

    /**
     * Value returned alongside the SMS code in showCaptchaData; login will not proceed while it is
     * blank, so a code must first be requested from this screen.
     */
    private String vinfo;


    //一键登录
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Built in sdkInit and passed again in oneKeyLogin when the helper instance is fetched, so
     * sdkInit has to run first.
     */
    private TokenResultListener mTokenResultListener;
    private BaseUIConfig mUIConfig;
    /**
     * Set true when the SDK reports code 600001 and false on any token failure; while true, the
     * back key and the back view reopen the one-tap page instead of closing the screen.
     */
    private boolean isAutoLogin = false;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        //初始化一键登录
        initAutoLogin();
        //一键登录
        oneKeyLogin();

        // Prefills the number that last logged in, which showSuccessData stores under LAST_USER.
        etMob.setText(CacheUtil.getStringData(CacheUtil.Key.LAST_USER, ""));

        // The watcher is attached after the prefill, so the prefilled number does not change the
        // clear icon; its first visibility comes from the layout.
        etMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivClearMob.setVisibility(View.VISIBLE);
                } else {
                    ivClearMob.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.btn_vcode, R.id.iv_clear_mob, R.id.iv_clear_vcode, R.id.tv_pact, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order: phone empty, phone format, code empty, vinfo present, then
                // the agreement box; the first failure shows a toast and returns with the login
                // button still enabled.
                String mb = etMob.getText().toString().trim();
                String vc = etVcode.getText().toString().trim();
                if (StringUtils.isBlank(mb)) {
                    ToastUtil.showToast("请填写手机号");
                    etMob.requestFocus();
                    return;
                }

                if (!RegexpKit.verifyMobile(mb)) {
                    ToastUtil.showToast("请填写正确的手机号");
                    etMob.requestFocus();
                    return;
                }

                if (StringUtils.isBlank(vc)) {
                    ToastUtil.showToast("请填写验证码");
                    etVcode.requestFocus();
                    return;
                }

                if (StringUtils.isBlank(vinfo)) {
                    ToastUtil.showToast("请填写验证码");
                    return;
                }

                // Cancelling stops further onTick updates, so the label is reset by hand here.
                if (null != cdt) {
                    cdt.cancel();
                    btnVcode.setText("获取验证码");
                }

                if (!checkbox.isChecked()) {
                    ToastUtil.showToast("请先阅读并同意用户条款与隐私协议");
                    return;
                }


                // Blocks double submits until showSuccessData or showErrorData turns the button
                // back on.
                btnLogin.setClickable(false);
                btnLogin.setEnabled(false);

                loginMap.put("mob", mb);
                loginMap.put("vinfo", vinfo);
                loginMap.put("vcode", vc);
                mPresenter.toLogin(loginMap);
                break;

            case R.id.btn_vcode:
                String mobile = etMob.getText().toString().trim();

                if (StringUtils.isBlank(mobile)) {
                    ToastUtil.showToast("请填写手机号");
                    etMob.requestFocus();
                    return;
                }

                if (!RegexpKit.verifyMobile(mobile)) {
                    ToastUtil.showToast("请填写正确的手机号");
                    etMob.requestFocus();
                    return;
                }

                // Stays disabled during the request; showErrorData or the countdown's onFinish
                // enables it again.
                btnVcode.setClickable(false);
                btnVcode.setEnabled(false);

                captchaMap.put("type", "Login");
                captchaMap.put("mob", mobile);
                mPresenter.captcha(captchaMap);

                break;

            case R.id.iv_clear_mob:
                etMob.setText("");
                break;

            case R.id.ll_back:
                // While the one-tap page is in use, going back relaunches it through the same two
                // steps as startup instead of closing the screen.
                if (isAutoLogin) {
                    //重新唤起一键登录授权页
                    initAutoLogin();
                    oneKeyLogin();
                } else {
                    finish();
                }
                break;

            case R.id.tv_pact:
                Intent intentPrivacy = new Intent(this, WebViewCommonActivity.class);
                intentPrivacy.putExtra("url", getResources().getString(R.string.privacy_rul_open_splash));
                intentPrivacy.putExtra("title", "隐私政策");
                startActivity(intentPrivacy);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSuccessData(LoginActivityBean data) {
        btnLogin.setClickable(true);
        btnLogin.setEnabled(true);

        // Session values go to the MMKV instance with id "app"; LAST_USER is read back by
        // initEventAndData to prefill the phone field.
        MMKV mmkv = MMKV.mmkvWithID("app");
        mmkv.encode(CacheUtil.Key.USER_TOKEN, data.getToken());
        mmkv.encode(CacheUtil.Key.USER_ID, data.getUid());
        mmkv.encode(CacheUtil.Key.USER_NAME, data.getName());
        mmkv.encode(CacheUtil.Key.USER_AVATAR, data.getAvatar());
        mmkv.encode(CacheUtil.Key.USER_MOB, data.getMob());
        mmkv.encode(CacheUtil.Key.LAST_USER, data.getMob());
        startActivity(new Intent(LoginActivity.this, MainActivity02.class));

        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
            MyLog.e("LoginActivity", "showSuccessData: 成功后关闭授权");
            //关闭授权页后延时200ms再结束页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);

        } else {
            MyLog.e("LoginActivity", "showSuccessData: 成功后关闭");
            finish();
        }

    }

    @Override
    public void showErrorData(String data) {
        ToastUtil.showToast(data);
        // Both buttons are re-enabled because this single error path serves the code request and
        // the login request.
        btnVcode.setClickable(true);
        btnVcode.setEnabled(true);
        btnLogin.setClickable(true);
        btnLogin.setEnabled(true);
    }

    @Override
    public void showCaptchaData(CaptchaBean data) {
        // The limit is in seconds and the timer needs milliseconds; a limit of 60 gives 60000 ms
        // with a tick every 1000 ms.
        cdt = new VcodeCDT((long) (data.getLimit() * 1000), 1000);
        cdt.start();

        vinfo = data.getVinfo();
        // The returned code is written straight into the code field, so the user can submit
        // without typing it.
        etVcode.setText(data.getVcode());
    }

    VcodeCDT cdt;

    class VcodeCDT extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        private VcodeCDT(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update once the view field is null, which is the case after unbind clears
            // it.
            if (null == btnVcode) return;
            // Integer division truncates; 45500 ms remaining shows "45秒后重发".
            btnVcode.setText(String.format("%d秒后重发", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (null == btnVcode) return;
            btnVcode.setText("获取验证码");
            btnVcode.setClickable(true);
            btnVcode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel stops the ticks, and the direct onFinish call resets the resend button's label
        // and state.
        if (null != cdt) {
            try {
                cdt.cancel();
                cdt.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press counts, so a held key does not relaunch the
        // auth page again on each repeat.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && isAutoLogin) {
            //重新唤起一键登录授权页
            initAutoLogin();
            oneKeyLogin();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    //一键登录 initAutoLogin---->oneKeyLogin--->getLoginToken
    private void initAutoLogin() {
        // sdkInit must come first so that mPhoneNumberAuthHelper exists when BaseUIConfig.init
        // receives it.
        sdkInit(getString(R.string.AUTH_SECRET));
        mUIConfig = BaseUIConfig.init(7, this, mPhoneNumberAuthHelper);
    }

    public void sdkInit(String secret) {
        // Both callbacks dismiss the loading dialog first, because getLoginToken shows it before
        // any result arrives.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 only marks the one-tap page as in use; no token is handled on
                    // this code.
                    if ("600001".equals(tokenRet.getCode())) {
                        MyLog.e("LoginActivity", "onTokenSuccess: 唤起授权页成功");
                        isAutoLogin = true;
                    }

                    if ("600000".equals(tokenRet.getCode())) {
                        MyLog.e("LoginActivity", "onTokenSuccess: 获取token成功");
                        getResultWithToken(tokenRet.getToken());
                        // Removing the listener after a token is received stops further SDK
                        // callbacks from reaching this screen.
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                MyLog.e("LoginActivity", "onTokenFailed: 获取token失败" + s);
                hideLoadingDialog();
                isAutoLogin = false;
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    //取消一键登录
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else {
                        ToastUtil.showToast("一键登录失败，请用验证码登录");
                        // Closes the auth page so the SMS code form underneath can be used.
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing fails, so no further callbacks arrive after a failure.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // Gets the helper with this activity and the new listener; setAuthSDKInfo then hands over
        // the secret string read from resources.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);
    }

    /**
     * 调用授权一键登录
     */
    private void oneKeyLogin() {
        // Fetches the helper again with the application context and the listener from sdkInit,
        // then applies the page settings before asking for a token.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();
        getLoginToken(5000);
    }

    /**
     * 获取token result
     */
    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
        // The dialog stays up until either listener callback calls hideLoadingDialog.
        showLoadingDialog("正在唤起授权页");
    }

    /**
     * 使用运营商token换取登录接口中需要传入的手机号token
     */
    public void getResultWithToken(final String token) {
        mPresenter.toAuthLogin(token);
    }

    public void showLoadingDialog(String loadingMessage) {
        // One dialog is created on first use and reused, so repeated launches only change its
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(loadingMessage);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUIConfig is set by initAutoLogin, which initEventAndData calls; resume forwards to it.
        mUIConfig.onResume();
    }
}
