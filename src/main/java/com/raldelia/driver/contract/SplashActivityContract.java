/*
 * Contract for two startup requests: a banner list delivered with a long total, and a key returned
 * as a plain string; both share one error callback.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.BannerBean;

import java.util.HashMap;
import java.util.List;

public interface SplashActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void showSucessBannerData(List<BannerBean> list, long total);
        void ShowAMapKeySuccessData(String key);
    }

    interface Presenter extends BasePresenter<View> {
        void getBanner(HashMap<String, String> map);
        void getAMapKey(HashMap<String, String> map);
    }
}
