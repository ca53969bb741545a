/*
 * Loads, submits and uploads images for the view. getIDC fetches existing data and submitIDC sends
 * the edited map; each hands its result to the view and then closes the waiting dialog.
 * uploadImageA and uploadImageB share the apis.uploadImage endpoint with RequestBody parts and
 * differ only in the view callback that gets the result. Every call shows a waiting dialog first,
 * applies RxUtil's transformer and registers with addSubscribe; on error it toasts the message and
 * closes the dialog.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.IDCBean;
import com.raldelia.driver.bean.UploadIDCBean;
import com.raldelia.driver.contract.IDCActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class IDCActivityPresenter extends RxPresenter<IDCActivityContract.View> implements IDCActivityContract.Presenter {

    @Inject
    public IDCActivityPresenter() {
    }

    @Override
    public void getIDC(HashMap<String ,String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getIDC(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<IDCBean>(this){
                    @Override
                    protected void onAnalysisNext(IDCBean data) {
                        mView.showSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        // Apart from the toast and the closed dialog, a failed getIDC leaves the
                        // view as it was.
                        ToastUtil.showToast(error);
                        mView.closeWaiteDialog();

                    }
                }));
    }

    @Override
    public void submitIDC(HashMap<String ,String> map) {
        mView.showWaiteDialog("加载中...");
        // The submit reply is a plain String that goes to showSuccessSubmitData.
        addSubscribe(apis.submitIDC(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this){
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSuccessSubmitData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        ToastUtil.showToast(error);
                        mView.closeWaiteDialog();

                    }
                }));
    }

    @Override
    public void uploadImageA(HashMap<String, RequestBody> map) {
        mView.showWaiteDialog("正在识别证件...");
        addSubscribe(apis.uploadImage(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UploadIDCBean>(this){
                    @Override
                    protected void onAnalysisNext(UploadIDCBean data) {
                        mView.showSuccessImageUploadDataA(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        // The error text is toasted so the user sees why the upload failed, and
                        // then the dialog is closed.
                        ToastUtil.showToast(error);
                        mView.closeWaiteDialog();

                    }
                }));
    }
    @Override
    public void uploadImageB(HashMap<String, RequestBody> map) {
        mView.showWaiteDialog("正在识别证件...");
        addSubscribe(apis.uploadImage(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UploadIDCBean>(this){
                    @Override
                    protected void onAnalysisNext(UploadIDCBean data) {
                        // Routes the upload result to the B slot of the view.
                        mView.showSuccessImageUploadDataB(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        ToastUtil.showToast(error);
                        mView.closeWaiteDialog();

                    }
                }));
    }

}
