/*
 * Flat record of six text fields, read only through getters; any field missing from the response,
 * including expire and state, comes back null.
 */
package com.raldelia.driver.bean;

/**
 * 身份证信息 (getIDC).
 */
public class IDCBean {

    private String pica;
    private String picb;
    private String name;
    private String sno;
    private String expire;
    private String state;

    public String getPica() {
        return pica;
    }

    public String getPicb() {
        return picb;
    }

    public String getName() {
        return name;
    }

    public String getSno() {
        return sno;
    }

    public String getExpire() {
        return expire;
    }

    public String getState() {
        return state;
    }
}
