/*
 * Presenter for the BaoDan screen with three independent requests: uploading an image given as a
 * map of RequestBody values, loading BaoDanBean data, and submitting a form whose reply is a plain
 * String. Each request opens a waiting dialog with its own message, goes through apis and
 * RxUtil.rxSchedulerHelper, and is registered with addSubscribe. Errors in every method are
 * toasted and close the dialog without any view error callback.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.BaoDanBean;
import com.raldelia.driver.bean.UploadIDCBean;
import com.raldelia.driver.contract.BaoDanActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class BaoDanActivityPresenter extends RxPresenter<BaoDanActivityContract.View> implements BaoDanActivityContract.Presenter {

    @Inject
    public BaoDanActivityPresenter() {
    }

    @Override
    public void uploadImageA(HashMap<String, RequestBody> dataMap) {
        mView.showWaiteDialog("正在识别证件...");
        addSubscribe(apis.uploadImage(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UploadIDCBean>(this) {
                    @Override
                    protected void onAnalysisNext(UploadIDCBean t) {
                        mView.showSuccessImageUploadDataA(t);
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.closeWaiteDialog();
                    }
                }));

    }

    @Override
    public void getBaoDanData(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBaoDanData(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<BaoDanBean>(this) {
                    @Override
                    protected void onAnalysisNext(BaoDanBean t) {
                        mView.ShowSuccessBaoDanData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void submitBaoDan(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.submitBaoDan(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String t) {
                        mView.ShowSuccessSubmitDVCData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
