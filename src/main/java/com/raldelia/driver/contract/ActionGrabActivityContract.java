/*
 * Declares two nested interfaces for one screen. The View receives ActionGrabBean list pages, each
 * with a long total, an accept result as a SuccessBean, or error text. The Presenter is typed to
 * that View through BasePresenter, and each of its requests takes its parameters as a
 * string-to-string HashMap.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.ActionGrabBean;
import com.raldelia.driver.bean.SuccessBean;

import java.util.HashMap;
import java.util.List;

/**
 * 抢单大厅
 */
public interface ActionGrabActivityContract {

    interface View extends BaseView {

        void ShowSuccessGrabListData(List<ActionGrabBean> data, long total);

        /**
         * Takes the same arguments as ShowSuccessGrabListData, so only the method that is called
         * tells a later page from the first.
         */
        void ShowSuccessGrabNextPageData(List<ActionGrabBean> data, long total);

        void ShowSuccessOrderAccept(SuccessBean data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {

        /**
         * 抢单大厅数据
         */
        void getActionGrab(HashMap<String, String> params);

        /**
         * 抢单大厅数据 列表下一页
         */
        void getActionGrabNextPage(HashMap<String, String> params);
        /**
         * 订单-接单
         */
        void subOrderAccept(HashMap<String, String> params);

    }
    }
