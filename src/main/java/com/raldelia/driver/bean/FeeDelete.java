package com.raldelia.driver.bean;

/**
 * 删除费用 (feeDelete). Whole server response (plain ResourceSubscriber); info is the message shown.
 */
public class FeeDelete {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
