/*
 * Contract for fetching one station's detail: the presenter's request returns void and the view
 * receives either an error message or a TuiJianStationBean.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.TuiJianStationBean;

import java.util.HashMap;

public interface PoiQueryActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void showSuccessStationDetail(TuiJianStationBean res);
    }

    interface Presenter extends BasePresenter<View> {
        void getStationDetail(HashMap<String, String> map);
    }
}
