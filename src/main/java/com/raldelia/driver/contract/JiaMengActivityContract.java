/*
 * Declares a contract with a lookup and a submission, each taking HashMap string parameters. The
 * View receives a JiaMengBean list with a long total, a plain success string or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.JiaMengBean;

import java.util.HashMap;
import java.util.List;

/**
 * 加盟
 */
public interface JiaMengActivityContract {

    interface View extends BaseView {
        /**
         * 显示数据
         */
        void showSuccessData(String data);

        /**
         * Uses the same list-plus-total shape as the other list callbacks in these contracts.
         */
        void showSuccessJiaMengInfo(List<JiaMengBean> data, long total);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {

        /**
         * 查询城市管理员信息
         */
        void getJiaMengInfo(HashMap<String, String> params);

        /**
         * 加盟 提交信息
         */
        void addJiaMeng(HashMap<String, String> params);
    }
}
