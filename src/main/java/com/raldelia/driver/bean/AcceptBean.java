/*
 * Holds one string, trid, through plain accessors that store it unchanged.
 */
package com.raldelia.driver.bean;

public class AcceptBean {

    private String trid;

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }
}
