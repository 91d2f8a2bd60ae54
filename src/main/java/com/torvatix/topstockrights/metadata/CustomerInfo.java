/*
 * Holds one customer record as nine Strings and lets Android carry it between components through a
 * Parcel. writeToParcel flattens the fields in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that order. A copy sent in an Intent or Bundle
 * therefore keeps its values, nulls included.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 理财师的客户
 */
public class CustomerInfo implements Parcelable {
    private String id;                 //客户ID
    private String uid;                //所属用户ID
    private String customerName;       //客户姓名
    private String investmentsType;    //投资类型
    private String userCard;           //身份证号
    /**
     * Held as a plain String, so no format check or date parsing is applied here.
     */
    private String birthday;           //生日
    private String bankPhoto;          //银行卡照片地址
    private String userCardPhotoA;     //身份证正面照片地址
    private String userCardPhotoB;     //身份证反面照片地址

    /**
     * Leaves every field null until the setters run.
     */
    public CustomerInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected CustomerInfo(Parcel in) {
        // Parcel keeps no field names, only positions. Swapping the id and uid reads here would
        // make getId() return the user ID, with no error raised.
        id = in.readString();
        uid = in.readString();
        customerName = in.readString();
        investmentsType = in.readString();
        userCard = in.readString();
        birthday = in.readString();
        bankPhoto = in.readString();
        userCardPhotoA = in.readString();
        userCardPhotoB = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            // Goes through the protected constructor, which consumes nine strings from the
            // parcel's current position.
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getInvestmentsType() {
        return investmentsType;
    }

    public void setInvestmentsType(String investmentsType) {
        this.investmentsType = investmentsType;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBankPhoto() {
        return bankPhoto;
    }

    public void setBankPhoto(String bankPhoto) {
        this.bankPhoto = bankPhoto;
    }

    public String getUserCardPhotoA() {
        return userCardPhotoA;
    }

    public void setUserCardPhotoA(String userCardPhotoA) {
        this.userCardPhotoA = userCardPhotoA;
    }

    public String getUserCardPhotoB() {
        return userCardPhotoB;
    }

    public void setUserCardPhotoB(String userCardPhotoB) {
        this.userCardPhotoB = userCardPhotoB;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors, since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null is written as a marker, and readString returns null for it. Adding a field means
        // adding a write here and a read at the same position in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(customerName);
        dest.writeString(investmentsType);
        dest.writeString(userCard);
        dest.writeString(birthday);
        dest.writeString(bankPhoto);
        dest.writeString(userCardPhotoA);
        dest.writeString(userCardPhotoB);
    }
}
