/*
 * Runs the three fee requests for the pay list: loading a page, starting a collection and deleting
 * an entry. Each request goes through apis, switches threads with RxUtil.rxSchedulerHelper, and is
 * registered with addSubscribe, so detachView cancels any request still pending. The replies are
 * bare beans, not HttpResponse, so each onNext checks the code itself. Code 0 goes to a success
 * callback on mView, 19 or 20 goes to toLogin, and any other code shows the server's info or a
 * default text. Close and delete open the wait dialog before the request and close it in both
 * onNext and onError.
 */
package com.raldelia.driver.presenter.fragment;

import com.raldelia.driver.bean.FeeCloseBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.bean.FeeListBean;
import com.raldelia.driver.contract.PayFragmentContract;
import com.raldelia.driver.presenter.net.RxPresenter;
import com.raldelia.driver.presenter.net.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 费用（待支付 / 已支付 / 支付失败）列表：查询、发起收款、删除。
 * 三个接口都返回带 code 的完整实体（同 ExpensesActivityPresenter 的 feeDelete），这里自己判断 code。
 */
public class PayFragmentPresenter extends RxPresenter<PayFragmentContract.View> implements PayFragmentContract.Presenter {

    /**
     * Empty injectable constructor. The apis field is filled by RxPresenter's field initializer,
     * and mView is set later by attachView.
     */
    @Inject
    public PayFragmentPresenter() {
    }

    @Override
    public void getFeeListList(HashMap<String, Object> map) {
        // 表单参数都是字符串，time 等非字符串的值按文字发送
        HashMap<String, String> params = new HashMap<>();
        // Null keys and values are skipped because Retrofit throws on null entries in a @FieldMap.
        // For example, {a=1, b=null} sends only a=1, and a Long 1700000000 is sent as the text
        // "1700000000".
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        addSubscribe(apis.feeList(params)
                .compose(RxUtil.<FeeListBean>rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<FeeListBean>() {
                    @Override
                    public void onNext(FeeListBean feeListBean) {
                        // Only code 0 counts as success. The bean's time is passed separately so
                        // the page does not have to unpack it.
                        if (feeListBean.getCode() == 0) {
                            // time 由页面保存，请求下一页时带回
                            mView.showFeeListSuccess(feeListBean, feeListBean.getTime());
                        } else if (feeListBean.getCode() == 20 || feeListBean.getCode() == 19) {
                            // Unlike ResultSubscriber, no message is shown before leaving. toLogin
                            // wipes the cached login data and starts the login page in a cleared
                            // task.
                            toLogin();
                        } else {
                            mView.showErrorData(errorInfo(feeListBean.getInfo(), "加载失败..."));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Every transport or parse failure gets the same fixed text here. The
                        // throwable is not mapped through ResultSubscriber.errorMessage.
                        mView.showErrorData("加载失败...");
                    }

                    // Nothing to do here, because a Retrofit call emits at most one reply and then
                    // completes.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getFeeClose(HashMap<String, String> map) {
        // Opened before subscribing. Both onNext and onError close it, so any new exit path must
        // also call closeWaiteDialog or the dialog stays up.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.feeClose(map)
                .compose(RxUtil.<FeeCloseBean>rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<FeeCloseBean>() {
                    @Override
                    public void onNext(FeeCloseBean feeCloseBean) {
                        // Closed before the branches so the dialog is gone even when code 19 or 20
                        // moves to the login page.
                        mView.closeWaiteDialog();
                        if (feeCloseBean.getCode() == 0) {
                            mView.showFeeCloseSuccess(feeCloseBean, 0);
                        } else if (feeCloseBean.getCode() == 20 || feeCloseBean.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData(errorInfo(feeCloseBean.getInfo(), "发起收款失败..."));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Closes the dialog on network or parse failure as well, since onNext
                        // never runs in that case.
                        mView.closeWaiteDialog();
                        mView.showErrorData("发起收款失败...");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getFeeDelete(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.feeDelete(map)
                .compose(RxUtil.<FeeDelete>rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<FeeDelete>() {
                    @Override
                    public void onNext(FeeDelete feeDelete) {
                        // Same order as getFeeClose: the dialog is closed first, then the code
                        // decides between success, login and error.
                        mView.closeWaiteDialog();
                        if (feeDelete.getCode() == 0) {
                            mView.showFeeDeleteSuccess(feeDelete, 0);
                        } else if (feeDelete.getCode() == 20 || feeDelete.getCode() == 19) {
                            toLogin();
                        } else {
                            mView.showErrorData(errorInfo(feeDelete.getInfo(), "删除失败..."));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                        mView.showErrorData("删除失败...");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 服务器的提示，没有时用默认文字
     */
    private static String errorInfo(String info, String def) {
        // A trimmed check, so "  " falls back to def, while a non-blank info such as " x" is
        // returned untrimmed. This differs from ResultSubscriber.message, which does not trim.
        return info == null || info.trim().isEmpty() ? def : info;
    }
}
