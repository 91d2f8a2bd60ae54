/*
 * Holds one earning record as five strings with getters and setters and no validation.
 * writeToParcel and the Parcel constructor use the same field order, and CREATOR rebuilds
 * instances from that stream.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收益
 */
public class EarningInfo implements Parcelable {
    /**
     * All values, including the amount and time, are kept as strings exactly as set.
     */
    private String paymentLogId;
    private String createTime;
    private String paymentMessage;
    private String paymentPrice;
    private String uid;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings.
        return 0;
    }

    public String getPaymentLogId() {
        return paymentLogId;
    }

    public void setPaymentLogId(String paymentLogId) {
        this.paymentLogId = paymentLogId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public EarningInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below.
        dest.writeString(this.paymentLogId);
        dest.writeString(this.createTime);
        dest.writeString(this.paymentMessage);
        dest.writeString(this.paymentPrice);
        dest.writeString(this.uid);
    }

    /**
     * Reads in the same order writeToParcel writes, so each field lines up with its own value.
     */
    protected EarningInfo(Parcel in) {
        this.paymentLogId = in.readString();
        this.createTime = in.readString();
        this.paymentMessage = in.readString();
        this.paymentPrice = in.readString();
        this.uid = in.readString();
    }

    /**
     * Lets Android recreate single instances and arrays from a parcel.
     */
    public static final Creator<EarningInfo> CREATOR = new Creator<EarningInfo>() {
        public EarningInfo createFromParcel(Parcel source) {
            return new EarningInfo(source);
        }

        public EarningInfo[] newArray(int size) {
            return new EarningInfo[size];
        }
    };
}
