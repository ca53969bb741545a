package com.raldelia.driver.bean;

/**
 * 启动页广告 (getBanner list item). act is a JSON string such as {"target":"https://..."}.
 */
public class BannerBean {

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
