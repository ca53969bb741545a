/*
 * Presenter for a JiaMeng screen that loads a list and submits an add request. Each method shows
 * the view's waiting dialog and passes the map of parameters to the matching apis call. The call
 * goes through RxUtil.rxSchedulerHelper, and the subscriber is registered with addSubscribe from
 * RxPresenter. Both callbacks of each request end by closing the waiting dialog, so it is closed
 * after either success or error.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.JiaMengBean;
import com.raldelia.driver.contract.JiaMengActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class JiaMengActivityPresenter extends RxPresenter<JiaMengActivityContract.View> implements JiaMengActivityContract.Presenter{
    @Inject
    public JiaMengActivityPresenter() {

    }

    @Override
    public void getJiaMengInfo(HashMap<String, String> hashMap) {
        // The dialog is opened before the request is built, and each callback below closes it
        // again.
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.getJiaMengInfo(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<JiaMengBean>(this) {

                    @Override
                    protected void onAnalysisNext(List<JiaMengBean> data, long count) {
                        // The list and the count from ResultListSubscriber are passed to the view
                        // unchanged.
                        mView.showSuccessJiaMengInfo(data, count);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void addJiaMeng(HashMap<String, String> hashMap) {
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.addJiaMeng(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSuccessData(data);
                        // On success the returned string is both handed to the view and shown as a
                        // toast.
                        ToastUtil.showToast(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
