/*
 * Holds one hot-news item, including its favourite state, as seven Strings that survive a Parcel
 * round trip. writeToParcel writes the fields in declaration order, and the Parcel constructor
 * that CREATOR calls reads them back in that order. setDate is a second way to set createTime
 * rather than a separate value.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热点资讯
 */
public class HotNewsInfo implements Parcelable {
    private String newsId;        //资讯ID
    private String url;           //资讯图片地址
    private String title;         //标题
    private String subTitle;      //副标题
    private String createTime;    //发布日期
    /**
     * Kept as text, so a check of the collected state compares strings rather than booleans.
     */
    private String is_collect;    //收藏状态
    private String main_id;       //收藏ID

    public HotNewsInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected HotNewsInfo(Parcel in) {
        // Seven reads in the same sequence as the seven writes. Inserting a field in one place but
        // not the other shifts each later string into its neighbour's field.
        newsId = in.readString();
        url = in.readString();
        title = in.readString();
        subTitle = in.readString();
        createTime = in.readString();
        is_collect = in.readString();
        main_id = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<HotNewsInfo> CREATOR = new Creator<HotNewsInfo>() {
        @Override
        public HotNewsInfo createFromParcel(Parcel in) {
            return new HotNewsInfo(in);
        }

        @Override
        public HotNewsInfo[] newArray(int size) {
            return new HotNewsInfo[size];
        }
    };

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    /**
     * 日期与 createTime 是同一个值，列表显示的是 getCreateTime()。
     */
    public void setDate(String date) {
        // Whichever of setDate and setCreateTime runs last wins. For example, setDate("a")
        // followed by setCreateTime("b") leaves getCreateTime() returning "b".
        this.createTime = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(createTime);
        dest.writeString(is_collect);
        dest.writeString(main_id);
    }
}
