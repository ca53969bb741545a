/*
 * Declares the contract for loading, submitting and uploading two images for an IDC record. The
 * two uploads take okhttp3 RequestBody values keyed by name; the other requests take HashMap
 * string parameters. The View declares only success callbacks, with no showErrorData of its own.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.IDCBean;
import com.raldelia.driver.bean.UploadIDCBean;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface IDCActivityContract {

    interface View extends BaseView {

        void showSuccessData(IDCBean data);

        void showSuccessImageUploadDataA(UploadIDCBean data);

        void showSuccessImageUploadDataB(UploadIDCBean data);

        /**
         * The submit result parameter is named token, but the interface fixes it only as a String.
         */
        void showSuccessSubmitData(String token);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 初始化数据
         */
        void getIDC(HashMap<String, String> params);

        /**
         * 上传图片 A面
         */
        void uploadImageA(HashMap<String, RequestBody> params);

        /**
         * 上传图片 背面
         */
        void uploadImageB(HashMap<String, RequestBody> params);

        /**
         * 提交身份认证
         */
        void submitIDC(HashMap<String, String> params);
    }
}
