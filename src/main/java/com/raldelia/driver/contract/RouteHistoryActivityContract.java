/*
 * Paged-list contract: first and following pages use separate requests and separate View
 * callbacks, letting the view tell a fresh load from an appended page.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.ZXListBean;

import java.util.HashMap;

public interface RouteHistoryActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void showSuccessData(ZXListBean zxListBean);
        void showSuccessNextPageData(ZXListBean zxListBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getZXlist(HashMap<String, String> map);
        void getZXNextList(HashMap<String, String> map);
    }
}
