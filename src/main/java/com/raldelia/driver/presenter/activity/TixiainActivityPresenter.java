/*
 * Loads first and later pages of the withdrawal list. Both methods call apis.getTixianList with
 * the given map, apply RxUtil.rxSchedulerHelper, and register the subscription. They use a plain
 * ResourceSubscriber and read the response code themselves: code 0 goes to a page callback, and
 * any other code or a stream error goes to showErrorData.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.TixianBean;
import com.raldelia.driver.contract.TiXianListActivityContract;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

public class TixiainActivityPresenter extends RxPresenter<TiXianListActivityContract.View>
        implements TiXianListActivityContract.Presenter {

    @Inject
    public TixiainActivityPresenter() {
    }

    /**
     * Loads a page and reports it through showSuccessPageData, so the view can replace its list
     * instead of extending it.
     */
    @Override
    public void getTixianList(HashMap<String, String> map) {
        addSubscribe(apis.getTixianList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<TixianBean>() {

                    @Override
                    public void onNext(TixianBean orderListBean) {
                        // The dialog is closed before the code check, so it closes whether the
                        // response is accepted or rejected.
                        mView.closeWaiteDialog();
                        // For example, a response with code 0 reaches showSuccessPageData. A code
                        // of 1 shows the fixed failure text, and the response body is not passed
                        // on.
                        if (orderListBean.getCode() == 0) {
                            mView.showSuccessPageData(orderListBean);
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                        // Throwable.getMessage can be null for exceptions built without a message,
                        // and that null is passed to showErrorData as is.
                        mView.showErrorData(t.getMessage());
                    }

                    // Left empty; all handling happens in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void getTixianNextPageList(HashMap<String, String> map) {
        // Sends the same request as getTixianList; only the success callback,
        // showSuccessNextPageData, differs, which lets the view append a page instead of replacing
        // the list.
        addSubscribe(apis.getTixianList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<TixianBean>() {

                    @Override
                    public void onNext(TixianBean orderListBean) {
                        mView.closeWaiteDialog();
                        if (orderListBean.getCode() == 0) {
                            mView.showSuccessNextPageData(orderListBean);
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

}
