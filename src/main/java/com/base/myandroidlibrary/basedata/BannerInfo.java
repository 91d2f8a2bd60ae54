/*
 * Plain holder for one banner's image, link and target fields, all stored as strings, ids and the
 * type code included.
 */
package com.base.myandroidlibrary.basedata;

/**
 * 轮播图信息
 * <br>bannertypes 决定点击后的去向：1、2 资讯，3 产品，4 角色认证，5 推荐好友，6 网页(url)
 */
public class BannerInfo {

    private String id;
    /**
     * The image to display; it is separate from url, which is a link target.
     */
    private String photoUrl;
    private String url;
    /**
     * Getter and setter names keep the field's underscores exactly, e.g. getGoods_id.
     */
    private String goods_id;
    /**
     * Stored as a string, so checks against the codes in the class comment compare text, e.g.
     * "6".equals(type).
     */
    private String bannertypes;
    private String news_id;
    private String news_name;
    private String goods_name;

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBannertypes() {
        return bannertypes;
    }

    public void setBannertypes(String bannertypes) {
        this.bannertypes = bannertypes;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_name() {
        return news_name;
    }

    public void setNews_name(String news_name) {
        this.news_name = news_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
