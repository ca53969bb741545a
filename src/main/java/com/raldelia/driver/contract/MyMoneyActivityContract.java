/*
 * Declares a paged contract in which both the first page and each later page arrive as a whole
 * MyMoneyBean, and each request takes HashMap string parameters.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.MyMoneyBean;

import java.util.HashMap;

public interface MyMoneyActivityContract {

    interface View extends BaseView {

        void showSuccessMeData(MyMoneyBean data);

        /**
         * The next page arrives as a full MyMoneyBean, the same type as the first page, not as a
         * bare list with a total.
         */
        void showSuccessNextPageMeData(MyMoneyBean data);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 我的钱包信息 可用余额等数据
         */
        void getMeMoneyList(HashMap<String, String> params);

        /**
         * 我的钱包信息列表加载下一页数据
         */
        void getMeMoneyNextList(HashMap<String, String> params);


    }
}
