/*
 * Holds unread-notification counts per category as raw strings. Setters and parceling keep the
 * values exactly as received. Each count getter passes its value through getNumber, so the cleanup
 * happens every time a value is read and not when it is stored.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知的信息
 */
public class NotiCountInfo implements Parcelable {
    private String messageCount;            //消息数量
    private String customerCount;           //客服消息数量
    private String orderCount;              //买卖订单通知数量
    private String goodsCount;              //商品通知数量
    private String systemCount;             //系统通知数量

    public NotiCountInfo() {}

    protected NotiCountInfo(Parcel in) {
        messageCount = in.readString();
        customerCount = in.readString();
        orderCount = in.readString();
        goodsCount = in.readString();
        systemCount = in.readString();
    }

    public static final Creator<NotiCountInfo> CREATOR = new Creator<NotiCountInfo>() {
        @Override
        public NotiCountInfo createFromParcel(Parcel in) {
            return new NotiCountInfo(in);
        }

        @Override
        public NotiCountInfo[] newArray(int size) {
            return new NotiCountInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw strings are parceled, so a null count survives a round trip and still reads as
        // "0".
        dest.writeString(messageCount);
        dest.writeString(customerCount);
        dest.writeString(orderCount);
        dest.writeString(goodsCount);
        dest.writeString(systemCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessageCount() {
        // Getters return the cleaned value; the stored field keeps the original string.
        return getNumber(this.messageCount);
    }
    /**
     * Null becomes "0". A parsable negative integer also becomes "0", and a parsable non-negative
     * one is returned unchanged. Text that fails to parse is returned as it is. For example, "-3"
     * gives "0", "12" gives "12", and "abc" or "" come back unchanged.
     */
    public String getNumber(String count) {
        String result = "0";
        if (count == null) {
            return result;
        }

        try {
            int cnt = Integer.parseInt(count);
            if (cnt < 0) {
                return result;
            }
            result = count;
        } catch (Exception e) {
            // Unparsable input is passed through rather than replaced with "0".
            return count;
        }

        return result;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getCustomerCount() {
        return getNumber(this.customerCount);
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    public String getOrderCount() {
        return getNumber(this.orderCount);
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getGoodsCount() {
        return getNumber(this.goodsCount);
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getSystemCount() {
        return getNumber(this.systemCount);
    }

    public void setSystemCount(String systemCount) {
        this.systemCount = systemCount;
    }
}
