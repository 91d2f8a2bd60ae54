/*
 * Bank card record passed between components as a Parcelable: six strings plus a selected flag
 * written as one byte. The selected flag is list state, yet it is parcelled too, so a card passed
 * on keeps its selection.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡
 */
public class BankCardInfo implements Parcelable {
    private String bank_number;      //银行卡号
    /**
     * Stored on its own; nothing here derives it from bank_number.
     */
    private String smaoll_number;    //卡号尾号
    private String real_name;        //持卡人姓名
    private String bank;             //开户银行
    private String type;             //卡的类型
    private String logo;             //银行图标地址
    private boolean selected;        //列表里是否选中

    /**
     * Leaves every string null and selected false.
     */
    public BankCardInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected BankCardInfo(Parcel in) {
        bank_number = in.readString();
        smaoll_number = in.readString();
        real_name = in.readString();
        bank = in.readString();
        type = in.readString();
        logo = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 0 or 1.
        selected = in.readByte() != 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            return new BankCardInfo(in);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            // Returns an empty typed array for Parcel to fill.
            return new BankCardInfo[size];
        }
    };

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getSmaoll_number() {
        return smaoll_number;
    }

    public void setSmaoll_number(String smaoll_number) {
        this.smaoll_number = smaoll_number;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so unset fields survive the round
        // trip.
        dest.writeString(bank_number);
        dest.writeString(smaoll_number);
        dest.writeString(real_name);
        dest.writeString(bank);
        dest.writeString(type);
        dest.writeString(logo);
        // Written as a byte because Parcel.writeBoolean exists only from API 29.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }
}
