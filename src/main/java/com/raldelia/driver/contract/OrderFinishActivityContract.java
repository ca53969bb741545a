/*
 * Declares the contract for viewing a finished order. The Presenter fetches the OrderDetailBean, a
 * VmobBean, a finish result and a TraceBean list, each with HashMap string parameters. The View
 * receives each on its own callback, or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.TraceBean;
import com.raldelia.driver.bean.VmobBean;

import java.util.HashMap;
import java.util.List;

/**
 * 订单信息
 */
public interface OrderFinishActivityContract {

    interface View extends BaseView {

        /**
         * 订单信息
         */
        void ShowSuccessData(OrderDetailBean data);

        /**
         * 呼叫网络电话
         */
        void showSucessVmobData(VmobBean data);
        /**
         * 订单完成
         */
        void ShowSuccessOrderFinish(String data);
        /**
         * 轨迹
         */
        void showSuccessTraceData(List<TraceBean> data,long total);

        /**
         * Shared by all four requests, so failures do not say which request failed.
         */
        void showErrorData(String data);
    }


    /**
     * Shares the getOrderDetail, getVmob and oderFinish signatures with
     * NavigateActivityContract.Presenter, and orderTrace with OrderListActivityContract.Presenter.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 订单信息
         */
        void getOrderDetail(HashMap<String, String> params);

        /**
         * 呼叫网络电话
         */
        void getVmob(HashMap<String, String> params);

        /**
         * 订单 完成
         */
        void oderFinish(HashMap<String, String> params);

        /**
         * 轨迹
         */
        void orderTrace(HashMap<String, String> params);

    }
    }
