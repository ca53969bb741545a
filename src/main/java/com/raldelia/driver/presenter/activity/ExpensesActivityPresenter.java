/*
 * Creates, calculates and deletes fees for the expenses view. Each method sends its search map
 * through apis with RxUtil's transformer, registers the subscription with addSubscribe, and then
 * reads the bean's code field. A code of 0 means success, 19 or 20 sends the user to toLogin, and
 * any other code shows a generic load-failure message. getFeeCreate uses the project's
 * ResultSubscriber. getFeeCalc and getFeeDelete use a plain RxJava ResourceSubscriber, so their
 * network errors show a fixed message rather than the error text.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.FeeCalcBean;
import com.raldelia.driver.bean.FeeCreateBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.contract.ExpensesActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ExpensesActivityPresenter extends RxPresenter<ExpensesActivityContract.View> implements ExpensesActivityContract.Presenter {

    @Inject
    public ExpensesActivityPresenter() {
    }

    @Override
    public void getFeeCreate(HashMap<String, String> searchInfo) {
        addSubscribe(apis.feeCreate(searchInfo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(
                        new ResultSubscriber<FeeCreateBean>(this) {
                            @Override
                            public void onAnalysisNext(FeeCreateBean feeCreateBean) {
                                mView.closeWaiteDialog();
                                // On success it toasts a confirmation, passes the bean with a
                                // fixed 0 to the view, and posts the string "reflash_pay" on the
                                // default EventBus so that any subscriber waiting for that string
                                // can react.
                                if ((feeCreateBean.getCode() == 0)) {
                                    ToastUtil.showToast("费用添加成功！");
                                    mView.showFeeCreateSuccess(feeCreateBean, 0);
                                    EventBus.getDefault().post(
                                            "reflash_pay");
                                }else if(feeCreateBean.getCode() == 20||feeCreateBean.getCode() == 19){
                                    toLogin();
                                }else {
                                    mView.showErrorData("加载失败...");
                                }
                            }

                            @Override
                            protected void onErrorNext(String error) {
                                // The subscriber's error text is shown as it is; the calc and
                                // delete methods replace it with a fixed message.
                                mView.showErrorData(error);
                                mView.closeWaiteDialog();
                            }
                        }));
    }

    @Override
    public void getFeeCalc(HashMap<String, String> searchInfo, int isDriver) {
        addSubscribe(apis.feeCalc(searchInfo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<FeeCalcBean>() {
                    @Override
                    public void onNext(FeeCalcBean feeCalcBean) {
                        mView.closeWaiteDialog();
                        if ((feeCalcBean.getCode() == 0)) {
                            mView.showFeeCalcSuccess(feeCalcBean, isDriver);
                        }else if(feeCalcBean.getCode() == 20||feeCalcBean.getCode() == 19){
                            toLogin();
                        }else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showErrorData("加载失败...");
                        mView.closeWaiteDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getFeeDelete(HashMap<String, String> searchInfo) {
        addSubscribe(apis.feeDelete(searchInfo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<FeeDelete>() {
                    @Override
                    public void onNext(FeeDelete feeDelete) {
                        // The dialog is closed before the code is inspected, so every onNext
                        // outcome leaves it closed, and onError closes it too.
                        mView.closeWaiteDialog();
                        if ((feeDelete.getCode() == 0)) {

                        }else if(feeDelete.getCode() == 20||feeDelete.getCode() == 19){
                            toLogin();
                        }else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showErrorData("加载失败...");
                        mView.closeWaiteDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
