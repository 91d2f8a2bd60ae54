/*
 * Reads one page of products from a reply's data object. goodsList becomes a list of ProductInfo,
 * while page_count and next_page are kept as strings that callers can use for paging. Each more
 * call replaces the list after the parent's step. Before any parse, the list getter returns an
 * empty list rather than null.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsRespParser extends BaseRespParser {
    List<ProductInfo> productInfoList;
    /**
     * Raw page_count text: null until more runs, and an empty string when the reply lacks the key.
     */
    private String pageCount;
    /**
     * Raw next_page text, held exactly as returned, with no conversion to a number.
     */
    private String nextPage;

    public List<ProductInfo> getProductInfoList() {
        if (productInfoList == null)
            productInfoList = new ArrayList<ProductInfo>();
        return productInfoList;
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
        productInfoList = new ArrayList<ProductInfo>();
        // Throws if data is absent, after the list has already been reset to empty.
        JSONObject jsonObject = jo.getJSONObject("data");
        pageCount = jsonObject.optString("page_count");
        nextPage = jsonObject.optString("next_page");
        // A missing or non-array goodsList leaves the list empty, but the two page fields above
        // are still set.
        JSONArray jsArray = jsonObject.optJSONArray("goodsList");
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
                prodInfo.setFinancial_ratio(json.optString("financial_ratio"));
                prodInfo.setPercentage(json.optString("percentage"));
                productInfoList.add(prodInfo);
            }
        }
    }
}
