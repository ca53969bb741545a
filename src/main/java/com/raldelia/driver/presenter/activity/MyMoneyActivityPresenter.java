/*
 * Fetches the money list for the view, as a first page and as later pages, through
 * apis.getMeMoneyList with caller-supplied parameters. Both methods use a plain ResourceSubscriber
 * rather than ResultSubscriber, so they read the bean's code themselves before calling the view.
 * The two methods differ in which view callback gets the result, whether a dialog is opened and
 * how codes and errors are handled. The first-page load opens the wait dialog, and every response
 * or error closes it.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.MyMoneyBean;
import com.raldelia.driver.contract.MyMoneyActivityContract;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

public class MyMoneyActivityPresenter extends RxPresenter<MyMoneyActivityContract.View> implements MyMoneyActivityContract.Presenter {

    @Inject
    public MyMoneyActivityPresenter() {
    }

    @Override
    public void getMeMoneyList(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getMeMoneyList(hashM)
                .compose(RxUtil.<MyMoneyBean>rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<MyMoneyBean>() {
                    @Override
                    public void onNext(MyMoneyBean orderListBean) {
                        mView.closeWaiteDialog();
                        // Example: code 0 calls showSuccessMeData with the bean, code 19 or 20
                        // calls toLogin(), and code 5 shows the fixed error text.
                        if (orderListBean.getCode() == 0) {
                            mView.showSuccessMeData(orderListBean);
                        } else if (orderListBean.getCode() == 20 || orderListBean.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport failure only closes the dialog; unlike getMeMoneyNextList,
                        // the view gets no error text here.
                        mView.closeWaiteDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getMeMoneyNextList(HashMap<String, String> hashM) {
        // No dialog is opened for the next-page request, and codes 19 and 20 get no login redirect
        // here; they fall into the error branch with every other nonzero code.
        addSubscribe(apis.getMeMoneyList(hashM)
                .compose(RxUtil.<MyMoneyBean>rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<MyMoneyBean>() {

                    @Override
                    public void onNext(MyMoneyBean orderListBean) {
                        mView.closeWaiteDialog();
                        if (orderListBean.getCode() == 0) {
                            mView.showSuccessNextPageMeData(orderListBean);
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
