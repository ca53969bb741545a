/*
 * The outer class has no members of its own and only groups PointBean. PointBean has a setter for
 * every field except history, so rows can be built in code from recommended points, map results or
 * saved entries as well as parsed.
 */
package com.raldelia.driver.bean;

/**
 * 站点; only its point type is used, for the search list rows.
 */
public class StationsDetailBean {

    /**
     * One row of the address search list: a recommended point, a map POI or a history entry.
     */
    public static class PointBean {

        private String name;
        private String cityName;
        /**
         * "lng,lat"
         */
        private String loc;
        private String memo;
        private String lids;
        private String sids;
        private String adCode;
        private String poiId;
        /**
         * recommend and history are separate booleans, and nothing stops both from being true at
         * once.
         */
        private boolean recommend;
        private boolean history;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getLoc() {
            return loc;
        }

        /**
         * Stores the string as given; nothing checks the lng,lat form, so a bad value only fails
         * where it is later split and parsed.
         */
        public void setLoc(String loc) {
            this.loc = loc;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getLids() {
            return lids;
        }

        public void setLids(String lids) {
            this.lids = lids;
        }

        public String getSids() {
            return sids;
        }

        public void setSids(String sids) {
            this.sids = sids;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        /**
         * There is no matching setter, so this returns false for any PointBean built through
         * setters alone; only a parsed entry can carry true.
         */
        public boolean isHistory() {
            return history;
        }
    }
}
