/*
 * Pairs a fee view with a presenter that lists, closes and deletes fees; requests return void, and
 * each View success callback receives a bean plus a long total.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.FeeCloseBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.bean.FeeListBean;

import java.util.HashMap;

public interface PayFragmentContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void showFeeListSuccess(FeeListBean successBean,long total);
        void showFeeCloseSuccess(FeeCloseBean successBean,long total);
        void showFeeDeleteSuccess(FeeDelete successBean,long total);
    }

    interface Presenter extends BasePresenter<PayFragmentContract.View> {
        /**
         * Only this request takes Object map values; the close and delete requests take strings.
         */
        void getFeeListList(HashMap<String, Object> map);
        void getFeeClose(HashMap<String, String> map);
        void getFeeDelete(HashMap<String, String> map);
    }
}
