/*
 * Fetches a driver list and submits an order transfer through the apis service, reporting outcomes
 * to mView. Both requests run through RxUtil.rxSchedulerHelper() and are registered with
 * addSubscribe. Their subscribers are built with this presenter and split each response into
 * onAnalysisNext for data and onErrorNext for a message. Both branches update the view first and
 * close the waiting dialog last.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.DriverBean;
import com.raldelia.driver.contract.OrderTransferActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class OrderTransferActivityPresenter extends RxPresenter<OrderTransferActivityContract.View> implements OrderTransferActivityContract.Presenter {
    @Inject
    public OrderTransferActivityPresenter() {
    }

    /**
     * Opens no waiting dialog itself. The list and all_res_num go to ShowSuccessDriverListData,
     * and a failure message goes to showErrorData.
     */
    @Override
    public void getDriverList(HashMap<String, String> jsonObject) {
        addSubscribe(apis.getDriverList(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DriverBean>(OrderTransferActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(List<DriverBean> list, long all_res_num) {
                        mView.ShowSuccessDriverListData(list, all_res_num);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));


    }

    /**
     * Shows the waiting dialog before sending the caller's map. The String payload of a successful
     * transfer is passed to ShowSuccessData unchanged.
     */
    @Override
    public void subOrderTransfer(HashMap<String, String> jsonObject) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.subOrderTransfer(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(OrderTransferActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String bean) {
                        mView.ShowSuccessData(bean);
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
