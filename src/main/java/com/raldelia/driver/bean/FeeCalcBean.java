package com.raldelia.driver.bean;

/**
 * 费用估算. Whole server response (plain ResourceSubscriber), so it carries code.
 */
public class FeeCalcBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String amt;

        public String getAmt() {
            return amt;
        }
    }
}
