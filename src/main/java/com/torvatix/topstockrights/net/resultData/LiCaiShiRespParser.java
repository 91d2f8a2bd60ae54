/*
 * Maps the top-level "data" array to LiCaiShiInfo records, one per element, copying the id, header
 * and QR-code pictures, phone, wechat number, uid and real name as strings. The getter returns the
 * list built by the last call to more, or an empty list if none ran.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.LiCaiShiInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiCaiShiRespParser extends BaseRespParser {
    List<LiCaiShiInfo> liCaiShiInfoList;

    public List<LiCaiShiInfo> getLiCaiShiInfoList() {
        if(liCaiShiInfoList == null){
            liCaiShiInfoList = new ArrayList<>();
        }
        return liCaiShiInfoList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        liCaiShiInfoList = new ArrayList<>();
        // A missing or non-array "data" leaves an empty list rather than failing.
        JSONArray jsArray = jo.optJSONArray("data");
        if(jsArray != null){
            for (int i = 0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                LiCaiShiInfo liCaiShiInfo =  new LiCaiShiInfo();
                liCaiShiInfo.setId(json.optString("id"));
                // Each optString gives an empty string for an absent key, so a record with missing
                // fields is still added.
                liCaiShiInfo.setHeader_pic(json.optString("header_pic"));
                liCaiShiInfo.setPhone(json.optString("phone"));
                liCaiShiInfo.setWechat_number(json.optString("wechat_number"));
                liCaiShiInfo.setUid(json.optString("uid"));
                liCaiShiInfo.setQrcode_pic(json.optString("qrcode_pic"));
                liCaiShiInfo.setReal_name(json.optString("real_name"));

                liCaiShiInfoList.add(liCaiShiInfo);
            }
        }
    }
}
