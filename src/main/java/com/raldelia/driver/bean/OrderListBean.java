package com.raldelia.driver.bean;

import java.util.List;

/**
 * 快车订单列表. Whole server response (plain ResourceSubscriber), so it carries code.
 */
public class OrderListBean {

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

    /**
     * din is the driver income, a numeric string; state Arrive, Finish or Cancel.
     */
    public static class DatasBean {

        private String id;
        private String state;
        private SourceBean source;
        private TargetBean target;
        private CreateBean create;
        private String din;
        private String damt;

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public SourceBean getSource() {
            return source;
        }

        public TargetBean getTarget() {
            return target;
        }

        public CreateBean getCreate() {
            return create;
        }

        public String getDin() {
            return din;
        }

        public String getDamt() {
            return damt;
        }

        public static class SourceBean {

            private String addr;

            public String getAddr() {
                return addr;
            }
        }

        public static class TargetBean {

            private String addr;

            public String getAddr() {
                return addr;
            }
        }

        public static class CreateBean {

            /**
             * Epoch seconds.
             */
            private long time;

            public long getTime() {
                return time;
            }
        }
    }
}
