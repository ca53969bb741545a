/*
 * Groups three nested records from one response: the car, and two licence records that each carry
 * pictures and a state string. Each getter returns null when its part is missing from the
 * response.
 */
package com.raldelia.driver.bean;

/**
 * 车辆及驾驶证信息 (getDirverDVC).
 */
public class DVCBean {

    private CarBean car;
    private DlcBean dlc;
    private VlcBean vlc;

    public CarBean getCar() {
        return car;
    }

    public DlcBean getDlc() {
        return dlc;
    }

    public VlcBean getVlc() {
        return vlc;
    }

    public static class CarBean {

        private String brand;
        private String model;
        private String color;
        private String cno;
        /**
         * A primitive int, so a missing value reads as 0 rather than null.
         */
        private int seats;

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getColor() {
            return color;
        }

        public String getCno() {
            return cno;
        }

        public int getSeats() {
            return seats;
        }
    }

    /**
     * 驾驶证
     */
    public static class DlcBean {

        /**
         * State is kept as raw text; nothing in this type interprets it.
         */
        private String pica;
        private String fget;
        private String state;

        public String getPica() {
            return pica;
        }

        public String getFget() {
            return fget;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * 行驶证
     */
    public static class VlcBean {

        /**
         * Same shape as DlcBean except that picb replaces fget; the two types are separate and
         * cannot be swapped.
         */
        private String pica;
        private String picb;
        private String state;

        public String getPica() {
            return pica;
        }

        public String getPicb() {
            return picb;
        }

        public String getState() {
            return state;
        }
    }
}
