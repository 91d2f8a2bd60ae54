/*
 * Holds one theme entry (ID, title, subtitle and picture URL) as Strings that can be passed
 * through a Parcel. writeToParcel and the Parcel constructor walk the four fields in one fixed
 * order, and CREATOR links the constructor to Android's unparcelling.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门主题
 */
public class HotThemeInfo implements Parcelable {
    private String id;          //主题ID
    private String title;       //主题名称
    private String subTitle;    //主题标题
    private String picUrl;      //主题图片地址

    public HotThemeInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected HotThemeInfo(Parcel in) {
        // Reads are positional. Moving the title read below subTitle without the same move in
        // writeToParcel would swap the two texts on the receiving side.
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        picUrl = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<HotThemeInfo> CREATOR = new Creator<HotThemeInfo>() {
        @Override
        public HotThemeInfo createFromParcel(Parcel in) {
            return new HotThemeInfo(in);
        }

        @Override
        public HotThemeInfo[] newArray(int size) {
            return new HotThemeInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(picUrl);
    }
}
