/*
 * Sets up every screen in a fixed order during onCreate (layout, view binding, status bar,
 * injection, presenter attach) and only then calls initEventAndData; onDestroy tears down in
 * reverse before calling super. The one ProgressDialog is created on first use and then reused,
 * and presenters drive it through the BaseView methods around requests. Touch dispatch is watched
 * so that pressing outside a focused EditText hides the soft keyboard.
 */
package com.raldelia.driver.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.raldelia.driver.MyApplication;
import com.raldelia.driver.dagger2.component.ActivityMainComponent;
import com.raldelia.driver.dagger2.component.DaggerActivityMainComponent;
import com.raldelia.driver.dagger2.module.ActivityMainModule;
import com.raldelia.driver.utils.ToastUtil;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类：设置布局、绑定控件、注入并关联 presenter，提供等待框、打开定位设置、收起键盘
 * <p>
 * onCreate 的顺序：setContentView(getLayout()) → ButterKnife.bind → initImmersionBar → initInject →
 * mPresenter.attachView → initEventAndData
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * 由 getActivityComponent().inject(this) 注入；支付监听等非子类也直接读取，所以是 public
     */
    @Inject
    public P mPresenter;

    private Unbinder mUnBinder;
    /**
     * 等待框，整个页面只用一个，再次显示时只更新文字
     */
    private ProgressDialog mWaiteDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to exist before ButterKnife.bind looks views up by id.
        setContentView(getLayout());
        mUnBinder = ButterKnife.bind(this);
        initImmersionBar();
        // Injection runs before attachView; if initInject leaves mPresenter null, the check below
        // skips attaching and onDestroy skips detaching.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Last step, so subclasses see bound views and an attached presenter.
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and dropped before the presenter is detached and the views are
        // unbound.
        closeWaiteDialog();
        mWaiteDialog = null;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        super.onDestroy();
    }

    /**
     * 页面的组件：每次调用新建一个，子类在 initInject 里 getActivityComponent().inject(this)
     */
    public ActivityMainComponent getActivityComponent() {
        // Nothing is cached: each call builds a new component from the app component and a module
        // wrapping this activity.
        return DaggerActivityMainComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .activityMainModule(new ActivityMainModule(this))
                .build();
    }

    /**
     * 默认沉浸式：白色状态栏、深色字体，内容不延伸到状态栏下；需要透明或其它颜色的页面重写
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void showWaiteDialog(String msg) {
        // Showing a dialog on the window of a finishing or destroyed activity fails, so the call
        // is ignored then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mWaiteDialog == null) {
            mWaiteDialog = new ProgressDialog(this);
            mWaiteDialog.setCanceledOnTouchOutside(false);
            mWaiteDialog.setCancelable(true);
        }
        // Null falls back to the default text; a dialog already on screen only has its text
        // replaced.
        mWaiteDialog.setMessage(msg == null ? "加载中..." : msg);
        if (!mWaiteDialog.isShowing()) {
            mWaiteDialog.show();
        }
    }

    @Override
    public void closeWaiteDialog() {
        if (mWaiteDialog != null && mWaiteDialog.isShowing()) {
            // Dismiss may throw IllegalArgumentException when the dialog's view is no longer
            // attached to the window manager.
            try {
                mWaiteDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
                // 窗口已随页面销毁
            }
        }
    }

    /**
     * 定位服务未开启时调用：提示后打开系统的定位设置
     */
    public void toOpenGPS(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("定位服务未开启，请在设置中打开GPS定位后再试")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Falls back to the general settings screen, then to a toast, when the
                        // device has no activity for an intent.
                        try {
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        } catch (ActivityNotFoundException e) {
                            try {
                                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                            } catch (ActivityNotFoundException e1) {
                                ToastUtil.showToast("请在系统设置中打开定位服务");
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 收起软键盘；点到输入框以外的地方时自动调用，子类可重写（如同时清除焦点）
     */
    public void closekeyboard() {
        // With nothing focused, the decor view's window token still targets this window.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only, so one gesture hides the keyboard at most once; the event
        // always goes on to super, so the tapped view still receives it, and a subclass override
        // of closekeyboard runs here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText && !isTouchInside(focus, ev)) {
                closekeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both sides are screen coordinates. Example: a view at (100, 200) sized 300x80 gives the rect
     * 100..400 by 200..280; a touch at (399, 279) is inside and one at (400, 240) is not, since
     * Rect.contains excludes the right and bottom edges.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * 页面布局
     */
    public abstract int getLayout();

    /**
     * 注入 presenter：getActivityComponent().inject(this)
     */
    public abstract void initInject();

    /**
     * 布局、presenter 就绪后初始化页面
     */
    public abstract void initEventAndData();
}
