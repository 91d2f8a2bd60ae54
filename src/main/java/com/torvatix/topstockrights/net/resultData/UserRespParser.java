/*
 * Maps the data object of a reply onto a single UserInfo2, copying sixteen string fields,
 * including uid, the three account_price keys, profile details and recommend_code. more first runs
 * the parent parser's step and then creates a fresh UserInfo2, so getUserInfo returns null only
 * before any parse.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.UserInfo2;

import org.json.JSONObject;

public class UserRespParser extends BaseRespParser {
    UserInfo2 userInfo;

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // Created before data is read, so if getJSONObject throws, getUserInfo returns a fresh
        // UserInfo2 with none of these setters called, not the previous user.
        userInfo = new UserInfo2();
        JSONObject json = jo.getJSONObject("data");
        if (json != null) {
            userInfo.setUid(json.optString("uid"));
            userInfo.setRealName(json.optString("real_name"));
            // is_oauth, user_score and the other values are kept as text, with an empty string for
            // any key the reply lacks.
            userInfo.setIsOauth(json.optString("is_oauth"));
            userInfo.setHeaderPic(json.optString("header_pic"));
            userInfo.setAccountPrice(json.optString("account_price"));
            userInfo.setAccountPriceInvestment(json.optString("account_price_investment"));
            userInfo.setAccountPriceCommission(json.optString("account_price_commission"));
            userInfo.setNickname(json.optString("nickname"));
            userInfo.setAddress(json.optString("address"));
            userInfo.setSex(json.optString("sex"));
            userInfo.setJop(json.optString("jop"));
            userInfo.setUserScore(json.optString("user_score"));
            userInfo.setUserRole(json.optString("user_role"));
            userInfo.setClassroomLength(json.optString("classroom_length"));
            userInfo.setPhone(json.optString("phone"));
            userInfo.setRecommendCode(json.optString("recommend_code"));
        }
    }
}
