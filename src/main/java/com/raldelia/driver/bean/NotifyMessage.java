/*
 * Read-only message entry filled from the reply; read is a primitive boolean, so a reply without
 * that key gives false, while missing string keys come back null.
 */
package com.raldelia.driver.bean;

/**
 * 消息 (getNotifyMessage list item).
 */
public class NotifyMessage {

    private String id;
    private String title;
    private String info;
    private String ptime;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getPtime() {
        return ptime;
    }

    public boolean isRead() {
        return read;
    }
}
