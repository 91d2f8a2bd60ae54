/*
 * Extracts the "content" string of the response's "data" object as the phone value; getPhone
 * returns null until more has parsed successfully.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

public class CustomPhoneRespParser extends BaseRespParser {
    private String phone;
    public String getPhone() {
        return phone;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
            phone = jo.getJSONObject("data").optString("content");
    }
}
