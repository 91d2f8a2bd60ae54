/*
 * Converts the response's "data" array into EarningInfo records holding payment log id, creation
 * time, message, price and uid, all kept as strings. The list is rebuilt on each call to more;
 * getEarningInfoList returns an empty list before the first parse.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.EarningInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarningDetailRespParser extends BaseRespParser {
    List<EarningInfo> earningInfoList;

    public List<EarningInfo> getEarningInfoList() {
        if (earningInfoList == null) {
            earningInfoList = new ArrayList<EarningInfo>();
        }
        return earningInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        earningInfoList = new ArrayList<EarningInfo>();

        // optJSONArray returns null for an absent or non-array "data", so the result is an empty
        // list rather than an exception.
        JSONArray jsArray = jo.optJSONArray("data");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                EarningInfo earningInfo = new EarningInfo();
                earningInfo.setPaymentLogId(json.optString("payment_log_id"));
                earningInfo.setCreateTime(json.optString("create_time"));
                earningInfo.setPaymentMessage(json.optString("payment_message"));
                // The price stays the raw string from the JSON; no numeric conversion happens
                // here.
                earningInfo.setPaymentPrice(json.optString("payment_price"));
                earningInfo.setUid(json.optString("uid"));
                earningInfoList.add(earningInfo);
            }
        }
    }
}
