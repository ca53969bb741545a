/*
 * Read-only recommended point filled from the reply; all six fields are strings, so a missing key
 * gives null, and loc holds both coordinates in one string, longitude first, to be split on its
 * comma.
 */
package com.raldelia.driver.bean;

/**
 * 推荐上车点 (getRecommendAddress list item); loc is "lng,lat", code the adcode.
 */
public class RecommendAddressBean {

    private String name;
    private String loc;
    private String memo;
    private String lids;
    private String sids;
    private String code;

    public String getName() {
        return name;
    }

    public String getLoc() {
        return loc;
    }

    public String getMemo() {
        return memo;
    }

    public String getLids() {
        return lids;
    }

    public String getSids() {
        return sids;
    }

    public String getCode() {
        return code;
    }
}
