/*
 * Carries two strings, vinfo and vcode, and an int limit through plain accessors with no checks.
 */
package com.raldelia.driver.bean;

public class CaptchaBean {
    private String vinfo;

    public String getVinfo() {
        return vinfo;
    }

    public void setVinfo(String vinfo) {
        this.vinfo = vinfo;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Declared after its accessors, which Java allows; if never set it reads as 0.
     */
    private int limit;
    private String vcode;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
