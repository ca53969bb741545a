/*
 * Declares a contract for a list of running routes, with start, cancel and finish actions and a
 * banner fetch. Every Presenter request takes HashMap string parameters. The View receives
 * RouteRuningListBean or BannerBeans lists with long totals, a route result string or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.RouteRuningListBean;

import java.util.HashMap;
import java.util.List;

public interface LinFragmentContract {

    /**
     * 首页界面回调
     */
    interface View extends BaseView {

        void ShowSuccessData(List<RouteRuningListBean> data, long total);

        /**
         * The only string success callback in this View; routa_start, routa_cancel and
         * routa_finish have no callbacks of their own.
         */
        void ShowSuccessRoute(String data);

        /**
         * Banner results use the same list-plus-total form as the route list.
         */
        void showSucessADsData(List<BannerBeans> data, long total);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 已开线路列表
         */
        void getRouteRuningList(HashMap<String, String> params);

        /**
         * 开启线路
         */
        void routa_start(HashMap<String, String> params);

        /**
         * 关闭线路
         */
        void routa_cancel(HashMap<String, String> params);


        /**
         * 完成线路
         */
        void routa_finish(HashMap<String, String> params);

        /**
         * 获取轮播广告
         */
        void getAds(HashMap<String, String> params);

    }

}
