/*
 * Declares a minimal contract: a View that receives a success string or an error string, and a
 * Presenter bound to it with one request that takes HashMap string parameters.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;

import java.util.HashMap;

public interface AgenWebFragmentContract {

    interface View extends BaseView {

        void ShowSuccessData(String data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 邀请好友
         */
        void sharedSubmit(HashMap<String, String> params);

    }
}
