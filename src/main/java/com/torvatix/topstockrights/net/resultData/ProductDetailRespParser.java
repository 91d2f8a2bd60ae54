/*
 * Takes only the "collect_state" string from the required "data" object of a product detail
 * response. The getter returns null before more runs, and an empty string when the key is absent.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

/**
 * 产品详情解析。
 */

public class ProductDetailRespParser extends BaseRespParser {
    String collect_state;

    public String getCollect_state() {
        return collect_state;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        if(json  != null) {
            collect_state = json.optString("collect_state");
        }
    }
}
