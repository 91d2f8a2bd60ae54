/*
 * Holds one product's descriptive fields as strings and lets them travel between Android
 * components inside a Parcel. writeToParcel writes the nine fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two lists
 * must therefore be kept in step whenever a field is added, removed or moved. Several fields are
 * public and also have accessors, so callers may read or set them either way.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品信息
 */
public class ProductInfo implements Parcelable {
    private String productId;
    public String category;
    public String fundName;
    public String sellState;
    public String productTag;
    private String earnings;
    private String investment_horizon;
    private String financial_ratio;
    private String percentage;


    /**
     * Leaves every field null until it is set through a setter or a public field.
     */
    public ProductInfo() {
    }

    /**
     * Reads are positional: the nth readString receives the nth value written by writeToParcel. If
     * one side is reordered alone, values silently land in the wrong fields.
     */
    protected ProductInfo(Parcel in) {
        productId = in.readString();
        category = in.readString();
        fundName = in.readString();
        sellState = in.readString();
        productTag = in.readString();
        earnings = in.readString();
        investment_horizon = in.readString();
        financial_ratio = in.readString();
        percentage = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel; newArray only allocates
     * an array of null slots of the requested size.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, since every field is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(category);
        dest.writeString(fundName);
        dest.writeString(sellState);
        dest.writeString(productTag);
        dest.writeString(earnings);
        dest.writeString(investment_horizon);
        dest.writeString(financial_ratio);
        dest.writeString(percentage);
    }



    public String getProductId() {
        return productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getFundName() {
        return fundName;
    }
    public void setFundName(String fundName) {
        this.fundName = fundName;
    }
    public String getSellState() {
        return sellState;
    }
    public void setSellState(String sellState) {
        this.sellState = sellState;
    }
    public String getProductTag() {
        return productTag;
    }
    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }
    public String getEarnings() {
        return earnings;
    }
    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }
    public String getInvestment_horizon() {
        return investment_horizon;
    }
    public void setInvestment_horizon(String investment_horizon) {
        this.investment_horizon = investment_horizon;
    }
    public String getFinancial_ratio() {
        return financial_ratio;
    }
    public void setFinancial_ratio(String financial_ratio) {
        this.financial_ratio = financial_ratio;
    }
    public String getPercentage() {
        return percentage;
    }
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
