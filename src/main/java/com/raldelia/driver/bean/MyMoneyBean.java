package com.raldelia.driver.bean;

import java.util.List;

/**
 * 收支明细. Whole server response (plain ResourceSubscriber); time is sent back with the next page.
 */
public class MyMoneyBean {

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
     * amt is the balance, lamt the other amount ("0" hides it); pnow == pnum is the last page.
     */
    public static class DataBean {

        private String amt;
        private String lamt;
        private int rows;
        private int pnow;
        private int pnum;

        public String getAmt() {
            return amt;
        }

        public String getLamt() {
            return lamt;
        }

        public int getRows() {
            return rows;
        }

        public int getPnow() {
            return pnow;
        }

        public int getPnum() {
            return pnum;
        }
    }

    /**
     * act: OrderIn, Income, ...; amt is a numeric string and flg its sign (true = income).
     */
    public static class DatasBean {

        private RouteBean route;
        private String act;
        private String amt;
        private String sum;
        private String time;
        private String memo;
        private boolean flg;

        public RouteBean getRoute() {
            return route;
        }

        public String getAct() {
            return act;
        }

        public String getAmt() {
            return amt;
        }

        public String getSum() {
            return sum;
        }

        public String getTime() {
            return time;
        }

        public String getMemo() {
            return memo;
        }

        public boolean isFlg() {
            return flg;
        }

        /**
         * line reads "A -> B"; ac is the adult count.
         */
        public static class RouteBean {

            private String line;
            private String cno;
            private String time;
            private int ac;

            public String getLine() {
                return line;
            }

            public String getCno() {
                return cno;
            }

            public String getTime() {
                return time;
            }

            public int getAc() {
                return ac;
            }
        }
    }
}
