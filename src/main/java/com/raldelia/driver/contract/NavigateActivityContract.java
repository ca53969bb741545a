/*
 * Declares the contract for an order in progress. The Presenter fetches the order, reads and sets
 * notify addresses, moves the order through start, arrive, finish and cancel, computes and creates
 * fees, and requests a Vmob result, each with HashMap string parameters. The View receives the
 * order, address and fee beans, the step results, a VmobBean or error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.FeeCalcBean;
import com.raldelia.driver.bean.NotifyAddressDetailBean;
import com.raldelia.driver.bean.OrderArriveBean;
import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.VmobBean;

import java.util.HashMap;

public interface NavigateActivityContract {

    interface View extends BaseView {

        void ShowSuccessData(OrderDetailBean data);

        void showSucessNotifyAddress(NotifyAddressDetailBean data);

        void showSucessSetNotify(String data);

        /**
         * Fee result with a long total, with the same signature as
         * ExpensesActivityContract.View.showFeeCalcSuccess.
         */
        void showFeeCalcSuccess(FeeCalcBean data, long total);

        void ShowSuccessOrderStart(String data);

        /**
         * Arrival is the only order step that returns a bean, OrderArriveBean; start, finish and
         * cancel report strings.
         */
        void ShowSuccessOrderArrive(OrderArriveBean data);

        void ShowSuccessOrderFinish(String data);

        void ShowSuccessOrderCancel(String data);

        void showSucessVmobData(VmobBean data);

        void showErrorData(String data);
    }


    /**
     * getFeeCalc and getFeeCreate repeat the signatures in ExpensesActivityContract.Presenter, but
     * this View declares no showFeeCreateSuccess counterpart; showFeeCalcSuccess is its only fee
     * callback.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 查询订单
         */
        void getOrderDetail(HashMap<String, String> params);

        /**
         * 查询行程通知点
         */
        void notifyAddress(HashMap<String, String> params);

        /**
         * 设置行程通知点
         */
        void setNotityAddress(HashMap<String, String> params);

        /**
         * 订单开始
         */
        void oderStart(HashMap<String, String> params);

        /**
         * 订单到达
         */
        void oderArrive(HashMap<String, String> params);

        /**
         * 订单完成
         */
        void oderFinish(HashMap<String, String> params);

        /**
         * 订单取消
         */
        void subOrderCancel(HashMap<String, String> params);

        /**
         * 获取订单费用
         */
        void getFeeCalc(HashMap<String, String> params, int type);

        /**
         * 网络电话
         */
        void getVmob(HashMap<String, String> params);

        /**
         * 添加订单费用
         */
        void getFeeCreate(HashMap<String, String> params);
    }
}
