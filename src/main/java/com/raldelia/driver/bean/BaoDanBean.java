/*
 * Wraps the bins object of the response; getBins returns null when that field is absent, so check
 * it before reading expire or pic.
 */
package com.raldelia.driver.bean;

/**
 * 保险单 (getBaoDanData).
 */
public class BaoDanBean {

    private BinsBean bins;

    public BinsBean getBins() {
        return bins;
    }

    public static class BinsBean {

        /**
         * yyyy-MM-dd
         */
        private String expire;
        private String pic;

        public String getExpire() {
            return expire;
        }

        public String getPic() {
            return pic;
        }
    }
}
