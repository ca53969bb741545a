/*
 * Declares the contract for an order screen. The Presenter requests driver info, waiting and
 * in-progress order lists, order acceptance and a car open/close toggle, each with HashMap string
 * parameters. The View receives a DriverInfo, two lists with long totals, an AcceptBean, a plain
 * success string or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.AcceptBean;
import com.raldelia.driver.bean.DriverInfo;
import com.raldelia.driver.bean.OrderRuningBean;
import com.raldelia.driver.bean.WaitingListBean;

import java.util.HashMap;
import java.util.List;

public interface ExpressBusFragmentContract {

    interface View extends BaseView {

        void ShowSuccessDriverInfo(DriverInfo data);

        /**
         * The only untyped success callback in this View; toCloseOrOpenCar has no dedicated
         * callback of its own.
         */
        void ShowSuccessData(String data);

        void ShowSuccessWaitingList(List<WaitingListBean> data, long total);

        void ShowSuccessOrderRuning(List<OrderRuningBean> data, long total);

        /**
         * The acceptance result comes as an AcceptBean rather than a string.
         */
        void ShowSuccessSubAccept(AcceptBean data);

        void showErrorData(String data);

    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 司机确认接单
         */
        void subAccept(HashMap<String, String> params);

        /**
         * 可服务的订单列表
         */
        void getWaitingList(HashMap<String, String> params);

        /**
         * 进行中的拼车订单列表
         */
        void getOrderRuning(HashMap<String, String> params);

        /**
         * 收车/开车
         */
        void toCloseOrOpenCar(HashMap<String, String> params);

        /**
         * 司机信息
         */
        void getDriverInfo(HashMap<String, String> params);
    }
}
