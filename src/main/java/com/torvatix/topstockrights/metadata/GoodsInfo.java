/*
 * Holds one product listing as nine strings, with getters and setters that store values without
 * checks. The only constructor reads from a Parcel, so outside this package and subclasses
 * instances are built through CREATOR. writeToParcel writes the fields in the same order that
 * constructor reads them.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品数据
 */
public class GoodsInfo implements Parcelable {
    /**
     * Every field, including the numeric-looking ones, is a string and is never parsed here.
     */
    private String goods_id;                //商品id
    private String goods_cate_name;         //商品种类名
    private String goods_name;              //商品名
    private String sell_state;              //售卖状态
    private String goods_tags;              //商品tag组
    private String earnings;                //收益
    private String investment_horizon;      //投资期限
    private String financial_ratio;         //可融资比率
    private String percentage;              //完成比例

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_cate_name() {
        return goods_cate_name;
    }

    public void setGoods_cate_name(String goods_cate_name) {
        this.goods_cate_name = goods_cate_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSell_state() {
        return sell_state;
    }

    public void setSell_state(String sell_state) {
        this.sell_state = sell_state;
    }

    public String getGoods_tags() {
        return goods_tags;
    }

    public void setGoods_tags(String goods_tags) {
        this.goods_tags = goods_tags;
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

    /**
     * Reads the nine strings in the same order writeToParcel writes them; changing one side
     * without the other would shift every later value.
     */
    protected GoodsInfo(Parcel in) {
        goods_id = in.readString();
        goods_cate_name = in.readString();
        goods_name = in.readString();
        sell_state = in.readString();
        goods_tags = in.readString();
        earnings = in.readString();
        investment_horizon = in.readString();
        financial_ratio = in.readString();
        percentage = in.readString();
    }

    /**
     * Android calls this to rebuild instances and arrays of this type from a parcel.
     */
    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the Parcel constructor above.
        dest.writeString(goods_id);
        dest.writeString(goods_cate_name);
        dest.writeString(goods_name);
        dest.writeString(sell_state);
        dest.writeString(goods_tags);
        dest.writeString(earnings);
        dest.writeString(investment_horizon);
        dest.writeString(financial_ratio);
        dest.writeString(percentage);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }




}
