/*
 * Reads the "is_base" flag from the response's "data" object and exposes it as a boolean.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

public class GetUserCashPwdRespParser extends BaseRespParser {
    private String is_base;

    /**
     * True only for exactly "1"; null before parsing, "0" or an empty string all give false.
     */
    public boolean isSetCashPwd() {
        return "1".equals(is_base);
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        is_base = jo.getJSONObject("data").optString("is_base");
    }
}
