/*
 * Loads the order list, a further page of it and order trace records through the apis service, and
 * reports each result to mView. Every call builds an Rx stream, passes it through
 * RxUtil.rxSchedulerHelper() and registers the subscriber with addSubscribe. The two list calls
 * check the response code themselves: 0 counts as success, and any other code shows a fixed
 * failure text. Trace results instead arrive split into data and message callbacks by
 * ResultListSubscriber.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.OrderListBean;
import com.raldelia.driver.bean.TraceBean;
import com.raldelia.driver.contract.OrderListActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class OrderListActivityPresenter extends RxPresenter<OrderListActivityContract.View> implements OrderListActivityContract.Presenter {

    @Inject
    public OrderListActivityPresenter() {
    }

    /**
     * The waiting dialog opens before the request. onNext or onError closes it, whichever fires,
     * so onComplete has nothing left to do.
     */
    @Override
    public void orderList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.orderList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<OrderListBean>() {

                    @Override
                    public void onNext(OrderListBean orderListBean) {
                        mView.closeWaiteDialog();

                        // Only code 0 reaches showSuccessData. For example, a code of 1 shows the
                        // fixed failure text through showErrorData instead, and the dialog is
                        // already closed in both cases.
                        if (orderListBean.getCode() == 0) {
                            mView.showSuccessData(orderListBean);
                        } else {
                            mView.showErrorData("加载失败...");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 订单流水记录
     */
    @Override
    public void orderTrace(HashMap<String, String> jsonObject) {
        // Passes this presenter to ResultListSubscriber. That subscriber hands the trace list and
        // its all_res_num value to onAnalysisNext, or a message to onErrorNext.
        addSubscribe(apis.orderTrace(jsonObject)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<TraceBean>(OrderListActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(List<TraceBean> Data, long all_res_num) {
                        // The view gets the data and all_res_num unchanged before the dialog
                        // closes.
                        mView.showSuccessTraceData(Data, all_res_num);
                        mView.closeWaiteDialog();
                    }

                   @Override
                   protected void onErrorNext(String message) {
                       // A failure message is shown as a toast rather than passed to the view.
                       ToastUtil.showToast(message);
                       mView.closeWaiteDialog();
                   }
                }));


    }

    /**
     * Same endpoint and code check as orderList, but a code-0 response goes to
     * showSuccessNextPageData instead of showSuccessData. This method opens no waiting dialog of
     * its own, though onNext and onError still call closeWaiteDialog.
     */
    @Override
    public void orderListNextPage(HashMap<String, String> params) {
        addSubscribe(apis.orderList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<OrderListBean>() {

                    @Override
                    public void onNext(OrderListBean orderListBean) {
                        mView.closeWaiteDialog();

                        if (orderListBean.getCode() == 0) {
                            mView.showSuccessNextPageData(orderListBean);
                        } else {
                            mView.showErrorData("加载失败...");
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
