/*
 * Declares the contract for loading, submitting and uploading three images for a DVC record. The
 * View receives a DVCBean, a submit result string, one UploadIDCBean per image slot, or error
 * text. The Presenter sends HashMap string parameters, except the three uploads, which pass
 * okhttp3 RequestBody values keyed by name.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.DVCBean;
import com.raldelia.driver.bean.UploadIDCBean;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 驾驶证认证
 */
public interface DVCActivityContract {
    /**
     * 驾驶证认证回调
     */
    interface View extends BaseView {

        void ShowSuccessDVCData(DVCBean data);

        void ShowSuccessSubmitDVCData(String data);

        void showErrorData(String data);

        /**
         * The A, B and C uploads report on three separate callbacks, so the method that is called,
         * not the bean, tells the results apart.
         */
        void showSuccessImageUploadDataA(UploadIDCBean data);

        void showSuccessImageUploadDataB(UploadIDCBean data);

        void showSuccessImageUploadDataC(UploadIDCBean data);

    }


    interface Presenter extends BasePresenter<View> {

        /**
         * 驾驶证认证 数据
         */
        void getDirverDVC(HashMap<String, String> params);

        /**
         * 提交驾驶证认证
         */
        void submitDVC(HashMap<String, String> params);

        /**
         * 上传图片 A面
         */
        void uploadImageA(HashMap<String, RequestBody> params);
        /**
         * 上传图片 背面
         */
        void uploadImageB(HashMap<String, RequestBody> params);
        /**
         * 上传图片 手持
         */
        void uploadImageC(HashMap<String, RequestBody> params);



    }
}
