/*
 * Carries one contract record as nine string fields with plain getters and setters and no checks,
 * so null or empty values pass through unchanged. It can be passed between Android components as a
 * Parcelable: writeToParcel and the Parcel constructor both follow the field declaration order,
 * and CREATOR rebuilds instances from that stream.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的合同
 */
public class ContractInfo implements Parcelable{
    /**
     * All values are kept as strings as received, including the price, so no number parsing
     * happens here.
     */
    private String contractId;
    private String contractName;
    private String signedTime;
    private String signedName;
    private String orderPrice;
    private String fileName;
    private String backAddress;
    private String backRecipient;
    private String backContact;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getSignedTime() {
        return signedTime;
    }

    public void setSignedTime(String signedTime) {
        this.signedTime = signedTime;
    }

    public String getSignedName() {
        return signedName;
    }

    public void setSignedName(String signedName) {
        this.signedName = signedName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBackAddress() {
        return backAddress;
    }

    public void setBackAddress(String backAddress) {
        this.backAddress = backAddress;
    }

    public String getBackRecipient() {
        return backRecipient;
    }

    public void setBackRecipient(String backRecipient) {
        this.backRecipient = backRecipient;
    }

    public String getBackContact() {
        return backContact;
    }

    public void setBackContact(String backContact) {
        this.backContact = backContact;
    }

    /**
     * The no-argument constructor leaves every field null; callers fill it through the setters.
     */
    public ContractInfo() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order; the Parcel constructor depends on this same
        // order.
        dest.writeString(this.contractId);
        dest.writeString(this.contractName);
        dest.writeString(this.signedTime);
        dest.writeString(this.signedName);
        dest.writeString(this.orderPrice);
        dest.writeString(this.fileName);
        dest.writeString(this.backAddress);
        dest.writeString(this.backRecipient);
        dest.writeString(this.backContact);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them; adding a field means changing
     * both places in the same position.
     */
    protected ContractInfo(Parcel in) {
        this.contractId = in.readString();
        this.contractName = in.readString();
        this.signedTime = in.readString();
        this.signedName = in.readString();
        this.orderPrice = in.readString();
        this.fileName = in.readString();
        this.backAddress = in.readString();
        this.backRecipient = in.readString();
        this.backContact = in.readString();
    }

    /**
     * Used by Android to rebuild single instances and typed arrays from a parcel.
     */
    public static final Creator<ContractInfo> CREATOR = new Creator<ContractInfo>() {
        public ContractInfo createFromParcel(Parcel source) {
            return new ContractInfo(source);
        }

        public ContractInfo[] newArray(int size) {
            return new ContractInfo[size];
        }
    };
}
