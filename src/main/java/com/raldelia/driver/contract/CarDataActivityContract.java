/*
 * Declares a one-request contract: the Presenter fetches with HashMap string parameters, and the
 * View gets a list of CarDataBean plus a long total. This View declares no showErrorData of its
 * own.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.CarDataBean;

import java.util.HashMap;
import java.util.List;

/**
 * 车型数据
 */
public interface CarDataActivityContract {

    interface View extends BaseView {
        /**
         * 显示数据
         */
        void showSuccessCarData(List<CarDataBean> data, long total);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 获取车型数据
         */
        void getCarData(HashMap<String, String> params);
    }
}
