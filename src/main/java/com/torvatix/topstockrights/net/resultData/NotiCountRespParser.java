/*
 * Reads five count strings (message, customer, order, goods and system) from the required "data"
 * object into one NotiCountInfo.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.NotiCountInfo;

import org.json.JSONObject;

public class NotiCountRespParser extends BaseRespParser {
    NotiCountInfo notiCountInfo;

    /**
     * Before any parse this creates and keeps an empty NotiCountInfo, so callers never get null.
     */
    public NotiCountInfo getNotiCountInfo() {
        if(notiCountInfo == null){
            notiCountInfo = new NotiCountInfo();
        }
        return notiCountInfo;
    }



    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);

        JSONObject json = jo.getJSONObject("data");
        if(json != null){
            // A new object is built on each parse, replacing any earlier result rather than
            // updating it.
            notiCountInfo = new NotiCountInfo();
            notiCountInfo.setMessageCount(json.optString("message_count"));
            notiCountInfo.setCustomerCount(json.optString("customer_count"));
            notiCountInfo.setOrderCount(json.optString("order_count"));
            notiCountInfo.setGoodsCount(json.optString("goods_count"));
            notiCountInfo.setSystemCount(json.optString("system_count"));

        }

    }
}
