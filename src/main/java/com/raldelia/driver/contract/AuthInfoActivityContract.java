/*
 * Declares a contract whose View gets a UserInfoBean or an error string, and whose Presenter,
 * bound to that View through BasePresenter, makes one request with HashMap string parameters.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.UserInfoBean;

import java.util.HashMap;

public interface AuthInfoActivityContract {

    interface View extends BaseView {

        void ShowSuccessData(UserInfoBean data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 用户信息
         */
        void getUserInfo(HashMap<String, String> params);

    }
}
