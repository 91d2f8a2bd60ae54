/*
 * Holds the detail of one order as six Strings and passes it through a Parcel: order date,
 * product, order number, customer name, reserved amount and expected payment date. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor that CREATOR calls reads them
 * back in that order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单详情
 */
public class OrderDetail implements Parcelable {
    private String date;               //下单日期
    private String productName;        //产品名称
    private String orderNo;            //订单号
    private String customName;         //客户姓名
    /**
     * Held as text, so no numeric parsing or rounding happens here; arithmetic needs the caller to
     * convert it first.
     */
    private String appointmentCash;    //预约金额
    private String predictPayDate;     //预计打款日期

    public OrderDetail() {}

    /**
     * The read order must match writeToParcel.
     */
    protected OrderDetail(Parcel in) {
        // Reads are positional. date and predictPayDate are both dates, so a misaligned read would
        // not fail but would show one date in the other's place.
        date = in.readString();
        productName = in.readString();
        orderNo = in.readString();
        customName = in.readString();
        appointmentCash = in.readString();
        predictPayDate = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getAppointmentCash() {
        return appointmentCash;
    }

    public void setAppointmentCash(String appointmentCash) {
        this.appointmentCash = appointmentCash;
    }

    public String getPredictPayDate() {
        return predictPayDate;
    }

    public void setPredictPayDate(String predictPayDate) {
        this.predictPayDate = predictPayDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as a null marker and read back as null, so an order without a
        // payment date keeps it null.
        dest.writeString(date);
        dest.writeString(productName);
        dest.writeString(orderNo);
        dest.writeString(customName);
        dest.writeString(appointmentCash);
        dest.writeString(predictPayDate);
    }
}
