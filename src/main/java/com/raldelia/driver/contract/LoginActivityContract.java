/*
 * Declares the login contract. The captcha and login requests take HashMap string parameters,
 * while toAuthLogin takes a single token string. The View receives a CaptchaBean, a
 * LoginActivityBean or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.CaptchaBean;
import com.raldelia.driver.bean.LoginActivityBean;

import java.util.HashMap;

public interface LoginActivityContract {
    /**
     * 登录界面回调
     */
    interface View extends BaseView {

        /**
         * The View declares no callback specific to toAuthLogin; this one carries the
         * LoginActivityBean result.
         */
        void showSuccessData(LoginActivityBean data);

        void showCaptchaData(CaptchaBean data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 获取验证码
         */
        void captcha(HashMap<String, String> params);

        /**
         * 登录授权
         */
        void toAuthLogin(String token);

        /**
         * 登录
         */
        void toLogin(HashMap<String, String> params);
    }
}
