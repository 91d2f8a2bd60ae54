/*
 * Turns a server reply into two lists of ProductInfo: one from the data object's goods_hlod_news
 * array and one from goods_hlod_old. The more hook runs after the parent parser's own step and
 * rebuilds both lists on each call. The getters hand out those same list objects, and create empty
 * ones if no parse has happened yet, so callers never receive null.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsHoldRespParser extends BaseRespParser {
    /**
     * Filled from goods_hlod_news and replaced by a new list on every more call, so a reference
     * taken before a later parse keeps the old entries.
     */
    List<ProductInfo> productHoldList;
    /**
     * Filled from goods_hlod_old with the same field mapping as productHoldList.
     */
    List<ProductInfo> productHistoryHoldList;

    public List<ProductInfo> getProductHoldList() {
        if (productHoldList == null)
            productHoldList = new ArrayList<ProductInfo>();
        return productHoldList;
    }

    public List<ProductInfo> getProductHistoryHoldList() {
        if (productHistoryHoldList == null)
            productHistoryHoldList = new ArrayList<ProductInfo>();
        return productHistoryHoldList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // Both lists are replaced before reading, so a reply with neither array leaves them empty
        // rather than holding a previous parse's items.
        productHoldList = new ArrayList<ProductInfo>();
        productHistoryHoldList = new ArrayList<ProductInfo>();

        // getJSONObject throws if data is missing or not an object; the exception leaves more
        // through its throws clause with both lists already empty.
        JSONObject jsonObject = jo.getJSONObject("data");
        // optJSONArray gives null when the key is absent or not an array, which skips the loop.
        // optString gives an empty string for a missing key, so a product without earnings is
        // still added, with earnings set to an empty string.
        JSONArray jsArray = jsonObject.optJSONArray("goods_hlod_news");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                // getJSONObject(i) throws if an element is not an object; entries added before it
                // stay in the list.
                JSONObject json = jsArray.getJSONObject(i);
                ProductInfo prodInfo = new ProductInfo();
                prodInfo.setProductId(json.optString("goods_id"));
                prodInfo.setCategory(json.optString("goods_cate_name"));
                prodInfo.setFundName(json.optString("goods_name"));
                prodInfo.setSellState(json.optString("sell_state"));
                prodInfo.setProductTag(json.optString("goods_tags"));
                prodInfo.setEarnings(json.optString("earnings"));
                prodInfo.setInvestment_horizon(json.optString("investment_horizon"));
                prodInfo.setPercentage(json.optString("percentage"));
                productHoldList.add(prodInfo);
            }
        }
        // jsArray is reused for the second array, whose items land only in the history list.
        jsArray = jsonObject.optJSONArray("goods_hlod_old");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                ProductInfo prodInfo = new ProductInfo();
                prodInfo.setProductId(json.optString("goods_id"));
                prodInfo.setCategory(json.optString("goods_cate_name"));
                prodInfo.setFundName(json.optString("goods_name"));
                prodInfo.setSellState(json.optString("sell_state"));
                prodInfo.setProductTag(json.optString("goods_tags"));
                prodInfo.setEarnings(json.optString("earnings"));
                prodInfo.setInvestment_horizon(json.optString("investment_horizon"));
                prodInfo.setPercentage(json.optString("percentage"));
                productHistoryHoldList.add(prodInfo);
            }
        }

    }
}
