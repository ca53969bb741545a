package com.raldelia.driver.base;

/**
 * 所有 Contract.Presenter 的父接口；BaseActivity / BaseNetFragment 在界面创建后 attachView，销毁时 detachView
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
