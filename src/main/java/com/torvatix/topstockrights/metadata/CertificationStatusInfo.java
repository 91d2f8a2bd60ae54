/*
 * Holds a user's verification states across several channels. Each setter keeps the raw server
 * string and at once derives a boolean from it, which is true only when the string equals "1".
 * Getters expose only the booleans. Parceling writes the seven flags as bytes and then the seven
 * raw strings, and the Parcel constructor reads them back in exactly that order.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 认证状态
 */
public class CertificationStatusInfo implements Parcelable{
    /**
     * A flag is true only for this exact string; null, "0", "01" or anything else gives false.
     */
    private static final String AUTH = "1";
    private static final String NO_AUTH = "0";

    private String is_user_role;
    /**
     * Each boolean is written only by its paired setter or by the Parcel constructor, and stays
     * false until one of them runs.
     */
    private boolean isUserRole;
    private String is_oauth;
    private boolean isOauth;
    private String is_bank_card;
    private boolean isBankCard;
    private String is_user_score;
    private boolean isUserScore;
    private String is_wechat;
    private boolean isWechat;
    private String is_weibo;
    private boolean isWeibo;
    private String is_qq;
    private boolean isQq;

    public void setIs_user_role(String is_user_role) {
        // With the constant on the left, a null argument yields false instead of throwing.
        this.isUserRole = AUTH.equals(is_user_role);
        this.is_user_role = is_user_role;
    }

    public void setIs_oauth(String is_oauth) {
        this.isOauth = AUTH.equals(is_oauth);
        this.is_oauth = is_oauth;
    }

    public void setIs_bank_card(String is_bank_card) {
        this.isBankCard = AUTH.equals(is_bank_card);
        this.is_bank_card = is_bank_card;
    }

    public void setIs_user_score(String is_user_score) {
        this.isUserScore = AUTH.equals(is_user_score);
        this.is_user_score = is_user_score;
    }

    public void setIs_wechat(String is_wechat) {
        this.isWechat = AUTH.equals(is_wechat);
        this.is_wechat = is_wechat;
    }

    public void setIs_weibo(String is_weibo) {
        this.isWeibo = AUTH.equals(is_weibo);
        this.is_weibo = is_weibo;
    }

    public void setIs_qq(String is_qq) {
        this.isQq = AUTH.equals(is_qq);
        this.is_qq = is_qq;
    }

    /**
     * These boolean getters are the only read access; the raw strings can be read only through the
     * parcel.
     */
    public boolean isUserRole() {
        return isUserRole;
    }

    public boolean isOauth() {
        return isOauth;
    }

    public boolean isBankCard() {
        return isBankCard;
    }

    public boolean isUserScore() {
        return isUserScore;
    }

    public boolean isWechat() {
        return isWechat;
    }

    public boolean isWeibo() {
        return isWeibo;
    }

    public boolean isQq() {
        return isQq;
    }

    /**
     * All flags start false and all raw strings null until the setters are called.
     */
    public CertificationStatusInfo() {}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 or 0; the Parcel constructor reads any nonzero byte back
        // as true.
        dest.writeByte(isUserRole ? (byte) 1 : (byte) 0);
        dest.writeByte(isOauth ? (byte) 1 : (byte) 0);
        dest.writeByte(isBankCard ? (byte) 1 : (byte) 0);
        dest.writeByte(isUserScore ? (byte) 1 : (byte) 0);
        dest.writeByte(isWechat ? (byte) 1 : (byte) 0);
        dest.writeByte(isWeibo ? (byte) 1 : (byte) 0);
        dest.writeByte(isQq ? (byte) 1 : (byte) 0);
        dest.writeString(this.is_user_role);
        dest.writeString(this.is_oauth);
        dest.writeString(this.is_bank_card);
        dest.writeString(this.is_user_score);
        dest.writeString(this.is_wechat);
        dest.writeString(this.is_weibo);
        dest.writeString(this.is_qq);
    }

    /**
     * The read order must mirror writeToParcel exactly, or values land in the wrong fields.
     */
    protected CertificationStatusInfo(Parcel in) {
        this.isUserRole = in.readByte() != 0;
        this.isOauth = in.readByte() != 0;
        this.isBankCard = in.readByte() != 0;
        this.isUserScore = in.readByte() != 0;
        this.isWechat = in.readByte() != 0;
        this.isWeibo = in.readByte() != 0;
        this.isQq = in.readByte() != 0;
        this.is_user_role = in.readString();
        this.is_oauth = in.readString();
        this.is_bank_card = in.readString();
        this.is_user_score = in.readString();
        this.is_wechat = in.readString();
        this.is_weibo = in.readString();
        this.is_qq = in.readString();
    }

    public static final Creator<CertificationStatusInfo> CREATOR = new Creator<CertificationStatusInfo>() {
        public CertificationStatusInfo createFromParcel(Parcel source) {
            return new CertificationStatusInfo(source);
        }

        public CertificationStatusInfo[] newArray(int size) {
            return new CertificationStatusInfo[size];
        }
    };
}
