/*
 * Holds one roadshow video list item, including its favourite state and favourite ID, as ten
 * Strings that move between components through a Parcel. writeToParcel writes them in declaration
 * order, and the Parcel constructor reached via CREATOR reads them back in that order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品路演视频
 */
public class ProductRoadItem implements Parcelable {
    private String id;             //路演ID
    private String name;           //名称
    private String title;          //标题
    private String video_path;     //视频地址
    private String video_pic;      //视频截图
    private String create_time;    //发布时间
    private String content;        //内容
    private String cid;            //类型
    /**
     * Kept as text, so the collected state is checked by string comparison, not as a boolean.
     */
    private String is_collect;     //收藏状态
    private String main_id;        //收藏ID

    /**
     * Every field stays null until a setter runs or the object is rebuilt from a Parcel.
     */
    public ProductRoadItem() {}

    /**
     * The read order must match writeToParcel.
     */
    protected ProductRoadItem(Parcel in) {
        // Ten positional reads. video_path and video_pic are both addresses, so swapping them here
        // would put the screenshot address into video_path with no error.
        id = in.readString();
        name = in.readString();
        title = in.readString();
        video_path = in.readString();
        video_pic = in.readString();
        create_time = in.readString();
        content = in.readString();
        cid = in.readString();
        is_collect = in.readString();
        main_id = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ProductRoadItem> CREATOR = new Creator<ProductRoadItem>() {
        @Override
        public ProductRoadItem createFromParcel(Parcel in) {
            return new ProductRoadItem(in);
        }

        @Override
        public ProductRoadItem[] newArray(int size) {
            return new ProductRoadItem[size];
        }
    };

    public String getId() {
        return id;
    }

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

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_pic() {
        return video_pic;
    }

    public void setVideo_pic(String video_pic) {
        this.video_pic = video_pic;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields pass through as null. Adding a field needs a write here and a read at the
        // same position in the Parcel constructor, or every later field shifts by one.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(video_path);
        dest.writeString(video_pic);
        dest.writeString(create_time);
        dest.writeString(content);
        dest.writeString(cid);
        dest.writeString(is_collect);
        dest.writeString(main_id);
    }
}
