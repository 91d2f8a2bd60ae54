/*
 * Holds one task (ID, name, reward amount and type, all kept as strings) and copies it through a
 * Parcel so it can be passed between Android components. The Parcel constructor reads the four
 * strings in exactly the order writeToParcel writes them.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务
 */
public class TaskInfo implements Parcelable {
    private String id;           //任务ID
    private String taskName;     //任务名称
    /**
     * The reward amount stays a string, so callers that need arithmetic must parse it themselves
     * and handle null or non-numeric values.
     */
    private String taskPrice;    //奖励金额
    /**
     * Because this is a string, a check for the advanced type compares against the string "2", for
     * example "2".equals(taskCid), not the int 2.
     */
    private String taskCid;      //任务类型：2高级任务

    public TaskInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected TaskInfo(Parcel in) {
        id = in.readString();
        taskName = in.readString();
        taskPrice = in.readString();
        taskCid = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskPrice() {
        return taskPrice;
    }

    public void setTaskPrice(String taskPrice) {
        this.taskPrice = taskPrice;
    }

    public String getTaskCid() {
        return taskCid;
    }

    public void setTaskCid(String taskCid) {
        this.taskCid = taskCid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the four fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(taskName);
        dest.writeString(taskPrice);
        dest.writeString(taskCid);
    }
}
