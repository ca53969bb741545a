/*
 * Declares the fee contract. The Presenter fetches, deletes and creates order fees. The View
 * receives a FeeCalcBean, FeeDelete or FeeCreateBean result, each paired with a long total, or
 * error text.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.FeeCalcBean;
import com.raldelia.driver.bean.FeeCreateBean;
import com.raldelia.driver.bean.FeeDelete;

import java.util.HashMap;

/**
 * 费用
 */
public interface ExpensesActivityContract {

    interface View extends BaseView {

        /**
         * 费用数据
         */
        void showFeeCalcSuccess(FeeCalcBean data, long total);

        /**
         * 删除费用
         */
        void showFeeDeleteSuccess(FeeDelete data, long total);

        /**
         * 添加费用
         */
        void showFeeCreateSuccess(FeeCreateBean data, long total);

        void showErrorData(String data);
    }


    /**
     * getFeeCalc is the only request here with a second argument, an int type, whose allowed
     * values this interface does not constrain.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取订单费用
         */
        void getFeeCalc(HashMap<String, String> params, int type);

        /**
         * 删除订单费用
         */
        void getFeeDelete(HashMap<String, String> params);

        /**
         * 添加订单费用
         */
        void getFeeCreate(HashMap<String, String> params);

    }
}
