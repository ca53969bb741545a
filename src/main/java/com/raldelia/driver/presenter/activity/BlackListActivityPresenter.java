/*
 * Presenter for the blacklist screen. The first page and later pages use the same getBlacklist
 * request and differ only in which view method gets the data, while setBlackRemove removes an
 * entry. The list requests use a plain ResourceSubscriber and check the response code themselves,
 * whereas the remove request uses ResultSubscriber callbacks. Each subscription is registered with
 * addSubscribe.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.BlacklistBean;
import com.raldelia.driver.contract.BlackListActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

public class BlackListActivityPresenter extends RxPresenter<BlackListActivityContract.View> implements BlackListActivityContract.Presenter {

    @Inject
    public BlackListActivityPresenter() {
    }

    @Override
    public void getBlacklist(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBlacklist(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<BlacklistBean>() {
                    // The dialog closes first on any response. Then code 0 counts as success: code
                    // 0 passes the whole bean to showSuccessData, while code 1 or -1 shows the
                    // fixed failure message.
                    @Override
                    public void onNext(BlacklistBean t) {
                        mView.closeWaiteDialog();
                        if (t.getCode() == 0) {
                            mView.showSuccessData(t);
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network error dismisses the dialog and reports the failure to the view.
                        mView.closeWaiteDialog();
                        mView.showErrorData("加载失败...");
                    }

                    // Nothing is done on completion, since every outcome is handled in onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getBlackNextList(HashMap<String, String> dataMap) {
        addSubscribe(apis.getBlacklist(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<BlacklistBean>() {
                    @Override
                    public void onNext(BlacklistBean t) {
                        mView.closeWaiteDialog();
                        if (t.getCode() == 0) {
                            mView.showSuccessNextPageData(t);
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

    @Override
    public void setBlackRemove(HashMap<String, String> dataMap) {
        addSubscribe(apis.setBlackRemove(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String t) {
                        mView.showSuccessRmove(t);
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
