/*
 * Holds two strings, rmob and mob, through plain accessors; RoutePuserBean has fields with the
 * same two names.
 */
package com.raldelia.driver.bean;

public class VmobBean {
    private String rmob;

    public String getRmob() {
        return rmob;
    }

    public void setRmob(String rmob) {
        this.rmob = rmob;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    private String mob;
}
