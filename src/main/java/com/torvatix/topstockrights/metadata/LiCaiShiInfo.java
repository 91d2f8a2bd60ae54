/*
 * Holds the contact card of a dedicated financial planner as seven Strings: avatar, phone,
 * wechat_number, QR code and name, plus the record and user IDs. writeToParcel writes them in
 * declaration order, and the Parcel constructor reached via CREATOR reads them back in that order.
 * This lets the card travel inside an Intent or Bundle.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专属理财师
 */
public class LiCaiShiInfo implements Parcelable {
    private String id;               //ID
    private String header_pic;       //头像地址
    private String phone;            //电话
    private String wechat_number;    //微信号
    private String uid;              //用户ID
    private String qrcode_pic;       //二维码图片地址
    private String real_name;        //姓名

    /**
     * Leaves every field null until the setters run.
     */
    public LiCaiShiInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected LiCaiShiInfo(Parcel in) {
        // Reads are positional. header_pic and qrcode_pic are both picture addresses, so swapping
        // them here would not fail; it would just show the QR code as the avatar.
        id = in.readString();
        header_pic = in.readString();
        phone = in.readString();
        wechat_number = in.readString();
        uid = in.readString();
        qrcode_pic = in.readString();
        real_name = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<LiCaiShiInfo> CREATOR = new Creator<LiCaiShiInfo>() {
        @Override
        public LiCaiShiInfo createFromParcel(Parcel in) {
            return new LiCaiShiInfo(in);
        }

        @Override
        public LiCaiShiInfo[] newArray(int size) {
            return new LiCaiShiInfo[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader_pic() {
        return header_pic;
    }

    public void setHeader_pic(String header_pic) {
        this.header_pic = header_pic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat_number() {
        return wechat_number;
    }

    public void setWechat_number(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQrcode_pic() {
        return qrcode_pic;
    }

    public void setQrcode_pic(String qrcode_pic) {
        this.qrcode_pic = qrcode_pic;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values are written as a marker and come back as null from readString, so an absent
        // phone or wechat_number stays absent after the round trip.
        dest.writeString(id);
        dest.writeString(header_pic);
        dest.writeString(phone);
        dest.writeString(wechat_number);
        dest.writeString(uid);
        dest.writeString(qrcode_pic);
        dest.writeString(real_name);
    }
}
