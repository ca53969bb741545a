/*
 * Models the invite response as a whole: code for the caller to check, data with the driver's
 * trips, and datas with the passenger orders, each order pointing at a trip through rid. Every
 * nested type implements Serializable because the whole object graph is written when the bean
 * travels as an extra. A field of a non-serializable type added anywhere in it would make that
 * write throw NotSerializableException at runtime.
 */
package com.raldelia.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专线邀请. Whole server response (plain ResourceSubscriber); passed as the "lineInviteBean" extra, so
 * it and its nested types are Serializable.
 */
public class LineInviteBean implements Serializable {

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

    public static class DataBean implements Serializable {

        /**
         * Null when the response has no route array.
         */
        private List<RouteBean> route;

        public List<RouteBean> getRoute() {
            return route;
        }

        /**
         * One of the driver's trips; checked is set on the screen.
         */
        public static class RouteBean implements Serializable {

            private String id;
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
             * Not filled from the response, so it is false after parsing. setChecked is the only
             * setter in the whole graph, and the field is not transient, so the choice travels
             * with the serialized bean.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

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

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public static class SourceBean implements Serializable {

                private String city;

                public String getCity() {
                    return city;
                }
            }

            public static class TargetBean implements Serializable {

                private String city;

                public String getCity() {
                    return city;
                }
            }
        }
    }

    /**
     * A passenger order offered to the trip rid.
     */
    public static class DatasBean implements Serializable {

        private String id;
        private String rid;
        /**
         * Names and addresses arrive here as four flat strings, unlike the trips, which use nested
         * city objects.
         */
        private String sname;
        private String saddr;
        private String tname;
        private String taddr;
        /**
         * A primitive int, so it reads 0 when absent.
         */
        private int adult;
        private String memo;

        public String getId() {
            return id;
        }

        public String getRid() {
            return rid;
        }

        public String getSname() {
            return sname;
        }

        public String getSaddr() {
            return saddr;
        }

        public String getTname() {
            return tname;
        }

        public String getTaddr() {
            return taddr;
        }

        public int getAdult() {
            return adult;
        }

        public String getMemo() {
            return memo;
        }
    }
}
