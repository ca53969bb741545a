/*
 * Declares a contract with a sign-out request and a user-info request, both taking HashMap string
 * parameters, and a View that receives a string result, a UserInfoBean or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.UserInfoBean;

import java.util.HashMap;

public interface MeActivityContract {

    interface View extends BaseView {

        /**
         * sigOut has no dedicated callback; this is the only untyped success method in this View.
         */
        void showSuccessData(String data);

        void showSuccessUserInfo(UserInfoBean data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 登出
         */
        void sigOut(HashMap<String, String> params);

        /**
         * 获取用户详细信息
         */
        void getUserInfo(HashMap<String, String> params);

    }
}
