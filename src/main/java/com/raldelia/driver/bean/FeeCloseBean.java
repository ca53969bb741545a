package com.raldelia.driver.bean;

/**
 * 发起收款 (feeClose). Whole server response like FeeDelete, so it carries code and info.
 */
public class FeeCloseBean {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
