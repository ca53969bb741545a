package com.raldelia.driver.bean;

/**
 * 新增费用 (feeCreate). The callers check code on it; an absent code reads 0.
 */
public class FeeCreateBean {

    private int code;

    public int getCode() {
        return code;
    }
}
