/*
 * Collects banner entries, each an eid and a pic string, from the pic_list array inside a reply's
 * data object, after the parent parser's step. The list is replaced on each parse, and the getter
 * creates an empty one before any parse so it never returns null.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.StockManBannerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockManBannersRespParser extends BaseRespParser {
    List<StockManBannerInfo> stockManBannerInfos;

    public List<StockManBannerInfo> getStockManBannerList() {
        if (stockManBannerInfos == null)
            stockManBannerInfos = new ArrayList<StockManBannerInfo>();
        return stockManBannerInfos;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        stockManBannerInfos = new ArrayList<StockManBannerInfo>();
        // Throws if data is missing, by which point the list has already been reset to empty.
        JSONObject jsonObject = jo.getJSONObject("data");
        // A missing pic_list, or one that is not an array, leaves the list empty.
        JSONArray jsArray = jsonObject.optJSONArray("pic_list");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                StockManBannerInfo bannerInfo = new StockManBannerInfo();
                bannerInfo.setEid(json.optString("eid"));
                bannerInfo.setPic(json.optString("pic"));
                stockManBannerInfos.add(bannerInfo);
            }
        }
    }
}
