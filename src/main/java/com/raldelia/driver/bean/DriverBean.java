/*
 * One driver-list entry with three text fields, read through getters only; any missing field reads
 * null.
 */
package com.raldelia.driver.bean;

/**
 * 转单司机 (getDriverList list item).
 */
public class DriverBean {

    private String cno;
    private String name;
    private String mob;

    public String getCno() {
        return cno;
    }

    public String getName() {
        return name;
    }

    public String getMob() {
        return mob;
    }
}
