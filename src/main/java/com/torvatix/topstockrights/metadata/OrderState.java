/*
 * Holds one order status entry, made of a code, a note and a date, all as strings. It can be built
 * empty and filled through setters, or rebuilt from a Parcel, which is read in the same order
 * writeToParcel writes.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单当前的状态
 */
public class OrderState implements Parcelable{
    private String stateId;         //状态码
    private String stateNote;       //状态的描述信息
    private String stateDate;       //状态的更新日期

    public OrderState() {}

    /**
     * Reads the three strings in the same order writeToParcel writes them.
     */
    protected OrderState(Parcel in) {
        stateId = in.readString();
        stateNote = in.readString();
        stateDate = in.readString();
    }

    public static final Creator<OrderState> CREATOR = new Creator<OrderState>() {
        @Override
        public OrderState createFromParcel(Parcel in) {
            return new OrderState(in);
        }

        @Override
        public OrderState[] newArray(int size) {
            return new OrderState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor.
        dest.writeString(stateId);
        dest.writeString(stateNote);
        dest.writeString(stateDate);
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateNote() {
        return stateNote;
    }

    public void setStateNote(String stateNote) {
        this.stateNote = stateNote;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }
}
