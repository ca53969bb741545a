package com.raldelia.driver.view.citypicker.model;

/**
 * 热门城市
 */
public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
