/*
 * Declares the contract for a paged order list plus a trace lookup. Each request takes HashMap
 * string parameters. The View receives an OrderListBean for the first or a later page, TraceBean
 * points with a total, or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.OrderListBean;
import com.raldelia.driver.bean.TraceBean;

import java.util.HashMap;
import java.util.List;

public interface OrderListActivityContract {

    /**
     * 订单列表界面回调
     */
    interface View extends BaseView {

        void showSuccessData(OrderListBean data);

        /**
         * Same bean type as the first page; only the method that is called marks it as a later
         * page.
         */
        void showSuccessNextPageData(OrderListBean data);

        /**
         * Trace points arrive as a list with a total, with the same signature as
         * OrderFinishActivityContract.View.showSuccessTraceData.
         */
        void showSuccessTraceData(List<TraceBean> data,long total);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 查询订单列表
         */
        void orderList(HashMap<String, String> params);

        /**
         * 查询订单列表下一页
         */
        void orderListNextPage(HashMap<String, String> params);

        /**
         * 轨迹
         */
        void orderTrace(HashMap<String, String> params);

    }
}
