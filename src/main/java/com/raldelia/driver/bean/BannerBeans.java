package com.raldelia.driver.bean;

import java.util.List;

/**
 * 广告位 (getAds list item): advp is the position code (APP_ZX_SLIDE, APP_ZX_DRIVER_BOTTOM,
 * APP_ZX_POP).
 */
public class BannerBeans {

    private String advp;
    private List<AdvsBean> advs;

    public String getAdvp() {
        return advp;
    }

    public List<AdvsBean> getAdvs() {
        return advs;
    }

    /**
     * One advert; act is a JSON string whose "target" is the page to open.
     */
    public static class AdvsBean {

        private String img;
        private String act;
        private String title;

        public String getImg() {
            return img;
        }

        public String getAct() {
            return act;
        }

        public String getTitle() {
            return title;
        }
    }
}
