/*
 * Single-field response holder; getKey returns null if the field is absent.
 */
package com.raldelia.driver.bean;

/**
 * 高德 key (getAMapKey).
 */
public class GaoDeKey {

    private String key;

    public String getKey() {
        return key;
    }
}
