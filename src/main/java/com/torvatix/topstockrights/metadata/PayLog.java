/*
 * Holds one payment log entry as five strings with plain getters and setters. The layout is the
 * same as EarningInfo's except for the id field's name. writeToParcel and the Parcel constructor
 * share one field order, and CREATOR rebuilds instances from it.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付日志
 */
public class PayLog implements Parcelable {
    private String payLogId;
    private String createTime;
    private String paymentMessage;
    private String paymentPrice;
    private String uid;

    public String getPayLogId() {
        return payLogId;
    }

    public void setPayLogId(String payLogId) {
        this.payLogId = payLogId;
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

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order; the Parcel constructor reads in this same order.
        dest.writeString(this.payLogId);
        dest.writeString(this.createTime);
        dest.writeString(this.paymentMessage);
        dest.writeString(this.paymentPrice);
        dest.writeString(this.uid);
    }

    public PayLog() {
    }

    /**
     * Field order must match writeToParcel exactly.
     */
    protected PayLog(Parcel in) {
        this.payLogId = in.readString();
        this.createTime = in.readString();
        this.paymentMessage = in.readString();
        this.paymentPrice = in.readString();
        this.uid = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays of this type from a parcel.
     */
    public static final Creator<PayLog> CREATOR = new Creator<PayLog>() {
        public PayLog createFromParcel(Parcel source) {
            return new PayLog(source);
        }

        public PayLog[] newArray(int size) {
            return new PayLog[size];
        }
    };
}
