/*
 * Holds one message as eight Strings that cross components through a Parcel: ID, time, text, read
 * flag, linked product and order, type and title. The eight writes in writeToParcel and the eight
 * reads in the Parcel constructor, reached through CREATOR, follow the same declaration order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息
 */
public class NotiInfo implements Parcelable {
    private String id;            //消息ID
    private String createTime;    //时间
    private String message;       //内容
    /**
     * A text flag, so read state is tested by string comparison rather than as a boolean.
     */
    private String is_read;       //是否已读
    private String goods_id;      //产品ID
    private String order_no;      //订单号
    private String cid;           //消息类型
    private String title;         //标题

    public NotiInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected NotiInfo(Parcel in) {
        // Eight sequential reads. If goods_id and order_no were read in swapped order, the product
        // ID would land in order_no and the order number in goods_id.
        id = in.readString();
        createTime = in.readString();
        message = in.readString();
        is_read = in.readString();
        goods_id = in.readString();
        order_no = in.readString();
        cid = in.readString();
        title = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<NotiInfo> CREATOR = new Creator<NotiInfo>() {
        @Override
        public NotiInfo createFromParcel(Parcel in) {
            return new NotiInfo(in);
        }

        @Override
        public NotiInfo[] newArray(int size) {
            return new NotiInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in step with the constructor. Removing the goods_id write alone would
        // make the constructor read order_no's value into goods_id and cid's value into order_no.
        dest.writeString(id);
        dest.writeString(createTime);
        dest.writeString(message);
        dest.writeString(is_read);
        dest.writeString(goods_id);
        dest.writeString(order_no);
        dest.writeString(cid);
        dest.writeString(title);
    }
}
