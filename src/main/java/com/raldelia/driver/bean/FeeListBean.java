/*
 * Models the fee-list response as a whole, so a caller checks code itself before using datas. Each
 * fee carries its start and end places in two nested types of identical shape. There are no
 * setters, so values come only from parsing.
 */
package com.raldelia.driver.bean;

import java.util.List;

/**
 * 费用列表 (feeList). Whole server response: code, the snapshot time sent back with the next page, and
 * the fees.
 */
public class FeeListBean {

    private int code;
    private String info;
    /**
     * A primitive long, so an absent time reads 0 rather than null.
     */
    private long time;
    /**
     * Null, not empty, when the response has no datas field; callers that iterate it must check
     * first.
     */
    private List<DatasDTO> datas;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public long getTime() {
        return time;
    }

    public List<DatasDTO> getDatas() {
        return datas;
    }

    /**
     * One fee. type: Park, Toll, Back or Other; state: Wait, Success, Error or Cancel.
     */
    public static class DatasDTO {

        private String id;
        private String type;
        /**
         * The amount stays as text, so any arithmetic needs parsing first.
         */
        private String amt;
        private SourceDTO source;
        private TargetDTO target;
        private String memo;
        /**
         * Creation time, already formatted.
         */
        private String create;
        /**
         * Kept as a plain string; an unexpected value is passed through unchanged.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getAmt() {
            return amt;
        }

        public SourceDTO getSource() {
            return source;
        }

        public TargetDTO getTarget() {
            return target;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreate() {
            return create;
        }

        public String getState() {
            return state;
        }

        public static class SourceDTO {

            private String city;
            private String addr;

            public String getCity() {
                return city;
            }

            public String getAddr() {
                return addr;
            }
        }

        public static class TargetDTO {

            private String city;
            private String addr;

            public String getCity() {
                return city;
            }

            public String getAddr() {
                return addr;
            }
        }
    }
}
