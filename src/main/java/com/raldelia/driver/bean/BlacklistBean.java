package com.raldelia.driver.bean;

import java.util.List;

/**
 * 黑名单. Whole server response (read with a plain ResourceSubscriber), so it carries code.
 */
public class BlacklistBean {

    private int code;
    private DataBean data;
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * 分页信息: the last page is reached when pnow == pnum.
     */
    public static class DataBean {

        private int pnow;
        private int pnum;
        /**
         * Server snapshot time, sent back as "time" with the next page request.
         */
        private long time;

        public int getPnow() {
            return pnow;
        }

        public int getPnum() {
            return pnum;
        }

        public long getTime() {
            return time;
        }
    }

    public static class DatasBean {

        private String id;
        private String name;
        private String time;
        private String mob;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getMob() {
            return mob;
        }
    }
}
