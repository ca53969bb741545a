/*
 * List counterpart of ResultSubscriber that unwraps datas and time instead of data. It reuses
 * ResultSubscriber's codes, log tag and message helpers, so both subscribers give the same texts
 * for the same failures.
 */
package com.raldelia.driver.presenter.net;

import com.raldelia.driver.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 列表接口：code 0 把 datas（为空时给空列表）和服务器时间 time 交给 onAnalysisNext；
 * 19、20 登录失效，提示后回到登录页；其它 code 及网络错误交给 onErrorNext。
 */
public abstract class ResultListSubscriber<T> extends ResourceSubscriber<HttpResponse<T>> {

    private final RxPresenter<?> mPresenter;

    public ResultListSubscriber(RxPresenter<?> presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        // A null reply becomes a normal error callback instead of a crash when reading the code.
        if (response == null) {
            onErrorNext("数据异常，请稍后重试");
            return;
        }
        int code = response.getCode();
        if (code == 0) {
            List<T> datas = response.getDatas();
            // An empty list replaces a null datas, so subclasses can iterate without a null check.
            onAnalysisNext(datas == null ? new ArrayList<T>() : datas, response.getTime());
        } else if (code == ResultSubscriber.CODE_TOKEN_INVALID || code == ResultSubscriber.CODE_TOKEN_EXPIRED) {
            // The text is delivered first, then the presenter leaves for the login page. Without a
            // presenter, only the text is shown.
            onErrorNext(ResultSubscriber.message(response, "登录已失效，请重新登录"));
            if (mPresenter != null) {
                mPresenter.toLogin();
            }
        } else {
            onErrorNext(ResultSubscriber.message(response, "请求失败，请稍后重试"));
        }
    }

    @Override
    public void onError(Throwable t) {
        MyLog.e(ResultSubscriber.TAG, "onError: " + t);
        onErrorNext(ResultSubscriber.errorMessage(t));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onAnalysisNext(List<T> datas, long time);

    protected abstract void onErrorNext(String message);
}
