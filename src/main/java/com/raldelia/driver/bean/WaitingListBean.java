/*
 * Read-only pool order filled from the reply, with nested source and target objects; the source
 * carries an address and coordinates, the target just an address.
 */
package com.raldelia.driver.bean;

/**
 * 待抢快车订单 (getWaitingList list item).
 */
public class WaitingListBean {

    private String id;
    private String damt;
    /**
     * Null if the reply has no source object, so getSource().getLoc() needs a null check first.
     */
    private SourceBean source;
    private TargetBean target;

    public String getId() {
        return id;
    }

    public String getDamt() {
        return damt;
    }

    public SourceBean getSource() {
        return source;
    }

    public TargetBean getTarget() {
        return target;
    }

    public static class SourceBean {

        private String addr;
        /**
         * "lng,lat"
         */
        private String loc;

        public String getAddr() {
            return addr;
        }

        public String getLoc() {
            return loc;
        }
    }

    public static class TargetBean {

        private String addr;

        public String getAddr() {
            return addr;
        }
    }
}
