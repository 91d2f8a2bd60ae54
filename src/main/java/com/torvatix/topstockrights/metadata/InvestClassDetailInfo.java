/*
 * Holds the detail of one investment-class video (ID, name, author, video path, publish time and
 * content) as six Strings and moves it across components through a Parcel. writeToParcel emits the
 * fields in declaration order. The Parcel constructor, reached through CREATOR, reads them back in
 * that order, so a null field arrives as null.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投资课堂视频详情
 */
public class InvestClassDetailInfo implements Parcelable {
    private String classRoomId;       //投资课堂ID
    private String classroomName;     //投资课堂名称
    private String classroomTitle;    //作者
    private String videoPath;         //视频地址
    private String createTime;        //发布时间
    /**
     * Stored as a String of any length and written whole by writeToParcel, so a long body enlarges
     * each transfer of this object.
     */
    private String content;           //内容

    public InvestClassDetailInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected InvestClassDetailInfo(Parcel in) {
        // Each readString consumes the next string in the parcel. An extra or missing read here
        // would misalign content, createTime and the rest.
        classRoomId = in.readString();
        classroomName = in.readString();
        classroomTitle = in.readString();
        videoPath = in.readString();
        createTime = in.readString();
        content = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<InvestClassDetailInfo> CREATOR = new Creator<InvestClassDetailInfo>() {
        @Override
        public InvestClassDetailInfo createFromParcel(Parcel in) {
            return new InvestClassDetailInfo(in);
        }

        @Override
        public InvestClassDetailInfo[] newArray(int size) {
            return new InvestClassDetailInfo[size];
        }
    };

    public void setClassRoomId(String classRoomId) {
        this.classRoomId = classRoomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getClassroomTitle() {
        return classroomTitle;
    }

    public void setClassroomTitle(String classroomTitle) {
        this.classroomTitle = classroomTitle;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field requires a write here and a matching read at the same position in the
        // Parcel constructor.
        dest.writeString(classRoomId);
        dest.writeString(classroomName);
        dest.writeString(classroomTitle);
        dest.writeString(videoPath);
        dest.writeString(createTime);
        dest.writeString(content);
    }
}
