/*
 * Carries the login reply as read-only values with no setters, so every field is filled from the
 * JSON reply, and any key the reply omits leaves its getter returning null.
 */
package com.raldelia.driver.bean;

/**
 * 登录结果 (toLogin / toAuthLogin).
 */
public class LoginActivityBean {

    private String token;
    private String uid;
    private String name;
    private String avatar;
    private String mob;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMob() {
        return mob;
    }
}
