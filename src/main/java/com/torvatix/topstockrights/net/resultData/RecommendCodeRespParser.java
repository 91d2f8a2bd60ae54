/*
 * Reads uid and recommend_code from a reply's data object after the parent parser's step; both
 * stay null until more has run.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

public class RecommendCodeRespParser extends BaseRespParser {
    private String uid;
    private String recommendCode;

    public String getUid() {
        return uid;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // getJSONObject throws when data is missing, so in that case both fields keep the values
        // from any earlier parse.
        JSONObject json = jo.getJSONObject("data");
        if (json != null) {
            uid = json.optString("uid");
            recommendCode = json.optString("recommend_code");
        }
    }
}
