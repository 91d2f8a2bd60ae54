/*
 * Gathers customer details and photo references through setters, then appends all eight values
 * after the parent's arguments, each via CommonUtil.addParamToList. An id field, set with setId,
 * is sent last along with the rest.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class UpdateOrAddCustomRequestData extends BasicRequestData {
    /**
     * Every value is held as a string, including birthday, so any formatting is left to the
     * caller.
     */
    private String customerName;
    private String investmentsType;
    private String userCard;
    private String birthday;
    private String bankPhoto;
    private String userCardPhotoA;
    private String userCardPhotoB;
    private String id;


    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setInvestmentsType(String investmentsType) {
        this.investmentsType = investmentsType;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBankPhoto(String bankPhoto) {
        this.bankPhoto = bankPhoto;
    }

    public void setUserCardPhotoA(String userCardPhotoA) {
        this.userCardPhotoA = userCardPhotoA;
    }

    public void setUserCardPhotoB(String userCardPhotoB) {
        this.userCardPhotoB = userCardPhotoB;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Field names are camel case but keys are snake case; for example, userCardPhotoA becomes
        // user_card_photo_a. The order is customer_name, investments_type, user_card, birthday,
        // bank_photo, both card photos, then id.
        List<RequestArguments> argList = super.buildRequestData();
        CommonUtil.addParamToList(argList, "customer_name", customerName);
        CommonUtil.addParamToList(argList, "investments_type", investmentsType);
        CommonUtil.addParamToList(argList, "user_card", userCard);
        CommonUtil.addParamToList(argList, "birthday", birthday);
        CommonUtil.addParamToList(argList, "bank_photo", bankPhoto);
        CommonUtil.addParamToList(argList, "user_card_photo_a", userCardPhotoA);
        CommonUtil.addParamToList(argList, "user_card_photo_b", userCardPhotoB);
        CommonUtil.addParamToList(argList, "id", id);
        return argList;
    }
}
