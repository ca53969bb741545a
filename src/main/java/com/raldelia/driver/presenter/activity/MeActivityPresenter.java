/*
 * Loads the user's profile and signs the user out through the inherited apis service, and reports
 * each result to the view held in mView. Each request shows a wait dialog, sends the caller's map
 * to the matching apis call and composes it with RxUtil.rxSchedulerHelper(). It then hands the
 * subscriber returned by subscribeWith to addSubscribe. On success the data goes to a view
 * callback and the dialog closes; on failure only the dialog closes. Both methods touch mView at
 * once, so a view must be attached before either is called.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.contract.MeActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class MeActivityPresenter extends RxPresenter<MeActivityContract.View> implements MeActivityContract.Presenter {

    @Inject
    public MeActivityPresenter() {
    }

    @Override
    public void getUserInfo(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        // The ResultSubscriber is built with this presenter and delivers a typed UserInfoBean to
        // onAnalysisNext, or a message string to onErrorNext.
        addSubscribe(apis.getUserInfo(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UserInfoBean>(MeActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(UserInfoBean data) {
                        mView.showSuccessUserInfo(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void sigOut(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.sigOut(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(MeActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
