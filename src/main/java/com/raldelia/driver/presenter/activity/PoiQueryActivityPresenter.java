/*
 * Requests details for one station through apis.getStationDetail and shows them on mView. The
 * waiting dialog opens before the request, and both ResultSubscriber callbacks close it after
 * updating the view. The stream runs through RxUtil.rxSchedulerHelper() and is registered with
 * addSubscribe.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.TuiJianStationBean;
import com.raldelia.driver.contract.PoiQueryActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class PoiQueryActivityPresenter extends RxPresenter<PoiQueryActivityContract.View> implements PoiQueryActivityContract.Presenter {


    @Inject
    public PoiQueryActivityPresenter() {
    }

    @Override
    public void getStationDetail(HashMap<String, String> requestMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getStationDetail(requestMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<TuiJianStationBean>(PoiQueryActivityPresenter.this) {
                    // The bean reaches showSuccessStationDetail before the dialog closes. On
                    // failure, the message from ResultSubscriber goes to showErrorData instead.
                    @Override
                    protected void onAnalysisNext(TuiJianStationBean bean) {
                        mView.showSuccessStationDetail(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));

    }
}
