/*
 * Backs a line-creation screen with three requests on apis: line configuration, a money
 * calculation and the line creation itself. Each method opens the waiting dialog and runs its
 * stream through RxUtil.rxSchedulerHelper(). It then registers a subscriber built with this
 * presenter via addSubscribe. Results go to a matching Show method on mView, failures appear as
 * toasts, and every callback closes the dialog last. The methods share no state besides mView, and
 * nothing here orders their calls.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.CalcMoneyBean;
import com.raldelia.driver.bean.LineConfigBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.contract.RoutePuserAddActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class RoutePuserAddActivityPresenter extends RxPresenter<RoutePuserAddActivityContract.View> implements RoutePuserAddActivityContract.Presenter {


    @Inject
    public RoutePuserAddActivityPresenter() {
    }

    /**
     * ResultListSubscriber supplies all_page_num alongside the list. It is passed unchanged to
     * ShowSuccessLineConfigData.
     */
    @Override
    public void getLineConfig(HashMap<String, String> jsonObject) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getLineConfig(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<LineConfigBean>(RoutePuserAddActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(List<LineConfigBean> data, long all_page_num) {
                        mView.ShowSuccessLineConfigData(data, all_page_num);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));

    }

    /**
     * Sends the caller's map as the calculation input. The single CalcMoneyBean result goes to
     * ShowSuccessMoneyData.
     */
    @Override
    public void getCalcMoney(HashMap<String, String> jsonObject) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getCalcMoney(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<CalcMoneyBean>(RoutePuserAddActivityPresenter.this) {

                    @Override
                    protected void onAnalysisNext(CalcMoneyBean data) {
                        mView.ShowSuccessMoneyData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));

    }

    /**
     * Sends the line to create. A SuccessBean result reaches ShowSuccessLineCreateData, while an
     * error message is shown through ToastUtil and never reaches the view.
     */
    @Override
    public void getLineCreate(HashMap<String, String> jsonObject) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getLineCreate(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<SuccessBean>(RoutePuserAddActivityPresenter.this) {

                    @Override
                    protected void onAnalysisNext(SuccessBean data) {
                        mView.ShowSuccessLineCreateData(data);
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
