/*
 * Maps the top-level "data" array of a theme response to HotThemeInfo objects, one per element, in
 * array order. The "name" key becomes the title and "title" the subtitle.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.HotThemeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotThemeRespParser extends BaseRespParser {
    List<HotThemeInfo> hotThemeInfoList;

    public List<HotThemeInfo> getHotThemeInfoList() {
        if(hotThemeInfoList == null){
            hotThemeInfoList = new ArrayList<>();
        }
        return hotThemeInfoList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        hotThemeInfoList = new ArrayList<>();
        // Here "data" is itself the array. If it is missing or not an array, optJSONArray gives
        // null and the list stays empty without an error.
        JSONArray jsArray = jo.optJSONArray("data");
        if(jsArray != null){
            for (int i = 0;i<jsArray.length();i++){
                // An element that is not a JSON object makes getJSONObject throw, ending the parse
                // with the earlier items already added.
                JSONObject json = jsArray.getJSONObject(i);
                HotThemeInfo hotThemeInfo =  new HotThemeInfo();
                hotThemeInfo.setId(json.optString("id"));
                hotThemeInfo.setTitle(json.optString("name"));
                hotThemeInfo.setSubTitle(json.optString("title"));
                hotThemeInfo.setPicUrl(json.optString("pic"));
                hotThemeInfoList.add(hotThemeInfo);
            }
        }

    }
}
