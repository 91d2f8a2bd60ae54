/*
 * Holds one order summary (number, product name, state and order date) as four Strings that travel
 * through a Parcel. writeToParcel writes them, and the Parcel constructor that CREATOR invokes
 * reads them back in the same order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单
 */
public class OrderInfo implements Parcelable {
    private String orderNo;      //订单号
    private String orderName;    //产品名称
    /**
     * State is a free String; no set of allowed values is checked here.
     */
    private String state;        //订单状态
    private String orderDate;    //下单日期

    public OrderInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected OrderInfo(Parcel in) {
        // Reads follow orderNo, orderName, state, orderDate to mirror the writes. Swapping any two
        // would exchange their values silently.
        orderNo = in.readString();
        orderName = in.readString();
        state = in.readString();
        orderDate = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(orderName);
        dest.writeString(state);
        dest.writeString(orderDate);
    }
}
