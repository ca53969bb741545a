package com.raldelia.driver.bean;

/**
 * 抢单时间段, built locally; hours as text, ("0", "0") means no hour filter.
 */
public class GrabTimeBean {

    private String timeStart;
    private String timeEnd;

    public GrabTimeBean(String timeStart, String timeEnd) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }
}
