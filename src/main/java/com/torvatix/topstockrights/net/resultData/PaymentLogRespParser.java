/*
 * Maps the top-level "data" array to PayLog entries, one per element, in array order. Each entry
 * keeps the uid, log id, creation time, payment message and price as strings.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.PayLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentLogRespParser extends BaseRespParser {

    List<PayLog> payLogList;

    /**
     * Returns an empty list before any parse. A list taken then is not the one that more later
     * fills.
     */
    public List<PayLog> getPayLogList() {
        if(payLogList == null){
            payLogList = new ArrayList<>();
        }
        return payLogList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        payLogList = new ArrayList<>();
        // A missing or non-array "data" gives an empty list. A non-object element makes
        // getJSONObject throw partway, leaving the entries before it.
        JSONArray jsArray = jo.optJSONArray("data");
        if(jsArray != null){
            for (int i = 0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                PayLog payLog = new PayLog();
                payLog.setUid(json.optString("uid"));
                payLog.setPayLogId(json.optString("payment_log_id"));
                payLog.setCreateTime(json.optString("create_time"));
                payLog.setPaymentMessage(json.optString("payment_message"));
                payLog.setPaymentPrice(json.optString("payment_price"));

                payLogList.add(payLog);
            }
        }

    }
}
