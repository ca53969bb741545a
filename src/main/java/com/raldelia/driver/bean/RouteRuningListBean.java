package com.raldelia.driver.bean;

import java.io.Serializable;

/**
 * 未完成的专线行程 (getRouteRuningList list item). Passed as the "route" extra, so it and its nested types
 * are Serializable.
 */
public class RouteRuningListBean implements Serializable {

    private String id;
    private String lid;
    /**
     * Wait or Start.
     */
    private String state;
    private SourceBean source;
    private TargetBean target;
    /**
     * Departure, epoch seconds.
     */
    private long dtime;
    /**
     * End of pick-up, epoch seconds.
     */
    private long ptime;
    /**
     * Free seats.
     */
    private int seats;
    /**
     * Booked passengers.
     */
    private int count;
    private boolean back;
    /**
     * Unfolded on the screen; not sent by the server.
     */
    private boolean open;

    public String getId() {
        return id;
    }

    public String getLid() {
        return lid;
    }

    public String getState() {
        return state;
    }

    public SourceBean getSource() {
        return source;
    }

    public TargetBean getTarget() {
        return target;
    }

    public long getDtime() {
        return dtime;
    }

    public long getPtime() {
        return ptime;
    }

    public int getSeats() {
        return seats;
    }

    public int getCount() {
        return count;
    }

    public boolean isBack() {
        return back;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public static class SourceBean implements Serializable {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }
    }

    public static class TargetBean implements Serializable {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }
    }
}
