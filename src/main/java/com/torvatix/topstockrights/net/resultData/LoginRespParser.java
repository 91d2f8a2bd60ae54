/*
 * Reads login results from the response's required "data" object into four strings: token, uid,
 * "user_role" and "is_oauth". Unlike the sibling parsers, it extends RespParser directly. Each
 * value is null until more runs, and an empty string if its key is absent.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class LoginRespParser extends RespParser {
    private String token;
    private String uid;
    private String userRole;
    private String isOauth;


    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getIsOauth() {
        return isOauth;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        token = json.optString("token");
        uid = json.optString("uid");
        userRole = json.optString("user_role");
        isOauth = json.optString("is_oauth");
    }
}
