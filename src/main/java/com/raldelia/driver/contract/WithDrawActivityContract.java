/*
 * Contract that loads user info and submits two changes; the info callback gets a UserInfoBean
 * while both submission callbacks receive only a message string, and every request shares one
 * error callback.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.UserInfoBean;

import java.util.HashMap;

public interface WithDrawActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void ShowSuccessData(UserInfoBean userInfoBean);
        void showSuccessSubmoneyData(String message);
        void showSuccessModifyPlau(String message);
    }

    interface Presenter extends BasePresenter<WithDrawActivityContract.View> {
        void getUserInfo(HashMap<String, String> map);
        void submitMoney(HashMap<String, String> map);
        void modifyMoneyPlay(HashMap<String, String> map);
    }
}
