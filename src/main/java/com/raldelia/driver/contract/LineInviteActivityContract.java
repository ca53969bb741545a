/*
 * Declares the contract for a LineInviteBean lookup plus two string-returning decisions, enter and
 * cancel. Each request takes HashMap string parameters, and failures go to showErrorData.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.LineInviteBean;

import java.util.HashMap;

//订单接任务
public interface LineInviteActivityContract {

    interface View extends BaseView {

        /**
         * Enter and cancel results come back on separate string callbacks, so the View tells them
         * apart by the method that is called.
         */
        void ShowSuccessOrderEnter(String data);

        void ShowSuccessOrderCancel(String data);

        void ShowSuccessLineInviteData(LineInviteBean data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {

        /**
         * 获取线路拼车列表
         */
        void getLineInvite(HashMap<String, String> params);

        /**
         * 我要接任务
         */
        void setOrderEnter(HashMap<String, String> params);

        /**
         * 我不接任务
         */
        void setOrderCancel(HashMap<String, String> params);

    }
}
