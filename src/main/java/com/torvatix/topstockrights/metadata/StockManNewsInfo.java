/*
 * Stores one company news entry as five strings (ID, company ID, name, content and publish time)
 * and flattens it to a Parcel and back. The Parcel constructor and writeToParcel share one fixed
 * order: id, eid, name, content, creat_time. StockManCompanyInfo appends its own fields after this
 * sequence, so changing the order or the count here shifts every field of the subclass as well.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 股权管家的公司信息
 */
public class StockManNewsInfo implements Parcelable {
    private String id;            //ID
    private String eid;           //公司ID
    private String name;          //名称
    private String content;       //内容
    private String creat_time;    //发布时间

    public StockManNewsInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected StockManNewsInfo(Parcel in) {
        // Reading is positional, so a Parcel written with fewer strings, or in another order,
        // leaves every later field holding the wrong value.
        id = in.readString();
        eid = in.readString();
        name = in.readString();
        content = in.readString();
        creat_time = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<StockManNewsInfo> CREATOR = new Creator<StockManNewsInfo>() {
        @Override
        public StockManNewsInfo createFromParcel(Parcel in) {
            return new StockManNewsInfo(in);
        }

        @Override
        public StockManNewsInfo[] newArray(int size) {
            return new StockManNewsInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(eid);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(creat_time);
    }
}
