/*
 * Contract with three independent requests, a money calculation, a line creation and a line-config
 * lookup, each answered through its own View callback, plus a shared error callback.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.CalcMoneyBean;
import com.raldelia.driver.bean.LineConfigBean;
import com.raldelia.driver.bean.SuccessBean;

import java.util.HashMap;
import java.util.List;

public interface RoutePuserAddActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void ShowSuccessMoneyData(CalcMoneyBean calcMoneyBean);
        void ShowSuccessLineCreateData(SuccessBean data);
        /**
         * Receives the list together with a long total count reported separately from the list
         * size.
         */
        void ShowSuccessLineConfigData(List<LineConfigBean> list,long total);
    }

    interface Presenter extends BasePresenter<View> {
        void getCalcMoney(HashMap<String, String> map);
        void getLineCreate(HashMap<String, String> map);
        void getLineConfig(HashMap<String, String> map);
    }
}
