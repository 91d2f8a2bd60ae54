/*
 * Holds the detail of one product roadshow video as nine Strings that cross components through a
 * Parcel: ID, name, author, video path, publish time, screenshot, content, keyword and type.
 * writeToParcel writes them in declaration order, and the Parcel constructor, reached via CREATOR,
 * reads them in that same order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品路演视频详情
 */
public class ProductRoadDetailInfo implements Parcelable {
    private String id;             //路演ID
    private String name;           //名称
    private String title;          //作者
    private String video_path;     //视频地址
    /**
     * Text as received; no date parsing is done here.
     */
    private String create_time;    //发布时间
    private String video_pic;      //视频截图
    private String content;        //内容
    /**
     * A single String; this class does not split it into several keywords.
     */
    private String keyword;        //关键词
    private String cid;            //类型

    public ProductRoadDetailInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected ProductRoadDetailInfo(Parcel in) {
        // This order differs from ProductRoadItem, where video_pic comes before create_time. Each
        // class must match its own writeToParcel, and reading one class's parcel with the other's
        // constructor would misplace fields.
        id = in.readString();
        name = in.readString();
        title = in.readString();
        video_path = in.readString();
        create_time = in.readString();
        video_pic = in.readString();
        content = in.readString();
        keyword = in.readString();
        cid = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ProductRoadDetailInfo> CREATOR = new Creator<ProductRoadDetailInfo>() {
        @Override
        public ProductRoadDetailInfo createFromParcel(Parcel in) {
            return new ProductRoadDetailInfo(in);
        }

        @Override
        public ProductRoadDetailInfo[] newArray(int size) {
            return new ProductRoadDetailInfo[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine writes. A null field travels as a null marker and comes back null from readString.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(video_path);
        dest.writeString(create_time);
        dest.writeString(video_pic);
        dest.writeString(content);
        dest.writeString(keyword);
        dest.writeString(cid);
    }
}
