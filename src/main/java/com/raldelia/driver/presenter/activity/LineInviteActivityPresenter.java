/*
 * Presenter for a line invite screen with one read request and two order actions. Each turns the
 * view's map of parameters into an apis call and its result into view callbacks. setOrderEnter and
 * setOrderCancel open the waiting dialog and rely on ResultSubscriber to split success from error.
 * getLineInvite instead reads the raw LineInviteBean itself and branches on its code. Every
 * callback path closes the waiting dialog.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.contract.LineInviteActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

public class LineInviteActivityPresenter extends RxPresenter<LineInviteActivityContract.View> implements LineInviteActivityContract.Presenter {
    @Inject
    public LineInviteActivityPresenter() {

    }

    @Override
    public void getLineInvite(HashMap<String, String> map) {
        // getLineInvite opens no waiting dialog itself, but its callbacks still call
        // closeWaiteDialog.
        this.addSubscribe(apis.getLineInvite(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<LineInviteBean>() {
                    @Override
                    public void onNext(LineInviteBean data) {
                        // The dialog is closed before the branch, so it closes for every reply
                        // code.
                        mView.closeWaiteDialog();
                        // Code 0 shows the data and 20 or 19 calls the presenter's toLogin(). Any
                        // other code, for example 5, shows the fixed failure text.
                        if (data.getCode() == 0) {
                            mView.ShowSuccessLineInviteData(data);
                        } else if (data.getCode() == 20 || data.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showErrorData("加载失败...");
                        mView.closeWaiteDialog();
                    }

                    // Completion needs no work; the reply is handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void setOrderEnter(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.setOrderEnter(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessOrderEnter(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void setOrderCancel(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.setOrderCancel(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessOrderCancel(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        // Unlike setOrderEnter, a failed cancel shows the message both as a toast
                        // and through showErrorData.
                        ToastUtil.showToast(message);
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
