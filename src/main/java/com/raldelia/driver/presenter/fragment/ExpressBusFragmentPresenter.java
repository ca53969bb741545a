/*
 * Wraps five server calls for the express-bus fragment: changing the car's working state, loading
 * driver status, accepting an order, and loading the waiting and running order lists. Each method
 * sends the caller's map through the inherited apis, applies RxUtil's scheduler transformer and
 * hands the subscription to addSubscribe. Results reach the view through a dedicated Show
 * callback, and the list calls also pass a total count. Every failure is toasted. Only
 * toCloseOrOpenCar and subAccept open the wait dialog themselves, but every callback closes it.
 */
package com.raldelia.driver.presenter.fragment;

import com.raldelia.driver.bean.AcceptBean;
import com.raldelia.driver.bean.DriverInfo;
import com.raldelia.driver.bean.OrderRuningBean;
import com.raldelia.driver.bean.WaitingListBean;
import com.raldelia.driver.contract.ExpressBusFragmentContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ExpressBusFragmentPresenter extends RxPresenter<ExpressBusFragmentContract.View> implements ExpressBusFragmentContract.Presenter {


    @Inject
    public ExpressBusFragmentPresenter() {
    }

    /**
     * 跑单和收车
     *
     * @param shirMap
     */
    @Override
    public void toCloseOrOpenCar(HashMap<String, String> shirMap) {

        // The dialog is shown before the request is built, so it is up before either callback
        // below can close it.
        mView.showWaiteDialog("加载中...");

        addSubscribe(apis.toCloseOrOpenCar(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // A failure here is only toasted and the view gets no error callback,
                        // unlike subAccept.
                        ToastUtil.showToast(msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    /**
     * 获取司机状态
     *
     * @param shirMap
     */
    @Override
    public void getDriverInfo(HashMap<String, String> shirMap) {

        // Unlike toCloseOrOpenCar, no wait dialog is opened here, but both callbacks still call
        // closeWaiteDialog.
        addSubscribe(apis.getDriverInfo(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<DriverInfo>(this) {
                    @Override
                    protected void onAnalysisNext(DriverInfo data) {
                        mView.ShowSuccessDriverInfo(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    /**
     * 点击抢单
     *
     * @param shirMap
     */
    @Override
    public void subAccept(HashMap<String, String> shirMap) {
        mView.showWaiteDialog("接单中...");
        addSubscribe(apis.subAccept(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<AcceptBean>(this) {
                    @Override
                    protected void onAnalysisNext(AcceptBean data) {
                        mView.ShowSuccessSubAccept(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // A failed accept is both toasted and passed to showErrorData, so the view
                        // can react to the rejection as well as the user seeing the message.
                        ToastUtil.showToast(msg);
                        mView.showErrorData(msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getWaitingList(HashMap<String, String> shirMap) {

        // ResultListSubscriber delivers the list together with a long total, and both are passed
        // to the view unchanged. A failure is only toasted.
        addSubscribe(apis.getWaitingList(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<WaitingListBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<WaitingListBean> data, long total) {
                        mView.ShowSuccessWaitingList(data, total);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.closeWaiteDialog();
                    }
                }));


    }

    @Override
    public void getOrderRuning(HashMap<String, String> shirMap) {


        // Follows the same list flow as getWaitingList but reports through ShowSuccessOrderRuning.
        // No dialog is opened first.
        addSubscribe(apis.getOrderRuning(shirMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<OrderRuningBean>(this) {
                    @Override
                    protected void onAnalysisNext(List<OrderRuningBean> data, long total) {
                        mView.ShowSuccessOrderRuning(data, total);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        ToastUtil.showToast(msg);
                        mView.closeWaiteDialog();
                    }
                }));
    }

}
