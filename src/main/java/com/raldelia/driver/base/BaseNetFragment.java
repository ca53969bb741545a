/*
 * Builds, binds and injects the fragment in onCreateView, then merges three visibility sources
 * (resume and pause, hide and show, the user-visible hint) into one isShowing flag through onShow
 * and onHide. That flag yields one initLazyData per created view and one onInvisible per change
 * from shown to not shown. onDestroyView detaches the presenter, unbinds and clears every flag.
 * Wait dialogs go to the host when it is a BaseActivity, and otherwise to a ProgressDialog the
 * fragment owns.
 */
package com.raldelia.driver.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldelia.driver.MyApplication;
import com.raldelia.driver.dagger2.component.DaggerFragmentMainComponent;
import com.raldelia.driver.dagger2.component.FragmentMainComponent;
import com.raldelia.driver.dagger2.module.FragmentMainModule;
import com.raldelia.driver.presenter.net.RxPresenter;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载的 Fragment 基类
 * <p>
 * onCreateView：initView(inflater) → ButterKnife.bind → initInject → mPresenter.attachView；
 * 视图创建后第一次对用户可见（onResume、setUserVisibleHint(true)、onHiddenChanged(false)）时调用一次
 * initLazyData，之后每次变为不可见时调用 onInvisible。视图销毁后重建会再次懒加载。
 */
public abstract class BaseNetFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * 由 getFragmentComponent().inject(this) 注入；支付弹窗的监听直接读取，所以是 public
     */
    @Inject
    public P mPresenter;

    /**
     * onAttach 时保存的宿主页面
     */
    protected Activity mActivity;

    private Unbinder mUnBinder;
    /**
     * isViewCreated keeps onShow from running without a view, isLazyLoaded limits initLazyData to
     * once per view, and isShowing turns repeated onShow and onHide calls into no-ops.
     */
    private boolean isViewCreated;
    private boolean isLazyLoaded;
    private boolean isShowing;
    private ProgressDialog mWaiteDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // requireActivity throws IllegalStateException when no host activity is attached.
        mActivity = requireActivity();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater);
        mUnBinder = ButterKnife.bind(this, view);
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        isViewCreated = true;
        // Cleared for each new view, so a view rebuilt after onDestroyView loads its data again.
        isLazyLoaded = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment, or one whose hint is false, stays unshown on resume.
        if (!isHidden() && getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else if (isResumed()) {
            onShow();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, possibly before the view exists, the hint is only stored and onResume
        // reads it later.
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            onShow();
        } else {
            onHide();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the fragment's own dialog is dismissed; a host BaseActivity's dialog stays with the
        // host.
        dismissOwnDialog();
        mWaiteDialog = null;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        // After this, onShow returns early until a new view exists, and onHide has nothing to
        // hide.
        isViewCreated = false;
        isLazyLoaded = false;
        isShowing = false;
        super.onDestroyView();
    }

    private void onShow() {
        // Example: onResume and setUserVisibleHint(true) can both call this; the second call
        // returns here because isShowing is already true.
        if (isShowing || !isViewCreated) {
            return;
        }
        isShowing = true;
        if (!isLazyLoaded) {
            // The flag is set before the call, so a show triggered from inside initLazyData cannot
            // load twice.
            isLazyLoaded = true;
            initLazyData();
        }
    }

    private void onHide() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        onInvisible();
    }

    /**
     * Fragment 的组件：每次调用新建一个，子类在 initInject 里 getFragmentComponent().inject(this)
     */
    public FragmentMainComponent getFragmentComponent() {
        return DaggerFragmentMainComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .fragmentMainModule(new FragmentMainModule(this))
                .build();
    }

    /**
     * 等待框：宿主是 BaseActivity 时用宿主的（一个页面只有一个等待框），否则用自己的
     */
    @Override
    public void showWaiteDialog(String msg) {
        // getActivity is null once the fragment is detached, so late calls do nothing.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Delegating keeps one dialog per screen even when several fragments show waits.
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).showWaiteDialog(msg);
            return;
        }
        if (mWaiteDialog == null) {
            mWaiteDialog = new ProgressDialog(activity);
            mWaiteDialog.setCanceledOnTouchOutside(false);
        }
        mWaiteDialog.setMessage(msg == null ? "加载中..." : msg);
        if (!mWaiteDialog.isShowing()) {
            mWaiteDialog.show();
        }
    }

    @Override
    public void closeWaiteDialog() {
        // Uses the saved mActivity rather than getActivity, so the host is still reached after
        // detach; both dialogs are closed because either one may be showing.
        Activity activity = mActivity;
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).closeWaiteDialog();
        }
        dismissOwnDialog();
    }

    private void dismissOwnDialog() {
        if (mWaiteDialog != null && mWaiteDialog.isShowing()) {
            try {
                mWaiteDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
                // 窗口已随页面销毁
            }
        }
    }

    /**
     * 登录失效（或被挤下线）：清除登录信息并回到登录页
     */
    public void toLogin() {
        // Falls back to the application context when onAttach has not run.
        Context context = mActivity != null ? mActivity : MyApplication.getContext();
        RxPresenter.toLoginPage(context);
    }

    /**
     * 返回 Fragment 的根布局
     */
    protected abstract View initView(LayoutInflater inflater);

    /**
     * 注入 presenter：getFragmentComponent().inject(this)
     */
    protected abstract void initInject();

    /**
     * 视图创建后第一次可见时调用一次
     */
    protected abstract void initLazyData();

    /**
     * 由可见变为不可见时调用
     */
    protected abstract void onInvisible();
}
