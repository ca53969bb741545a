/*
 * Holds the offer as text fields plus a nested to object, whose getter returns null when the
 * response omits it.
 */
package com.raldelia.driver.bean;

/**
 * 返程优惠配置 (getLineConfig2). An empty id means no return offer.
 */
public class LineConfigBean2 {

    private String id;
    /**
     * Prices stay as text; parse them before any arithmetic.
     */
    private String price;
    private String damt;
    private ToBean to;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getDamt() {
        return damt;
    }

    public ToBean getTo() {
        return to;
    }

    public static class ToBean {

        private String ap;

        public String getAp() {
            return ap;
        }
    }
}
