/*
 * Converts a response whose "data" member is a JSON array into BannerInfo objects, copying eight
 * string fields per element; for example "pic" feeds the photo URL and "pic_url" the link URL.
 * Each call to more replaces the list.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.base.myandroidlibrary.basedata.BannerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerRespParser extends BaseRespParser {
    ArrayList<BannerInfo> bannerInfoList;

    /**
     * Never returns null: before any parse it creates and keeps an empty list.
     */
    public ArrayList<BannerInfo> getBannerInfoList() {
        if(bannerInfoList==null){
            bannerInfoList = new ArrayList<>();
        }
        return bannerInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
        bannerInfoList= new ArrayList<>();
            // optJSONArray yields null when "data" is absent or not an array, which leaves the
            // freshly created list empty instead of failing.
            JSONArray jsArray = jo.optJSONArray("data");
            if(jsArray!=null){
                for(int i=0;i<jsArray.length();i++){
                    JSONObject json = jsArray.getJSONObject(i);
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setId(json.optString("id"));
                    bannerInfo.setPhotoUrl(json.optString("pic"));
                    bannerInfo.setUrl(json.optString("pic_url"));
                    bannerInfo.setGoods_id(json.optString("goods_id"));
                    bannerInfo.setBannertypes(json.optString("bannertypes"));
                    bannerInfo.setNews_id(json.optString("news_id"));
                    bannerInfo.setNews_name(json.optString("news_name"));
                    bannerInfo.setGoods_name(json.optString("goods_name"));

                    bannerInfoList.add(bannerInfo);
                }
            }
        }
}
