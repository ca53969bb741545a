/*
 * Presenter for adding routes. addZYRoute and addJHRoute call two different endpoints, yet both
 * report success through ShowSuccessData with a SuccessRouteBean. getSKB loads an SKBBean for
 * ShowSuccessSKB. Each method opens a waiting dialog, sends the map through apis and
 * RxUtil.rxSchedulerHelper, and registers the subscription with addSubscribe. On error each method
 * only toasts the message and closes the dialog, and the view gets no error callback.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.SKBBean;
import com.raldelia.driver.bean.SuccessRouteBean;
import com.raldelia.driver.contract.AddRouteActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class AddRouteActivityPresenter extends RxPresenter<AddRouteActivityContract.View> implements AddRouteActivityContract.Presenter {

    @Inject
    public AddRouteActivityPresenter() {
    }

    @Override
    public void addZYRoute(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.addZYRoute(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<SuccessRouteBean>(this) {
                    @Override
                    protected void onAnalysisNext(SuccessRouteBean t) {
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

    @Override
    public void getSKB(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getSKB(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<SKBBean>(this) {
                    @Override
                    protected void onAnalysisNext(SKBBean t) {
                        mView.ShowSuccessSKB(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String t) {
                        ToastUtil.showToast(t);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void addJHRoute(HashMap<String, String> dataMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.addJHRoute(dataMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<SuccessRouteBean>(this) {
                    @Override
                    protected void onAnalysisNext(SuccessRouteBean t) {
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
