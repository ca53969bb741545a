/*
 * Serves the finished-order screen: loading order details, finishing an order, fetching its trace
 * points and fetching a number to call. Each request goes through the inherited apis service and
 * its results are reported to mView. Every call composes the request with
 * RxUtil.rxSchedulerHelper() and registers the subscriber with addSubscribe. On success the result
 * goes to a view callback and the wait dialog closes afterwards; on failure the server's message
 * is toasted and the dialog closes. orderTrace alone opens no dialog and uses
 * ResultListSubscriber, so it receives a list plus a long time value.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.TraceBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.contract.OrderFinishActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class OrderFinishActivityPresenter extends RxPresenter<OrderFinishActivityContract.View> implements OrderFinishActivityContract.Presenter {

    @Inject
    public OrderFinishActivityPresenter() {
    }

    @Override
    public void getOrderDetail(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        // The subscriber is tied to this presenter and yields the parsed OrderDetailBean to
        // onAnalysisNext.
        addSubscribe(apis.getOrderDetail(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<OrderDetailBean>(OrderFinishActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(OrderDetailBean data) {
                        mView.ShowSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        // Failures here show the message as a toast and close the dialog.
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void oderFinish(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        // Finishing calls the same apis.oderFinish endpoint as the navigation screen; the server's
        // String result goes to ShowSuccessOrderFinish.
        addSubscribe(apis.oderFinish(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(OrderFinishActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessOrderFinish(data);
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
    public void orderTrace(HashMap<String, String> map) {
        // No dialog is opened for the trace request; the list and its time value reach
        // showSuccessTraceData before closeWaiteDialog runs.
        addSubscribe(apis.orderTrace(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<TraceBean>(OrderFinishActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(List<TraceBean> data, long time) {
                        mView.showSuccessTraceData(data, time);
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
    public void getVmob(HashMap<String, String> hashM) {
        // This request shows its own dialog text rather than the loading text; the VmobBean goes
        // to showSucessVmobData before the dialog closes.
        mView.showWaiteDialog("拨打电话中...");
        addSubscribe(apis.getVmob(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<VmobBean>(OrderFinishActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(VmobBean data) {
                        mView.showSucessVmobData(data);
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
