/*
 * Declares a two-request contract whose View success callback is overloaded, once for a string
 * result and once for a RecommendAddressBean list with a total.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.RecommendAddressBean;

import java.util.HashMap;
import java.util.List;

public interface HitchhikerMapSearchActivityContract {

    interface View extends BaseView {

        void showSuccessData(String data);

        /**
         * Overloads showSuccessData. Java picks between the String form and this form by argument
         * types at compile time, so a caller reaches this one only by passing a List and a long.
         */
        void showSuccessData(List<RecommendAddressBean> data, long total);

        void showErrorData(String data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 查询城市id
         */
        void baseUrl(HashMap<String, String> params);

        /**
         * 推荐地点
         */
        void getRecommendAddress(HashMap<String, String> params);

    }
}
