/*
 * Declares the contract for adding routes. The View receives a SuccessRouteBean, an SKBBean or
 * error text. The Presenter is bound to that View through BasePresenter and exposes three
 * requests, each taking HashMap string parameters.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.SKBBean;
import com.raldelia.driver.bean.SuccessRouteBean;

import java.util.HashMap;

/**
 * 添加线路数据
 */
public interface AddRouteActivityContract {
    /**
     * 添加线路界面回调
     */
    interface View extends BaseView {

        /**
         * The only route-result callback in this View, even though the Presenter declares two
         * route-adding requests.
         */
        void ShowSuccessData(SuccessRouteBean data);

        void ShowSuccessSKB(SKBBean data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {

        /**
         * 跨城拉活 添加线路数据
         */
        void addZYRoute(HashMap<String, String> params);

        /**
         * 快车 添加线路数据
         */
        void addJHRoute(HashMap<String, String> params);

        /**
         * 获取随客包最大费用
         */
        void getSKB(HashMap<String, String> params);
    }
}
