/*
 * Maps the top-level "data" array of a notification list to NotiInfo items, one per element, in
 * order. Each item holds the id, time, message, read flag, goods id, order number and cid.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.NotiInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotiRespParser extends BaseRespParser {
    List<NotiInfo> notiInfoList;

    public List<NotiInfo> getNotiInfoList() {
        if(notiInfoList == null){
            notiInfoList = new ArrayList<>();
        }
        return notiInfoList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        notiInfoList = new ArrayList<>();

        // The list was reset above, so a missing or non-array "data" yields an empty list with no
        // error.
        JSONArray jsArray = jo.optJSONArray("data");
        if(jsArray != null){
            for (int i = 0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                NotiInfo notiInfo =  new NotiInfo();
                notiInfo.setId(json.optString("id"));
                // The time key here is "createTime", while NotiDetailRespParser reads
                // "create_time", so the two responses differ in this field name.
                notiInfo.setCreateTime(json.optString("createTime"));
                notiInfo.setMessage(json.optString("message"));
                notiInfo.setIs_read(json.optString("is_read"));
                notiInfo.setGoods_id(json.optString("goods_id"));
                notiInfo.setOrder_no(json.optString("order_no"));
                notiInfo.setCid(json.optString("cid"));

                notiInfoList.add(notiInfo);
            }
        }

    }
}
