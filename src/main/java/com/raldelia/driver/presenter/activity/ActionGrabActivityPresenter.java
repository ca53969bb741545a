/*
 * Presenter for the grab-order screen. Each method sends the caller's parameter map through apis,
 * composes it with RxUtil.rxSchedulerHelper and registers the subscription with addSubscribe.
 * Results go to mView as first-page list data, next-page list data or an accept result. Errors are
 * toasted and passed to showErrorData. The two list methods call the same endpoint and differ only
 * in the view method that receives the list, so the caller's map decides which page is requested.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.ActionGrabBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.contract.ActionGrabActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ActionGrabActivityPresenter extends RxPresenter<ActionGrabActivityContract.View> implements ActionGrabActivityContract.Presenter {

    @Inject
    public ActionGrabActivityPresenter() {
    }

    @Override
    public void getActionGrab(HashMap<String, String> dataMap) {
        addSubscribe(apis.getActionGrab(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<ActionGrabBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<ActionGrabBean> t, long totalPageNum) {
                        mView.ShowSuccessGrabListData(t, totalPageNum);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.showErrorData(t);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getActionGrabNextPage(HashMap<String, String> dataMap) {
        addSubscribe(apis.getActionGrab(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<ActionGrabBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<ActionGrabBean> t, long totalPageNum) {
                        mView.ShowSuccessGrabNextPageData(t, totalPageNum);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.closeWaiteDialog();
                        mView.showErrorData(t);
                    }
                }));
    }

    @Override
    public void subOrderAccept(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.subOrderAccept(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<SuccessBean>(this) {
                    @Override
                    protected void onAnalysisNext(SuccessBean t) {
                        mView.ShowSuccessOrderAccept(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.showErrorData(t);
                        mView.closeWaiteDialog();
                    }
                }));
    }

}
