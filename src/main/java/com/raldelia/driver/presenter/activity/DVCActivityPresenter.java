/*
 * Drives the view through three image uploads and a load-then-submit cycle. Each method shows a
 * waiting dialog, sends its map through the matching apis call with RxUtil's transformer, and
 * registers the subscription with addSubscribe. uploadImageA, B and C all call the same
 * apis.uploadImage endpoint and differ only in which view callback gets the result, which lets the
 * view tell the three images apart. getDirverDVC fetches existing data and submitDVC sends the
 * edited map. On any error the message is toasted and the dialog closed.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.DVCBean;
import com.raldelia.driver.bean.UploadIDCBean;
import com.raldelia.driver.contract.DVCActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class DVCActivityPresenter extends RxPresenter<DVCActivityContract.View> implements DVCActivityContract.Presenter {

    @Inject
    public DVCActivityPresenter() {
    }

    @Override
    public void uploadImageA(HashMap<String, RequestBody> map) {
        mView.showWaiteDialog("正在识别证件...");
        addSubscribe(apis.uploadImage(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UploadIDCBean>(this) {
                    @Override
                    protected void onAnalysisNext(UploadIDCBean data) {
                        // Routes the result to the A slot; the B and C variants below match this
                        // method apart from this one callback.
                        mView.showSuccessImageUploadDataA(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        // The error text is toasted before the dialog closes, so the user sees why
                        // the upload failed.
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
                .subscribeWith(new ResultSubscriber<UploadIDCBean>(this) {
                    @Override
                    protected void onAnalysisNext(UploadIDCBean data) {
                        mView.showSuccessImageUploadDataB(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        ToastUtil.showToast(error);
                        mView.closeWaiteDialog();
                    }
                }));
    }
    @Override
    public void uploadImageC(HashMap<String, RequestBody> map) {
        mView.showWaiteDialog("正在识别证件...");
        addSubscribe(apis.uploadImage(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UploadIDCBean>(this) {
                    @Override
                    protected void onAnalysisNext(UploadIDCBean data) {
                        mView.showSuccessImageUploadDataC(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        ToastUtil.showToast(error);
                        mView.closeWaiteDialog();

                    }
                }));
    }

    @Override
    public void getDirverDVC(HashMap<String, String> map) {
        // Unlike the uploads, the request parameters here are plain String pairs.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getDirverDVC(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<DVCBean>(this) {
                    @Override
                    protected void onAnalysisNext(DVCBean data) {
                        // The data goes to the view first and the dialog closes afterwards;
                        // submitDVC uses the same order.
                        mView.ShowSuccessDVCData(data);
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
    public void submitDVC(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // The server reply is typed as a plain String and passed straight to the view.
        addSubscribe(apis.submitDVC(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessSubmitDVCData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        ToastUtil.showToast(error);
                        mView.closeWaiteDialog();

                    }
                }));
    }

}
