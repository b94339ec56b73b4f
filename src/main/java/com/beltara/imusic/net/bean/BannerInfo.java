package com.beltara.imusic.net.bean;

/**
 * A home carousel page. linkType 1 opens linkParam as a web page, 3 opens the category whose id is
 * linkParam.
 */
public class BannerInfo {
    private String imgUrl; //图片地址
    private int linkType; //链接内容类型(1h5-url，3专辑）
    private String linkParam; //链接内容
    private String title; //标题

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkParam() {
        return linkParam;
    }

    public String getTitle() {
        return title;
    }
}
