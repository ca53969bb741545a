/*
 * Carries three strings, stat, apdamt and rfdamt, through plain accessors. It implements
 * Serializable, so Java object serialization can write it, and each field is a String, which is
 * itself serializable.
 */
package com.raldelia.driver.bean;

import java.io.Serializable;

public class OrderArriveBean implements Serializable {

    private String stat;
    private String apdamt;
    private String rfdamt;

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getApdamt() {
        return apdamt;
    }

    public void setApdamt(String apdamt) {
        this.apdamt = apdamt;
    }

    public String getRfdamt() {
        return rfdamt;
    }

    public void setRfdamt(String rfdamt) {
        this.rfdamt = rfdamt;
    }
}
