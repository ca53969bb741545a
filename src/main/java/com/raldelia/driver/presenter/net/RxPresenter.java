/*
 * Base for presenters: it holds the view between attachView and detachView, takes Apis once at
 * construction, and collects request subscriptions in a lazily created container that detachView
 * clears. It also provides the code 19/20 exit used by the subscribers and PayFragmentPresenter.
 * toLogin picks a Context, and toLoginPage wipes stored login data and restarts at the login
 * screen.
 */
package com.raldelia.driver.presenter.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldelia.driver.MyApplication;
import com.raldelia.driver.base.BasePresenter;
import com.raldelia.driver.base.BaseView;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.LoginActivity;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.MyLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有 View 和 Apis，管理请求的订阅（detachView 时全部取消）
 */
public class RxPresenter<V extends BaseView> implements BasePresenter<V> {

    private static final String TAG = "RxPresenter";

    protected V mView;
    /**
     * Read once per instance, so a base URL change in RetrofitHelper only affects presenters
     * created afterwards.
     */
    protected Apis apis = RetrofitHelper.getApis();
    protected CompositeDisposable mCompositeDisposable;

    protected void addSubscribe(Disposable subscription) {
        // Created on the first request, so a presenter that never sends one never allocates it.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear cancels the pending requests but keeps the container usable, so the presenter
            // can be attached again and add new ones.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Cancelling first stops pending callbacks before mView becomes null.
        unSubscribe();
        this.mView = null;
    }

    /**
     * 登录失效（code 19/20）：清除登录信息并回到登录页
     */
    public void toLogin() {
        // A view that is itself a Context is used directly. A null view (after detachView) or a
        // view that is not a Context falls back to the application context.
        Context context = mView instanceof Context ? (Context) mView : MyApplication.getContext();
        toLoginPage(context);
    }

    /**
     * 清除登录信息（保留隐私协议状态，上次登录的手机号存为 LAST_USER），停止 TCP 服务，
     * 清空页面栈后打开登录页
     */
    public static void toLoginPage(Context context) {
        if (context == null) {
            context = MyApplication.getContext();
        }
        // Only the application context is used from here on, which is why the login intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MyLog.e(TAG, "toLogin: token invalid, back to login");

        // Read before clear wipes it. If USER_MOB is empty, the previously saved LAST_USER is kept
        // instead.
        String mob = CacheUtil.getStringData(app, CacheUtil.Key.USER_MOB, "");
        if (TextUtils.isEmpty(mob)) {
            mob = CacheUtil.getStringData(app, CacheUtil.Key.LAST_USER, "");
        }
        // Read before clear and written back after it, so the wipe does not reset this flag.
        boolean privacy = CacheUtil.getBooleanData("privacy", false);
        CacheUtil.remove(CacheUtil.Key.USER_TOKEN);
        CacheUtil.clear();
        CacheUtil.saveBooleanData(app, "privacy", privacy);
        CacheUtil.setString(app, CacheUtil.Key.LAST_USER, mob);

        // Stops the TCP service along with the logout, so it does not keep running after the login
        // data is gone.
        app.stopService(new Intent(app, TcpService.class));

        Intent intent = new Intent(app, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK leaves the login page as the only activity, so Back
        // cannot return to a screen from the lost session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}
