/*
 * Pairs a category name with a list of ProductRoadItem entries and makes the pair Parcelable. The
 * name is written first and the list second, and the Parcel constructor reads them in that order.
 * The list goes through writeTypedList, so ProductRoadItem has to supply its own CREATOR.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财记录详情页，在路上
 */
public class ProductRoadInfo implements Parcelable {

    private String categoryName;//资产类型
    private List<ProductRoadItem> productRoadList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ProductRoadItem> getProductRoadList() {
        return productRoadList;
    }

    public void setProductRoadList(List<ProductRoadItem> productRoadList) {
        this.productRoadList = productRoadList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeTypedList(this.productRoadList);
    }

    /**
     * Starts with an empty list, so callers can add to getProductRoadList() right away without a
     * null check.
     */
    public ProductRoadInfo() {
        this.productRoadList = new ArrayList<>();
    }

    protected ProductRoadInfo(Parcel in) {
        this.categoryName = in.readString();
        // If a null list was written, createTypedArrayList returns null rather than an empty list,
        // so a parcelled copy can differ from a newly built one.
        this.productRoadList = in.createTypedArrayList(ProductRoadItem.CREATOR);
    }

    public static final Parcelable.Creator<ProductRoadInfo> CREATOR = new Parcelable.Creator<ProductRoadInfo>() {
        @Override
        public ProductRoadInfo createFromParcel(Parcel source) {
            return new ProductRoadInfo(source);
        }

        @Override
        public ProductRoadInfo[] newArray(int size) {
            return new ProductRoadInfo[size];
        }
    };
}
