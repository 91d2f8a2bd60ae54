/*
 * Holds one class-video entry: its id, name, picture and favourite status, all kept as strings. It
 * can be built empty and filled through setters, or rebuilt from a Parcel via CREATOR. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投资课堂视频的信息
 */
public class InvestClassInfo implements Parcelable{
    private String classroomId;         //投资课堂ID
    private String classroomName;       //投资课堂名称
    private String videoPic;            //视频截图
    /**
     * The raw status string is stored as-is; no boolean is derived from it here.
     */
    private String is_collect;          //收藏状态
    private String main_id;             //收藏ID

    public InvestClassInfo() {}

    /**
     * Reads the five strings in the order writeToParcel writes them.
     */
    protected InvestClassInfo(Parcel in) {
        classroomId = in.readString();
        classroomName = in.readString();
        videoPic = in.readString();
        is_collect = in.readString();
        main_id = in.readString();
    }

    public static final Creator<InvestClassInfo> CREATOR = new Creator<InvestClassInfo>() {
        @Override
        public InvestClassInfo createFromParcel(Parcel in) {
            return new InvestClassInfo(in);
        }

        @Override
        public InvestClassInfo[] newArray(int size) {
            return new InvestClassInfo[size];
        }
    };

    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getMain_id() {
        return main_id;
    }

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay in step with the Parcel constructor.
        dest.writeString(classroomId);
        dest.writeString(classroomName);
        dest.writeString(videoPic);
        dest.writeString(is_collect);
        dest.writeString(main_id);
    }
}
