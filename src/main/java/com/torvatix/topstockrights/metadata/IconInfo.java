/*
 * Describes an icon button by three int values, its ID plus icon and text resource IDs. It passes
 * them through a Parcel as three ints in a fixed order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图标按钮
 */
public class IconInfo implements Parcelable {
    private int id;       //按钮ID
    private int icon;     //图标资源ID
    private int title;    //文字资源ID

    /**
     * Fields default to 0 until set.
     */
    public IconInfo() {}

    /**
     * The read order must match writeToParcel.
     */
    protected IconInfo(Parcel in) {
        // readInt takes the next four bytes in sequence, so these three reads must follow the id,
        // icon, title order of the writes.
        id = in.readInt();
        icon = in.readInt();
        title = in.readInt();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<IconInfo> CREATOR = new Creator<IconInfo>() {
        @Override
        public IconInfo createFromParcel(Parcel in) {
            return new IconInfo(in);
        }

        @Override
        public IconInfo[] newArray(int size) {
            return new IconInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ints carry no null marker, so an unset field arrives as 0 on the other side.
        dest.writeInt(id);
        dest.writeInt(icon);
        dest.writeInt(title);
    }
}
