/*
 * Declares the contract for a paged list with a removal action. The View receives a BlacklistBean
 * for the first or a later page, a removal result string or error text. Each Presenter request
 * takes HashMap string parameters.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.BlacklistBean;

import java.util.HashMap;

/**
 * 黑名单 回调
 */
public interface BlackListActivityContract {

    interface View extends BaseView {

        void showSuccessData(BlacklistBean data);

        void showSuccessNextPageData(BlacklistBean data);

        /**
         * The removal result arrives as a plain string, not as a refreshed BlacklistBean.
         */
        void showSuccessRmove(String data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {

        /**
         * 拒绝乘客下单名单清单-黑名单
         */
        void getBlacklist(HashMap<String, String> params);

        /**
         * 拒绝乘客下单名单清单-黑名单
         * 加载下一页
         */
        void getBlackNextList(HashMap<String, String> params);

        /**
         * 把乘客从黑名单移除
         */
        void setBlackRemove(HashMap<String, String> params);

    }
}
