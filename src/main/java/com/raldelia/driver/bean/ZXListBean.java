/*
 * Holds one page of line-trip history as the server returns it whole: a code, a DataBean with
 * paging, snapshot time, cin and counts, and a list of DatasBean trips. A caller keeps asking for
 * pages, sending DataBean.time back each time, until pnow equals pnum; with pnow 3 and pnum 3,
 * paging stops.
 */
package com.raldelia.driver.bean;

import java.util.List;

/**
 * 专线历史行程. Whole server response (plain ResourceSubscriber), so it carries code.
 */
public class ZXListBean {

    /**
     * A primitive int, so a reply lacking code reads as 0; what each value means is decided by the
     * caller.
     */
    private int code;
    private DataBean data;
    /**
     * Null when the reply has no datas key; an empty page and a missing list are different cases
     * for the caller.
     */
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
        /**
         * Total income.
         */
        private String cin;
        /**
         * adult, child and thing are ints that read 0 when absent, so a true zero can't be told
         * apart from a missing key.
         */
        private int adult;
        private int child;
        private int thing;

        public int getPnow() {
            return pnow;
        }

        public int getPnum() {
            return pnum;
        }

        public long getTime() {
            return time;
        }

        public String getCin() {
            return cin;
        }

        public int getAdult() {
            return adult;
        }

        public int getChild() {
            return child;
        }

        public int getThing() {
            return thing;
        }
    }

    /**
     * state: Wait, Start, Finish or Cancel.
     */
    public static class DatasBean {

        private SourceBean source;
        private TargetBean target;
        /**
         * Epoch seconds.
         */
        private long dtime;
        /**
         * Epoch seconds.
         */
        private long ptime;
        /**
         * cin is a string, unlike the int counts beside it, so it must be parsed before any
         * arithmetic.
         */
        private String cin;
        private int adult;
        private int child;
        private int thing;
        /**
         * Kept as raw text; any value other than the four listed words passes through unchanged.
         */
        private String state;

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

        public String getCin() {
            return cin;
        }

        public int getAdult() {
            return adult;
        }

        public int getChild() {
            return child;
        }

        public int getThing() {
            return thing;
        }

        public String getState() {
            return state;
        }

        public static class SourceBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class TargetBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
