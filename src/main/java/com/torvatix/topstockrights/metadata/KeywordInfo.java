/*
 * Holds one search-suggestion keyword and its type code, and flattens both Strings into a Parcel
 * in keyword, cid order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索联想词
 */
public class KeywordInfo implements Parcelable {
    private String keyword;    //关键词
    /**
     * The type code is text, so it is compared against "1", "2" or "3" as strings, not as ints.
     */
    private String cid;        //类型：1产品 2文章 3视频

    /**
     * Both fields stay null until set.
     */
    public KeywordInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected KeywordInfo(Parcel in) {
        // keyword must be read before cid to mirror writeToParcel. If the order were reversed, a
        // keyword would show up as the type.
        keyword = in.readString();
        cid = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<KeywordInfo> CREATOR = new Creator<KeywordInfo>() {
        @Override
        public KeywordInfo createFromParcel(Parcel in) {
            return new KeywordInfo(in);
        }

        @Override
        public KeywordInfo[] newArray(int size) {
            return new KeywordInfo[size];
        }
    };

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(cid);
    }
}
