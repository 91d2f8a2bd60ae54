/*
 * Parses a reply's data object into two lists: news items from management_news_list and company
 * entries from management_company_list. After the parent parser's step, more replaces both lists
 * and fills them in that order. The getters return those lists, creating empty ones beforehand so
 * they never return null.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.StockManCompanyInfo;
import com.torvatix.topstockrights.metadata.StockManNewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockManNewsRespParser extends BaseRespParser {
    /**
     * Rebuilt by each more call, so a reference fetched earlier keeps the previous reply's items.
     */
    List<StockManNewsInfo> stockManNewsInfos;
    List<StockManCompanyInfo> stockManCompanyInfoList;

    public List<StockManNewsInfo> getStockNewsList() {
        if (stockManNewsInfos == null)
            stockManNewsInfos = new ArrayList<StockManNewsInfo>();
        return stockManNewsInfos;
    }

    public List<StockManCompanyInfo> getStockManCompanyInfoList() {
        if (stockManCompanyInfoList == null)
            stockManCompanyInfoList = new ArrayList<StockManCompanyInfo>();
        return stockManCompanyInfoList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // Both lists are reset before data is read, so if getJSONObject throws, both are already
        // empty.
        stockManNewsInfos = new ArrayList<StockManNewsInfo>();
        stockManCompanyInfoList = new ArrayList<StockManCompanyInfo>();
        JSONObject jsonObject = jo.getJSONObject("data");
        JSONArray jsArray = jsonObject.optJSONArray("management_news_list");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                // A non-object element throws out of more; news parsed so far stays in its list
                // and the company list stays empty.
                JSONObject json = jsArray.getJSONObject(i);
                StockManNewsInfo newsInfo = new StockManNewsInfo();
                newsInfo.setId(json.optString("id"));
                newsInfo.setEid(json.optString("eid"));
                newsInfo.setName(json.optString("name"));
                newsInfo.setContent(json.optString("content"));
                // The reply's key is spelled creat_time, and items without it get an empty string.
                newsInfo.setCreat_time(json.optString("creat_time"));
                stockManNewsInfos.add(newsInfo);
            }
        }
        jsArray = jsonObject.optJSONArray("management_company_list");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                // Company entries carry title and pic on top of the fields the news items share:
                // id, eid, name, content and creat_time.
                StockManCompanyInfo companyInfo = new StockManCompanyInfo();
                companyInfo.setId(json.optString("id"));
                companyInfo.setEid(json.optString("eid"));
                companyInfo.setName(json.optString("name"));
                companyInfo.setTitle(json.optString("title"));
                companyInfo.setPic(json.optString("pic"));
                companyInfo.setContent(json.optString("content"));
                companyInfo.setCreat_time(json.optString("creat_time"));
                stockManCompanyInfoList.add(companyInfo);
            }
        }
    }
}
