/*
 * Read-only driver profile filled from the reply: top-level mob, audit-state and balance strings,
 * plus nested car, line and withdrawal-account objects, with the line object nesting the
 * service-fee object in turn. Every nested getter returns null when the reply omits that object,
 * so a chained call such as getCj().getSrvfee().isStop() needs each step checked first.
 */
package com.raldelia.driver.bean;

/**
 * 司机信息 (getUserInfo). driver, ins and ida are audit states: None, Wait, Pass, Reject (ins also
 * Expire).
 */
public class UserInfoBean {

    private String mob;
    /**
     * Audit states stay plain strings; nothing here maps them to an enum, so an unknown value from
     * the server passes through unchanged.
     */
    private String driver;
    private String ins;
    private String ida;
    /**
     * Withdrawable balance, a numeric string.
     */
    private String amount;
    private String lamt;
    private CarBean car;
    private CjBean cj;
    private WithdrawBean withdraw;

    public String getMob() {
        return mob;
    }

    public String getDriver() {
        return driver;
    }

    public String getIns() {
        return ins;
    }

    public String getIda() {
        return ida;
    }

    /**
     * Returns the raw string; turning it into a number is left to the caller, which must cope with
     * null or non-numeric text.
     */
    public String getAmount() {
        return amount;
    }

    public String getLamt() {
        return lamt;
    }

    public CarBean getCar() {
        return car;
    }

    public CjBean getCj() {
        return cj;
    }

    public WithdrawBean getWithdraw() {
        return withdraw;
    }

    /**
     * sid and tid are the track service and terminal ids.
     */
    public static class CarBean {

        private String sid;
        private String tid;
        private String cno;

        public String getSid() {
            return sid;
        }

        public String getTid() {
            return tid;
        }

        public String getCno() {
            return cno;
        }
    }

    /**
     * 专线: an empty lid means not a line driver; route allows publishing trips.
     */
    public static class CjBean {

        /**
         * A missing key leaves lid null, which differs from the empty string, so a check for "not
         * a line driver" has to handle both.
         */
        private String lid;
        private boolean route;
        private String line;
        private String sname;
        private String tname;
        private String htel;
        private SrvfeeBean srvfee;

        public String getLid() {
            return lid;
        }

        public boolean isRoute() {
            return route;
        }

        public String getLine() {
            return line;
        }

        public String getSname() {
            return sname;
        }

        public String getTname() {
            return tname;
        }

        public String getHtel() {
            return htel;
        }

        public SrvfeeBean getSrvfee() {
            return srvfee;
        }

        /**
         * 平台服务费: stop forces payment; ids are the fees to pay.
         */
        public static class SrvfeeBean {

            /**
             * Primitive, so a reply without this key reads as false and payment is not forced.
             */
            private boolean stop;
            private String start;
            private String end;
            /**
             * count and day are ints that read 0 when the reply omits them.
             */
            private int count;
            private String amt;
            private String ids;
            private int day;

            public boolean isStop() {
                return stop;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }

            public int getCount() {
                return count;
            }

            public String getAmt() {
                return amt;
            }

            public String getIds() {
                return ids;
            }

            public int getDay() {
                return day;
            }
        }
    }

    /**
     * 提现账户
     */
    public static class WithdrawBean {

        private String akey;
        private String aname;

        public String getAkey() {
            return akey;
        }

        public String getAname() {
            return aname;
        }
    }
}
