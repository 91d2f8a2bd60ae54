/*
 * Holds one home-page theme entry as three Strings (ID, title and photo URL). It round-trips them
 * through a Parcel in that fixed order via writeToParcel, the Parcel constructor and CREATOR.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页热门主题条目
 */
public class NewsInfo implements Parcelable {
    private String id;          //主题ID
    private String title;       //标题
    private String photoUrl;    //图片地址

    public NewsInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected NewsInfo(Parcel in) {
        // Reads mirror the write order id, title, photoUrl. A mismatch would put the URL into the
        // title.
        id = in.readString();
        title = in.readString();
        photoUrl = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<NewsInfo> CREATOR = new Creator<NewsInfo>() {
        @Override
        public NewsInfo createFromParcel(Parcel in) {
            return new NewsInfo(in);
        }

        @Override
        public NewsInfo[] newArray(int size) {
            return new NewsInfo[size];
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any null among the three fields is preserved as null on the reading side.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(photoUrl);
    }
}
