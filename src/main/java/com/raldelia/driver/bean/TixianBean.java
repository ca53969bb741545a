package com.raldelia.driver.bean;

import java.util.List;

/**
 * 提现记录. Whole server response (plain ResourceSubscriber); time is sent back with the next page.
 */
public class TixianBean {

    private int code;
    private long time;
    private DataBean data;
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public long getTime() {
        return time;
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
        private int rows;

        public int getPnow() {
            return pnow;
        }

        public int getPnum() {
            return pnum;
        }

        public int getRows() {
            return rows;
        }
    }

    /**
     * state: Abort (refused, hmemo says why), Finish, anything else is in progress.
     */
    public static class DatasBean {

        private String amt;
        private String time;
        private String state;
        private String hmemo;
        /**
         * Unfolded on the screen; not sent by the server.
         */
        private boolean select;

        public String getAmt() {
            return amt;
        }

        public String getTime() {
            return time;
        }

        public String getState() {
            return state;
        }

        public String getHmemo() {
            return hmemo;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
