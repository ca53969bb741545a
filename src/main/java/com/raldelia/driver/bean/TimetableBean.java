/*
 * Mutable timetable choice; its four fields are set one by one through setters, since there is no
 * constructor that takes them.
 */
package com.raldelia.driver.bean;

/**
 * 时刻表选项, built from SKBBean.ConfBean.
 */
public class TimetableBean {

    private boolean back;
    private String depart;
    private String pick;
    private String rc;

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    /**
     * Text of the wheel row, "depart~pick" like the label the screen shows.
     */
    public String getListItem() {
        // String concatenation turns a null field into the text "null", so depart "08:00" with
        // pick never set gives "08:00~null".
        return depart + "~" + pick;
    }
}
