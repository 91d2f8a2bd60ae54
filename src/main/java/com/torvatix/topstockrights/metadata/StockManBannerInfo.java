/*
 * Holds a company ID and an image address as strings and carries them between Android components
 * through a Parcel. The Parcel constructor reads back the two strings that writeToParcel wrote, in
 * the same order: eid, then pic.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 股权管家的公司图片
 */
public class StockManBannerInfo implements Parcelable {
    private String eid;    //公司ID
    private String pic;    //图片地址

    public StockManBannerInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected StockManBannerInfo(Parcel in) {
        eid = in.readString();
        pic = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<StockManBannerInfo> CREATOR = new Creator<StockManBannerInfo>() {
        @Override
        public StockManBannerInfo createFromParcel(Parcel in) {
            return new StockManBannerInfo(in);
        }

        @Override
        public StockManBannerInfo[] newArray(int size) {
            return new StockManBannerInfo[size];
        }
    };

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads eid first and pic second. Swapping these two writes would
        // give each field the other's value after unparceling.
        dest.writeString(eid);
        dest.writeString(pic);
    }
}
