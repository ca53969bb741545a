/*
 * Loads ZXListBean results from apis.getZXlist for the first load and for a next-page load.
 * getZXlist opens a waiting dialog first, while getZXNextList opens none. Both route their streams
 * through RxUtil.rxSchedulerHelper() and addSubscribe. A response code of 0 counts as success, and
 * both any other code and any stream error show the same fixed failure text.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.ZXListBean;
import com.raldelia.driver.contract.RouteHistoryActivityContract;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

public class RouteHistoryActivityPresenter extends RxPresenter<RouteHistoryActivityContract.View> implements RouteHistoryActivityContract.Presenter {

    @Inject
    public RouteHistoryActivityPresenter() {
    }

    /**
     * The dialog opened here is closed in onNext or in onError, so onComplete needs no work.
     */
    @Override
    public void getZXlist(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getZXlist(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<ZXListBean>() {

                    @Override
                    public void onNext(ZXListBean blacklistBean) {
                        mView.closeWaiteDialog();

                        // Code 0 sends the bean to showSuccessData. For example, a code of 2 shows
                        // the fixed failure text instead, and the dialog is closed either way.
                        if (blacklistBean.getCode() == 0) {
                            mView.showSuccessData(blacklistBean);
                        } else {
                            mView.showErrorData("加载失败...");
                        }

                    }

                    // Errors dismiss the dialog and show the same fixed failure text.
                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                        mView.showErrorData("加载失败...");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Calls the same getZXlist endpoint with the caller's params. Only the success target differs:
     * showSuccessNextPageData instead of showSuccessData.
     */
    @Override
    public void getZXNextList(HashMap<String, String> params) {
        addSubscribe(apis.getZXlist(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<ZXListBean>() {

                    @Override
                    public void onNext(ZXListBean blacklistBean) {
                        mView.closeWaiteDialog();

                        if (blacklistBean.getCode() == 0) {
                            mView.showSuccessNextPageData(blacklistBean);
                        } else {
                            mView.showErrorData("加载失败...");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                        mView.showErrorData("加载失败...");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
