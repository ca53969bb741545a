/*
 * Presenter for a second main screen that loads user info, starts two kinds of srvfee payment and
 * reports a test money step as finished. Each method sends the map of parameters to an apis call
 * and applies RxUtil.rxSchedulerHelper. It then registers the ResultSubscriber with addSubscribe.
 * Errors are shown as a toast in every method, and only setTestMoneyFinish uses the waiting
 * dialog.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.MainActivity02Contract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class MainActivity02Presenter extends RxPresenter<MainActivity02Contract.View> implements MainActivity02Contract.Presenter {
    @Inject
    public MainActivity02Presenter() {

    }

    @Override
    public void getUserInfo(final HashMap<String, String> hashMap) {
        // Runs without a waiting dialog, so a failure only produces a toast and the view gets no
        // error callback.
        this.addSubscribe(apis.getUserInfo(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UserInfoBean>(this) {
                    @Override
                    protected void onAnalysisNext(UserInfoBean data) {
                        mView.ShowSuccessData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                    }
                }));
    }

    @Override
    public void submitSrvfeeMoney(HashMap<String, String> map) {
        this.addSubscribe(apis.submitSrvfeeMoney(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        // The ZhiFuBean reply passes unchanged to ShowSuccessPayData.
                        mView.ShowSuccessPayData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                    }
                }));
    }

    @Override
    public void submitSrvfeeWXMoney(HashMap<String, String> map) {
        // Sends the same apis.submitSrvfeeMoney request as submitSrvfeeMoney, and only the view
        // callback differs. The view tells the two payment results apart by which method it
        // receives.
        this.addSubscribe(apis.submitSrvfeeMoney(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        // The reply is delivered to ShowSuccessPayWXData instead of
                        // ShowSuccessPayData.
                        mView.ShowSuccessPayWXData(data);
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                    }
                }));
    }

    @Override
    public void setTestMoneyFinish(HashMap<String, String> map) {
        // This is the only request here that shows the waiting dialog, and both callbacks close
        // it.
        mView.showWaiteDialog("加载中...");
        this.addSubscribe(apis.setTestMoneyFinish(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessTestMoneyFinish(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
