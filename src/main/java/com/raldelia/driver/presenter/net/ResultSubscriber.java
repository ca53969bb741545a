/*
 * Turns each reply or failure into one callback: onAnalysisNext with data for code 0, or
 * onErrorNext with a text otherwise. It also keeps the last server time for subclasses, and holds
 * the package-level codes and text helpers that ResultListSubscriber reuses.
 */
package com.raldelia.driver.presenter.net;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.raldelia.driver.utils.MyLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * 解析 HttpResponse：code 0 把 data 交给 onAnalysisNext；19、20 登录失效，提示后回到登录页；
 * 其它 code 及网络错误交给 onErrorNext（提示文字）。
 */
public abstract class ResultSubscriber<T> extends ResourceSubscriber<HttpResponse<T>> {

    static final String TAG = "ResultSubscriber";

    /**
     * 登录失效的 code
     */
    static final int CODE_TOKEN_INVALID = 19;
    static final int CODE_TOKEN_EXPIRED = 20;

    private final RxPresenter<?> mPresenter;
    /**
     * 最近一次返回的服务器时间（HttpResponse.time）；不用字段名 time，免得遮住匿名子类外层的同名变量
     */
    private long responseTime;

    public ResultSubscriber(RxPresenter<?> presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        if (response == null) {
            onErrorNext("数据异常，请稍后重试");
            return;
        }
        // Stored before the code check, so it is also updated for failed replies. Read it inside
        // onAnalysisNext to get the time of the current reply.
        responseTime = response.getTime();
        int code = response.getCode();
        if (code == 0) {
            // data is passed as it is and may be null, for example an HttpResponse<String> with no
            // data field.
            onAnalysisNext(response.getData());
        } else if (code == CODE_TOKEN_INVALID || code == CODE_TOKEN_EXPIRED) {
            // Message first, then toLogin. If mPresenter is null, the user only sees the text.
            onErrorNext(message(response, "登录已失效，请重新登录"));
            if (mPresenter != null) {
                mPresenter.toLogin();
            }
        } else {
            onErrorNext(message(response, "请求失败，请稍后重试"));
        }
    }

    @Override
    public void onError(Throwable t) {
        MyLog.e(TAG, "onError: " + t);
        onErrorNext(errorMessage(t));
    }

    @Override
    public void onComplete() {
    }

    /**
     * 最近一次返回的服务器时间（HttpResponse.time）
     */
    protected long getResponseTime() {
        return responseTime;
    }

    protected abstract void onAnalysisNext(T data);

    protected abstract void onErrorNext(String message);

    /**
     * 服务器给的提示：info，没有则 msg，都没有用默认文字
     */
    static String message(HttpResponse<?> response, String def) {
        // TextUtils.isEmpty counts only null and "" as empty, so an info of " " is returned
        // instead of falling through to msg.
        if (!TextUtils.isEmpty(response.getInfo())) {
            return response.getInfo();
        }
        if (!TextUtils.isEmpty(response.getMsg())) {
            return response.getMsg();
        }
        return def;
    }

    /**
     * 网络、服务器、解析错误的提示文字
     */
    static String errorMessage(Throwable t) {
        // The order matters: SocketTimeoutException, UnknownHostException and ConnectException are
        // all IOException subclasses, so the IOException check must come after them or it would
        // catch them first.
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (t instanceof HttpException) {
            // Covers non-2xx replies from the RxJava2 adapter. For example, status 502 yields
            // "服务器异常(502)，请稍后重试".
            return "服务器异常(" + ((HttpException) t).code() + ")，请稍后重试";
        }
        // A Gson parse failure is a runtime exception, not an IOException, so it needs its own
        // branch.
        if (t instanceof JsonParseException) {
            return "数据解析错误";
        }
        if (t instanceof IOException) {
            return "网络连接失败";
        }
        return "请求失败，请稍后重试";
    }
}
