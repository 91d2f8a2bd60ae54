/*
 * Carries a photo reference, a real name and a card number, and appends them after the parent's
 * arguments via CommonUtil.addParamToList. The getters let callers read back what was set before
 * the request is built.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class OauthUserRequestData extends BasicRequestData {
    private String useCardPhoto;
    private String realName;
    private String userCard;

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getUseCardPhoto() {
        return useCardPhoto;
    }

    public void setUseCardPhoto(String useCardPhoto) {
        this.useCardPhoto = useCardPhoto;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // Field useCardPhoto is sent under user_card_photo_a. The send order is photo, user_card,
        // then real_name, which differs from the field order.
        CommonUtil.addParamToList(argList, "user_card_photo_a", useCardPhoto);
        CommonUtil.addParamToList(argList, "user_card", userCard);
        CommonUtil.addParamToList(argList, "real_name", realName);
        return argList;
    }
}
