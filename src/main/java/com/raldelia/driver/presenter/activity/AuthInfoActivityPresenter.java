/*
 * Presenter that loads user info for the auth-info screen. It opens a waiting dialog, requests
 * getUserInfo with the caller's map and hands the resulting UserInfoBean to ShowSuccessData.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.contract.AuthInfoActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class AuthInfoActivityPresenter extends RxPresenter<AuthInfoActivityContract.View> implements AuthInfoActivityContract.Presenter {


    @Inject
    public AuthInfoActivityPresenter() {
    }

    @Override
    public void getUserInfo(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getUserInfo(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UserInfoBean>(this) {
                    @Override
                    protected void onAnalysisNext(UserInfoBean t) {
                        mView.ShowSuccessData(t);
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
