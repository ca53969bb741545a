package com.raldelia.driver.bean;

/**
 * 发布行程结果 (addZYRoute / addJHRoute): id of the new trip.
 */
public class SuccessRouteBean {

    private String id;

    public String getId() {
        return id;
    }
}
