/*
 * Holds one grab-list order as parsed from the server. Every field is private with only a getter
 * and there is no constructor, so only reflection-based parsing can fill an instance.
 */
package com.raldelia.driver.bean;

/**
 * 抢单大厅 pool order (getActionGrab list item).
 */
public class ActionGrabBean {

    private String id;
    private SourceBean source;
    private TargetBean target;
    /**
     * Wanted departure, epoch seconds.
     */
    private long book;
    /**
     * Primitive fields read 0 when the response omits them, so a zero adult count or zero book
     * time can mean the data is missing.
     */
    private int adult;
    /**
     * Estimated driver income; may be empty.
     */
    private String din;
    private String memo;

    public String getId() {
        return id;
    }

    public SourceBean getSource() {
        return source;
    }

    public TargetBean getTarget() {
        return target;
    }

    public long getBook() {
        return book;
    }

    public int getAdult() {
        return adult;
    }

    public String getDin() {
        return din;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * SourceBean and TargetBean have the same shape but are separate types and cannot be used in
     * place of each other.
     */
    public static class SourceBean {

        private String city;
        private String addr;

        public String getCity() {
            return city;
        }

        public String getAddr() {
            return addr;
        }
    }

    public static class TargetBean {

        private String city;
        private String addr;

        public String getCity() {
            return city;
        }

        public String getAddr() {
            return addr;
        }
    }
}
