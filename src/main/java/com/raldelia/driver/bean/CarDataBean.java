package com.raldelia.driver.bean;

/**
 * 车型数据 (getCarData list item): a brand, or a model of one brand.
 */
public class CarDataBean {

    private String id;
    private String name;
    /**
     * Initial letter the list is grouped by, e.g. "A".
     */
    private String letter;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLetter() {
        return letter;
    }
}
