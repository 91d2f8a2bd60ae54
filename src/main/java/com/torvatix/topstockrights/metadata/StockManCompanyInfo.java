/*
 * Adds a title and an image address to the parcelable news record. Its Parcel form is the parent's
 * five strings followed by title and pic, so both the constructor and writeToParcel handle the
 * parent's part first.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;

/**
 * 股权管家的公司动态：公司信息加上标题与图片
 */
public class StockManCompanyInfo extends StockManNewsInfo {
    private String title;         //标题
    private String pic;           //图片地址

    public StockManCompanyInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected StockManCompanyInfo(Parcel in) {
        super(in);
        title = in.readString();
        pic = in.readString();
    }

    /**
     * Because this subclass declares its own CREATOR, a Parcel rebuilds it as this type rather
     * than as the parent type, so title and pic are kept.
     */
    public static final Creator<StockManCompanyInfo> CREATOR = new Creator<StockManCompanyInfo>() {
        @Override
        public StockManCompanyInfo createFromParcel(Parcel in) {
            return new StockManCompanyInfo(in);
        }

        @Override
        public StockManCompanyInfo[] newArray(int size) {
            return new StockManCompanyInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first because the Parcel constructor calls super(in) before it
        // reads title and pic.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(pic);
    }
}
