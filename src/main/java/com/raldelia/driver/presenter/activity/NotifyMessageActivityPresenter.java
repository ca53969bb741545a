/*
 * Loads, pages through, reads and clears notify messages for the view, using the inherited apis
 * service and mView. List requests use ResultListSubscriber, whose onAnalysisNext receives the
 * list together with a long time value. Single-result requests use ResultSubscriber with a String
 * result. Only the first-page load opens the wait dialog, and every failure path that sends a
 * request toasts the server's message.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.NotifyMessage;
import com.raldelia.driver.contract.NotifyMessageActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NotifyMessageActivityPresenter extends RxPresenter<NotifyMessageActivityContract.View> implements NotifyMessageActivityContract.Presenter {

    @Inject
    public NotifyMessageActivityPresenter() {
    }


    @Override
    public void getNotifyMessage(HashMap<String, String> hashHashMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getNotifyMessage(hashHashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<NotifyMessage>(NotifyMessageActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(List<NotifyMessage> data, long time) {
                        // The time value from the response goes to the view unchanged, together
                        // with the page of messages.
                        mView.showNotifyMessageData(data, time);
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
    public void getNotifyMessageNextList(HashMap<String, String> hashHashMap) {
        // The next-page request calls the same getNotifyMessage endpoint as the first page; only
        // the caller's map tells the two apart, and no dialog is opened here.
        addSubscribe(apis.getNotifyMessage(hashHashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<NotifyMessage>(NotifyMessageActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(List<NotifyMessage> data, long time) {
                        mView.showNotifyMessageNextPageData(data, time);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        // Of the calls in this file, only the paging failure also calls
                        // showErrorData in addition to the toast.
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void unreadNotifyMessage(HashMap<String, String> hashHashMap) {

    }

    @Override
    public void clearNotifyMessage(HashMap<String, String> hashHashMap) {
        // Clearing opens no dialog of its own; showSuccessClearMessage receives the server's
        // String result.
        addSubscribe(apis.clearNotifyMessage(hashHashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(NotifyMessageActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSuccessClearMessage(data);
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
    public void readNotifyMessage(HashMap<String, String> hashHashMap) {
        addSubscribe(apis.readNotifyMessage(hashHashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(NotifyMessageActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        // Success hands the String to showReadMessage and leaves the dialog as it
                        // is; only the failure path calls closeWaiteDialog.
                        mView.showReadMessage(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
