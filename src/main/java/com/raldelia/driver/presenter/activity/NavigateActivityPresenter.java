/*
 * Handles the order-navigation screen's server calls for order state changes, contact and address
 * data, and fees, and reports results to mView. Most methods follow one pattern: show a wait
 * dialog, send the caller's map to the matching apis call and compose it with
 * RxUtil.rxSchedulerHelper(). The subscriber is registered with addSubscribe. On success the
 * result goes to a view callback and the dialog closes; on failure the server's message is toasted
 * and the dialog closes. The two fee methods depart from this: neither opens a dialog, and both
 * check the response code on the bean themselves.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.FeeCalcBean;
import com.raldelia.driver.bean.FeeCreateBean;
import com.raldelia.driver.bean.NotifyAddressDetailBean;
import com.raldelia.driver.bean.OrderArriveBean;
import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.contract.NavigateActivityContract;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NavigateActivityPresenter extends RxPresenter<NavigateActivityContract.View> implements NavigateActivityContract.Presenter {

    @Inject
    public NavigateActivityPresenter() {
    }

    @Override
    public void getOrderDetail(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        // The subscriber is tied to this presenter and yields the parsed OrderDetailBean; the view
        // callback runs before the dialog is closed.
        addSubscribe(apis.getOrderDetail(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<OrderDetailBean>(NavigateActivityPresenter.this) {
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
    public void subOrderCancel(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.subOrderCancel(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(NavigateActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessOrderCancel(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        // Of the order-state calls here, only the cancel failure also forwards the
                        // message to showErrorData as well as toasting it.
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void oderStart(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.oderStart(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(NavigateActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessOrderStart(data);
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
    public void oderArrive(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        // Start, arrive and finish each pass the server's result straight to their own view
        // callback; arrive is the only one of the three that receives a typed OrderArriveBean
        // rather than a String.
        addSubscribe(apis.oderArrive(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<OrderArriveBean>(NavigateActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(OrderArriveBean data) {
                        mView.ShowSuccessOrderArrive(data);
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
    public void oderFinish(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.oderFinish(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(NavigateActivityPresenter.this) {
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
    public void getVmob(HashMap<String, String> hashM) {
        // This request uses its own dialog text instead of the loading text used elsewhere; the
        // VmobBean result goes to showSucessVmobData.
        mView.showWaiteDialog("拨打电话中...");
        addSubscribe(apis.getVmob(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<VmobBean>(NavigateActivityPresenter.this) {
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

    @Override
    public void notifyAddress(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        // notifyAddress yields a NotifyAddressDetailBean while setNotityAddress below yields only
        // a String; both use the toast-and-close failure path.
        addSubscribe(apis.notifyAddress(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<NotifyAddressDetailBean>(NavigateActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(NotifyAddressDetailBean data) {
                        mView.showSucessNotifyAddress(data);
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
    public void setNotityAddress(HashMap<String, String> hashM) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.setNotityAddress(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(NavigateActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.showSucessSetNotify(data);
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
    public void getFeeCreate(HashMap<String, String> hashM) {
        // Opens no wait dialog of its own, yet every outcome still calls closeWaiteDialog.
        addSubscribe(apis.feeCreate(hashM)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<FeeCreateBean>(NavigateActivityPresenter.this) {
                    @Override
                    protected void onAnalysisNext(FeeCreateBean orderListBean) {
                        mView.closeWaiteDialog();
                        // Although this is a ResultSubscriber, the code is checked again on the
                        // bean. Code 0 toasts a fixed message and posts the String event
                        // "reflash_pay" on the default EventBus, which reaches every subscriber
                        // registered for String events. Code 20 or 19 calls toLogin(), and any
                        // other code shows the fixed error text.
                        if (orderListBean.getCode() == 0) {
                            ToastUtil.showToast("费用添加成功！");
                            EventBus.getDefault().post("reflash_pay");
                        } else if (orderListBean.getCode() == 20 || orderListBean.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        // On failure the message goes to showErrorData rather than to a toast.
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    /**
     * type is never sent to the server; the closure carries it and hands it back unchanged with
     * the result, so getFeeCalc(map, 2) ends in showFeeCalcSuccess(bean, 2) when the code is 0.
     */
    @Override
    public void getFeeCalc(HashMap<String, String> hashM, final int type) {
        addSubscribe(apis.feeCalc(hashM)
                .compose(RxUtil.<FeeCalcBean>rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<FeeCalcBean>() {
                    @Override
                    public void onNext(FeeCalcBean orderListBean) {
                        mView.closeWaiteDialog();
                        // A plain ResourceSubscriber receives the raw FeeCalcBean, so this code
                        // check is the only success test: 0 shows the result, 20 or 19 calls
                        // toLogin(), and anything else shows the fixed error text.
                        if (orderListBean.getCode() == 0) {
                            mView.showFeeCalcSuccess(orderListBean, type);
                        } else if (orderListBean.getCode() == 20 || orderListBean.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData("加载失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors show the fixed error text, not the thrown exception's
                        // message.
                        mView.showErrorData("加载失败...");
                        mView.closeWaiteDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
