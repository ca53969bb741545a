/*
 * Declares the contract for fetching, submitting and uploading one image for a BaoDan record. The
 * View takes a BaoDanBean, a submit result string, an upload result or error text. The Presenter
 * sends HashMap string parameters, except uploadImageA, which passes okhttp3 RequestBody values
 * keyed by name.
 */
package com.raldelia.driver.contract;

import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.bean.BaoDanBean;
import com.raldelia.driver.bean.UploadIDCBean;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 保单认证
 */
public interface BaoDanActivityContract {
    /**
     * 保单认证回调
     */
    interface View extends BaseView {

        void ShowSuccessBaoDanData(BaoDanBean data);

        void ShowSuccessSubmitDVCData(String data);

        void showErrorData(String data);

        /**
         * Upload results use UploadIDCBean, the same type the IDC and DVC contracts use for their
         * upload callbacks.
         */
        void showSuccessImageUploadDataA(UploadIDCBean data);
    }


    interface Presenter extends BasePresenter<View> {
        /**
         * 保单认证数据
         */
        void getBaoDanData(HashMap<String, String> params);

        /**
         * 提交保单认证
         */
        void submitBaoDan(HashMap<String, String> params);

        /**
         * 上传图片 A面
         */
        void uploadImageA(HashMap<String, RequestBody> params);

    }
}
