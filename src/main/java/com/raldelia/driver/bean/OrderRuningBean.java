package com.raldelia.driver.bean;

/**
 * 进行中的快车订单 (getOrderRuning list item).
 */
public class OrderRuningBean {

    private String id;

    public String getId() {
        return id;
    }
}
