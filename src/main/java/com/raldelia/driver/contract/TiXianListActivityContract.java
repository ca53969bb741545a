/*
 * Paged-list contract: the first page and later pages go through separate presenter requests and
 * separate View callbacks, both carrying a TixianBean, so the view can replace or append.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.TixianBean;

import java.util.HashMap;

public interface TiXianListActivityContract {

    interface View extends BaseView {
        void showErrorData(String errorMsg);
        void showSuccessPageData(TixianBean dataBean);
        void showSuccessNextPageData(TixianBean dataBean);
    }

    interface Presenter extends BasePresenter<View> {
        void getTixianList(HashMap<String, String> map);
        void getTixianNextPageList(HashMap<String, String> map);
    }
}
