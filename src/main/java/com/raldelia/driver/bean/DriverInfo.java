package com.raldelia.driver.bean;

/**
 * 快车司机当日信息 (getDriverInfo): amt today's income, count today's orders, flg on duty.
 */
public class DriverInfo {

    private String amt;
    private String count;
    private boolean flg;

    public String getAmt() {
        return amt;
    }

    public String getCount() {
        return count;
    }

    public boolean isFlg() {
        return flg;
    }
}
