/*
 * Mutable ticket holder; the constructor and setter store any string, null included, so the
 * 16-character length isn't enforced here.
 */
package com.raldelia.driver.bean;

/**
 * 车票号, edited on the screen (16 characters).
 */
public class TicketBean {

    private String ticket;

    public TicketBean(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
