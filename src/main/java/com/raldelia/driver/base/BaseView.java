package com.raldelia.driver.base;

/**
 * 所有 Contract.View 的父接口：presenter 在请求前后打开、关闭等待框
 */
public interface BaseView {

    /**
     * 显示等待框（已显示时只更新文字）
     */
    void showWaiteDialog(String msg);

    /**
     * 关闭等待框（未显示时什么也不做）
     */
    void closeWaiteDialog();
}
