/*
 * Backs the withdrawal screen: it reads user info, updates the withdrawal settings, and submits a
 * withdrawal. Each method opens a wait dialog, sends its map through the matching apis call with
 * RxUtil.rxSchedulerHelper, and registers the subscription. Success goes to a typed mView callback
 * and closes the dialog. Errors are toasted for getUserInfo and submitMoney but go to
 * showErrorData for modifyMoneyPlay.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.contract.WithDrawActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class WithDrawActivityPresenter extends RxPresenter<WithDrawActivityContract.View>
        implements WithDrawActivityContract.Presenter {

    @Inject
    public WithDrawActivityPresenter() {
    }

    /**
     * The UserInfoBean result is passed whole to ShowSuccessData; a failure is only toasted.
     */
    @Override
    public void getUserInfo(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getUserInfo(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<UserInfoBean>(this) {
                    @Override
                    protected void onAnalysisNext(UserInfoBean data) {
                        mView.ShowSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void modifyMoneyPlay(HashMap<String, String> requsetMap) {
        // Shows its own dialog message for the settings update instead of the generic loading
        // text.
        mView.showWaiteDialog("正在更新提现设置");
        addSubscribe(apis.modifyMoneyPlay(requsetMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSuccessModifyPlau(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        // This failure is shown through showErrorData instead of a toast, unlike
                        // the other two methods in this class.
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                })
        );
    }


    /**
     * The String result goes to showSuccessSubmoneyData. A failure is only toasted, so the view
     * gets no error callback.
     */
    @Override
    public void submitMoney(HashMap<String, String> requsetMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.submitMoney(requsetMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSuccessSubmoneyData(data);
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
