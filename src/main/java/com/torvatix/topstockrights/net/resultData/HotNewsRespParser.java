/*
 * Turns a paged news response into HotNewsInfo objects plus two paging strings. After the parent's
 * more runs, the method reads the required "data" object and copies "page_count" and "next_page".
 * It then maps each element of "data.news_list" to one HotNewsInfo, in array order. Callers read
 * the results through the getters after parsing.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.HotNewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotNewsRespParser extends BaseRespParser{
    List<HotNewsInfo> newsInfoList;

    private String pageCount;
    private String nextPage;

    /**
     * Gives an empty list before any parse. more then swaps in a new list, so a reference taken
     * earlier stays empty.
     */
    public List<HotNewsInfo> getNewsInfoList() {
        if(newsInfoList == null){
            newsInfoList = new ArrayList<>();
        }
        return newsInfoList;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getNextPage() {
        return nextPage;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // The list is replaced before "data" is read, so a response without "data" throws and
        // leaves an empty list.
        newsInfoList = new ArrayList<>();
        JSONObject jsonObject = jo.getJSONObject("data");
        pageCount = jsonObject.optString("page_count");
        nextPage = jsonObject.optString("next_page");
        JSONArray jsArray = jsonObject.optJSONArray("news_list");
        if(jsArray != null){
            for (int i = 0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                HotNewsInfo hotNewsInfo =  new HotNewsInfo();
                hotNewsInfo.setNewsId(json.optString("news_id"));
                hotNewsInfo.setUrl(json.optString("news_pic"));
                hotNewsInfo.setTitle(json.optString("news_name"));
                hotNewsInfo.setSubTitle(json.optString("news_title"));
                hotNewsInfo.setCreateTime(json.optString("creat_time"));
                hotNewsInfo.setIs_collect(json.optString("is_collect"));
                hotNewsInfo.setMain_id(json.optString("main_id"));
                newsInfoList.add(hotNewsInfo);
            }
        }

    }
}
