/*
 * Holds one product category (ID, name and sort value) as three Strings. writeToParcel writes them
 * to a Parcel, and CREATOR and the Parcel constructor rebuild them in the same order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品分类
 */
public class ProductCategoryInfo implements Parcelable {
    private String id;      //分类ID
    private String name;    //分类名称
    /**
     * Stored as text, so ordering by it compares strings: "10" sorts before "9" unless converted
     * to a number first.
     */
    private String sort;    //排序

    public ProductCategoryInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected ProductCategoryInfo(Parcel in) {
        // If name and sort were read in swapped order, a category would show its sort value as its
        // name.
        id = in.readString();
        name = in.readString();
        sort = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ProductCategoryInfo> CREATOR = new Creator<ProductCategoryInfo>() {
        @Override
        public ProductCategoryInfo createFromParcel(Parcel in) {
            return new ProductCategoryInfo(in);
        }

        @Override
        public ProductCategoryInfo[] newArray(int size) {
            return new ProductCategoryInfo[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(sort);
    }
}
