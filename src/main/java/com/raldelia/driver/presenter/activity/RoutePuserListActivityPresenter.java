/*
 * Sends the route passenger-list screen's network requests and hands each result back to the
 * screen. Each public method passes its parameter map to the matching apis call, applies
 * RxUtil.rxSchedulerHelper, and registers the subscription with addSubscribe. Success values go to
 * a typed callback on mView. Failures arrive in onErrorNext as a message string: every method
 * toasts it, and the order, ticket and payment actions other than getPay also pass it to
 * showErrorData. Every method except getOrderList opens a wait dialog before the request, and both
 * outcome paths close it, so mView must be set before those methods are called.
 */
package com.raldelia.driver.presenter.activity;

import com.raldelia.driver.bean.LineConfigBean2;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.RoutePuserListActivityContract;
import com.raldelia.driver.presenter.net.ResultListSubscriber;
import com.raldelia.driver.presenter.net.ResultSubscriber;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;
import com.raldelia.driver.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Declares no fields of its own; apis and mView are inherited, and the contract's Presenter
 * interface fixes which requests the screen can start.
 */
public class RoutePuserListActivityPresenter extends RxPresenter<RoutePuserListActivityContract.View>
        implements RoutePuserListActivityContract.Presenter {

    /**
     * Takes no arguments, so an injector can build the presenter with nothing else supplied.
     */
    @Inject
    public RoutePuserListActivityPresenter() {
    }

    /**
     * Opens no wait dialog, unlike the other methods here, yet both outcome paths still call
     * closeWaiteDialog.
     */
    @Override
    public void getOrderList(HashMap<String, String> map) {
        // Uses ResultListSubscriber, whose success callback gets a list plus a long time value
        // instead of a single object.
        addSubscribe(apis.getOrderList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<RoutePuserBean>(this) {
                    // The cast reaches ShowSuccessOrderListData through the contract view type;
                    // the list and time are passed on unchanged, and only then is the dialog
                    // closed.
                    @Override
                    protected void onAnalysisNext(List<RoutePuserBean> data, long time) {
                        ((RoutePuserListActivityContract.View) mView)
                                .ShowSuccessOrderListData(data, time);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        // Failure here is only toasted; the view gets no showErrorData call.
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getVmob(HashMap<String, String> map) {
        // The dialog opens before the request is built, so it stays visible until one of the two
        // callbacks below closes it.
        mView.showWaiteDialog("拨打电话中...");
        addSubscribe(apis.getVmob(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<VmobBean>(this) {
                    @Override
                    protected void onAnalysisNext(VmobBean data) {
                        // The view receives the data before the dialog is dismissed, in this and
                        // every other success path in the class.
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
    public void getPayQr(HashMap<String, String> map) {
        // Same dialog, subscribe and toast-on-error pattern as getPay, but calls apis.getPayQr and
        // hands the ZhiFuBean to ShowSuccessPayQr.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getPayQr(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        mView.ShowSuccessPayQr(data);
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
     * The server result is a plain String, passed unchanged to ShowSuccessTestMoneyFinish.
     */
    @Override
    public void setTestMoneyFinish(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.setTestMoneyFinish(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessTestMoneyFinish(data);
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
    public void getPay(HashMap<String, String> map) {
        // Shares its request and ZhiFuBean result type with getPay2; the two differ only in the
        // success callback and in whether errors reach showErrorData.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        mView.ShowSuccessPay(data);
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
    public void getLineConfig2(HashMap<String, String> map) {
        // The LineConfigBean2 result is handed whole to ShowSuccessLineConfigData.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getLineConfig2(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<LineConfigBean2>(this) {
                    @Override
                    protected void onAnalysisNext(LineConfigBean2 data) {
                        mView.ShowSuccessLineConfigData(data);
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
    public void subTicket(HashMap<String, String> map) {
        // Unlike the payment QR and line config calls, a failure here also reaches showErrorData
        // so the screen can react beyond the toast.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.subTicket(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessTicket(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        // The view is told of the error before the toast and before the dialog
                        // closes.
                        mView.showErrorData(message);
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void setOrderEnter(HashMap<String, String> map) {
        // Same shape as subTicket: String result on success, showErrorData plus toast on failure.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.setOrderEnter(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessOrderEnter(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.showErrorData(message);
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getPay2(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // Sends the same apis.getPay request as getPay; only the success callback,
        // ShowSuccessPay2, tells the two flows apart.
        addSubscribe(apis.getPay(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<ZhiFuBean>(this) {
                    @Override
                    protected void onAnalysisNext(ZhiFuBean data) {
                        mView.ShowSuccessPay2(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.closeWaiteDialog();
                        // Here showErrorData runs after the dialog has already been closed, the
                        // reverse of the order used in subTicket and setOrderEnter.
                        mView.showErrorData(message);
                    }
                }));
    }

    @Override
    public void setOrderCancel(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // On failure the toast comes first, then showErrorData, then the dialog closes.
        addSubscribe(apis.setOrderCancel(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    protected void onAnalysisNext(String data) {
                        mView.ShowSuccessOrderCancel(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void subOrderAccept(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.subOrderAccept(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<SuccessBean>(this) {
                    @Override
                    protected void onAnalysisNext(SuccessBean data) {
                        mView.ShowSuccessOrderAccept(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        ToastUtil.showToast(message);
                        mView.showErrorData(message);
                        mView.closeWaiteDialog();
                    }
                }));
    }

}
