/*
 * Read-only timetable reply: a line's id, name and memo plus a list of ConfBean entries, which
 * TimetableBean copies field by field for the picker.
 */
package com.raldelia.driver.bean;

import java.util.List;

/**
 * 时刻表 (getSKB).
 */
public class SKBBean {

    private String id;
    private String name;
    private String memo;
    /**
     * Null when the reply has no conf key, so a caller must check for null before looping over the
     * entries.
     */
    private List<ConfBean> conf;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }

    public List<ConfBean> getConf() {
        return conf;
    }

    /**
     * One timetable entry; depart and pick are HH:mm.
     */
    public static class ConfBean {

        private String depart;
        private String pick;
        private boolean back;
        private String rc;

        public String getDepart() {
            return depart;
        }

        public String getPick() {
            return pick;
        }

        public boolean isBack() {
            return back;
        }

        public String getRc() {
            return rc;
        }
    }
}
