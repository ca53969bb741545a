/*
 * Presenter for the login screen, covering a map-based login, captcha fetching and login by an
 * auth code. Each method passes its input to the matching apis call and applies
 * RxUtil.rxSchedulerHelper. It then subscribes a ResultSubscriber bound to this presenter and
 * registers it with addSubscribe. Success goes to showSuccessData or showCaptchaData and errors go
 * to showErrorData, with the waiting dialog closed on both paths.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.CaptchaBean;
import com.raldelia.driver.bean.LoginActivityBean;
import com.raldelia.driver.contract.LoginActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class LoginActivityPresenter extends RxPresenter<LoginActivityContract.View> implements LoginActivityContract.Presenter {
    @Inject
    public LoginActivityPresenter() {
    }

    @Override
    public void toLogin(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.toLogin(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<LoginActivityBean>(this) {
                    @Override
                    protected void onAnalysisNext(LoginActivityBean data) {
                        // The dialog is closed before the view gets the login result, so whatever
                        // the view does next starts with no dialog on screen.
                        mView.closeWaiteDialog();
                        mView.showSuccessData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();

                    }
                }));
    }

    @Override
    public void captcha(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.captcha(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<CaptchaBean>(this) {
                    @Override
                    protected void onAnalysisNext(CaptchaBean data) {
                        // Captcha data goes to its own view callback, showCaptchaData, while
                        // errors share showErrorData with the login calls.
                        mView.showCaptchaData(data);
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
    public void toAuthLogin(String auth_code) {
        // The auth_code string is passed straight to apis.toAuthLogin. This method opens no
        // waiting dialog itself, though both callbacks close one.
        this.addSubscribe(apis.toAuthLogin(auth_code)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<LoginActivityBean>(this) {
                    @Override
                    protected void onAnalysisNext(LoginActivityBean data) {
                        mView.closeWaiteDialog();
                        // Both login paths end in the same showSuccessData callback with a
                        // LoginActivityBean.
                        mView.showSuccessData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

}
