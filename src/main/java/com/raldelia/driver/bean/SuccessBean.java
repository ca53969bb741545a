package com.raldelia.driver.bean;

/**
 * 创建 / 接单结果; also kept locally as JSON for dismissed pool orders.
 */
public class SuccessBean {

    private String id;

    public SuccessBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
