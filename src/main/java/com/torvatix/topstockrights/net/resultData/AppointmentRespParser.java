/*
 * Reads order_no and order_status from the response's "data" object into two strings after
 * super.more has run; both getters return null until more has completed.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

public class AppointmentRespParser extends BaseRespParser {
    private String orderNo;
    private String orderStatus;
    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() { return orderStatus; }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        if(json!=null){
            orderNo = json.optString("order_no");
            orderStatus = json.optString("order_status");
        }
    }
}
