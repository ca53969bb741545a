/*
 * Contract pairing an order-transfer view with its presenter: the presenter takes string-map
 * parameters for submitting a transfer or loading drivers and returns void, so results come back
 * through View callbacks.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.DriverBean;

import java.util.HashMap;
import java.util.List;

public interface OrderTransferActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void ShowSuccessData(String successBean);
        void ShowSuccessDriverListData(List<DriverBean> list, long total);
    }

    interface Presenter extends BasePresenter<OrderTransferActivityContract.View> {
        void subOrderTransfer(HashMap<String, String> map);
        void getDriverList(HashMap<String, String> map);
    }
}
