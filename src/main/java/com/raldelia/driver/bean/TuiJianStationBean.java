/*
 * Read-only area reply: id, name, code and a list of PointBean pick-up points, each giving a
 * display name, an address and a coordinate string.
 */
package com.raldelia.driver.bean;

import java.util.List;

/**
 * 推荐站点 (getStationDetail): an area of a line with its pick-up points.
 */
public class TuiJianStationBean {

    private String id;
    private String name;
    /**
     * Adcode of the area.
     */
    private String code;
    /**
     * Null if the reply omits points, so an area with no list is a different case from one with an
     * empty list.
     */
    private List<PointBean> points;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<PointBean> getPoints() {
        return points;
    }

    public static class PointBean {

        private String name;
        private String addr;
        /**
         * "lng,lat"
         */
        private String loc;

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }

        public String getLoc() {
            return loc;
        }
    }
}
