/*
 * Carries a user's profile and account balances as strings and makes them Parcelable for passing
 * between Android components. writeToParcel and the Parcel constructor list the sixteen fields in
 * the same order, which differs from the order in which the fields are declared. That shared
 * order, not the declaration order, is what must be kept when fields change. Three getters turn
 * the literal text "null" into a display value; every other getter returns what was stored,
 * unchanged.
 */
package com.torvatix.topstockrights.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class UserInfo2 implements Parcelable {

    private String uid;
    private String realName;
    private String isOauth;
    private String headerPic;
    private String nickname;
    private String address;
    private String sex;
    private String jop;
    private String userScore;
    private String userRole;
    private String accountPrice;
    private String accountPriceInvestment;//投资金账户余额
    private String accountPriceCommission;//佣金账户余额
    private String classroomLength;//投资讲堂学习时长
    private String phone;
    private String recommendCode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIsOauth() {
        return isOauth;
    }

    public void setIsOauth(String isOauth) {
        this.isOauth = isOauth;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    public String getAccountPriceInvestment() {
        // Only the four-letter string "null" is swapped for "0.00". A Java null fails the equals
        // test and is returned as null, and any other text, such as "12.50", passes through
        // untouched.
        return "null".equals(accountPriceInvestment) ? "0.00" : accountPriceInvestment;
    }

    public void setAccountPriceInvestment(String accountPriceInvestment) {
        this.accountPriceInvestment = accountPriceInvestment;
    }

    public String getAccountPriceCommission() {
        // Follows the same rule as the investment balance: "null" becomes "0.00", while a real
        // null or any other value is returned as stored.
        return "null".equals(accountPriceCommission) ? "0.00" : accountPriceCommission;
    }

    public void setAccountPriceCommission(String accountPriceCommission) {
        this.accountPriceCommission = accountPriceCommission;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJop() {
        // Maps the text "null" to an empty string rather than to "0.00"; a Java null is still
        // returned as null.
        return "null".equals(jop) ? "" : jop;
    }

    public void setJop(String jop) {
        this.jop = jop;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getAccountPrice() {
        // Unlike the two other balance getters, this one does no "null" replacement and returns
        // the raw stored text.
        return accountPrice;
    }

    public void setAccountPrice(String accountPrice) {
        this.accountPrice = accountPrice;
    }

    public String getClassroomLength() {
        return classroomLength;
    }

    public void setClassroomLength(String classroomLength) {
        this.classroomLength = classroomLength;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here puts accountPrice and the two other balances right after headerPic, with
        // the profile fields after them. The Parcel constructor must read in exactly this
        // sequence.
        dest.writeString(this.uid);
        dest.writeString(this.realName);
        dest.writeString(this.isOauth);
        dest.writeString(this.headerPic);
        dest.writeString(this.accountPrice);
        dest.writeString(this.accountPriceInvestment);
        dest.writeString(this.accountPriceCommission);
        dest.writeString(this.nickname);
        dest.writeString(this.address);
        dest.writeString(this.sex);
        dest.writeString(this.jop);
        dest.writeString(this.userScore);
        dest.writeString(this.userRole);
        dest.writeString(this.classroomLength);
        dest.writeString(this.phone);
        dest.writeString(this.recommendCode);
    }

    public UserInfo2() {
    }

    /**
     * Mirrors writeToParcel with one read per field. If, for example, the nickname read were moved
     * ahead of the accountPrice read, each field would receive the other's value.
     */
    protected UserInfo2(Parcel in) {
        this.uid = in.readString();
        this.realName = in.readString();
        this.isOauth = in.readString();
        this.headerPic = in.readString();
        this.accountPrice = in.readString();
        this.accountPriceInvestment = in.readString();
        this.accountPriceCommission = in.readString();
        this.nickname = in.readString();
        this.address = in.readString();
        this.sex = in.readString();
        this.jop = in.readString();
        this.userScore = in.readString();
        this.userRole = in.readString();
        this.classroomLength = in.readString();
        this.phone = in.readString();
        this.recommendCode = in.readString();
    }

    /**
     * Lets the framework rebuild a UserInfo2 from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<UserInfo2> CREATOR = new Parcelable.Creator<UserInfo2>() {
        @Override
        public UserInfo2 createFromParcel(Parcel source) {
            return new UserInfo2(source);
        }

        @Override
        public UserInfo2[] newArray(int size) {
            return new UserInfo2[size];
        }
    };
}
