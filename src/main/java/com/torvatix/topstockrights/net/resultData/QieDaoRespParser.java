/*
 * Pulls the user_signin_number string out of a reply's data object after the parent parser's step;
 * the value stays null until more runs.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

public class QieDaoRespParser extends BaseRespParser {
    private String userSigninNumber;

    public String getUserSigninNumber() {
        return userSigninNumber;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        if (json != null) {
            // Stored as text, where an empty string means the key was absent.
            userSigninNumber = json.optString("user_signin_number");
        }
    }
}
