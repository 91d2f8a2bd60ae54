/*
 * Builds a two-level list from "data.goodsList". Each element becomes one ProductRoadInfo carrying
 * its "categoryName", and each entry of that element's "productList" becomes a ProductRoadItem
 * added to it. The order of both arrays is kept.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.ProductRoadInfo;
import com.torvatix.topstockrights.metadata.ProductRoadItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品路演 列表 解析。
 */
public class ProductRoadListRespParser extends BaseRespParser {
    List<ProductRoadInfo> productRoadInfoList;

    public List<ProductRoadInfo> getProductRoadInfoList() {
        if(productRoadInfoList == null){
            productRoadInfoList = new ArrayList<>();
        }
        return productRoadInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // "data" is read before the list is replaced, so a response without it throws and leaves
        // the list from the previous parse in place.
        JSONObject jsonObject = jo.getJSONObject("data");
        productRoadInfoList = new ArrayList<>();
        JSONArray jsArray = jsonObject.optJSONArray("goodsList");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                ProductRoadInfo productRoadInfo = new ProductRoadInfo();
                productRoadInfo.setCategoryName(json.optString("categoryName"));
                JSONArray jsonProducts = json.optJSONArray("productList");
                // The null check in the loop condition lets a category without "productList" still
                // be added, with no items. For example, if goodsList holds two categories, the
                // first with three products and the second with none, the result is two entries
                // holding three and zero items.
                for(int j = 0;jsonProducts != null && j<jsonProducts.length();j++){
                    JSONObject jsonProduct = jsonProducts.getJSONObject(j);
                    ProductRoadItem productRoadItem = new ProductRoadItem();
                    productRoadItem.setId(jsonProduct.optString("id"));
                    productRoadItem.setName(jsonProduct.optString("name"));
                    productRoadItem.setTitle(jsonProduct.optString("title"));
                    productRoadItem.setVideo_path(jsonProduct.optString("video_path"));
                    productRoadItem.setVideo_pic(jsonProduct.optString("video_pic"));
                    productRoadItem.setCreate_time(jsonProduct.optString("create_time"));
                    productRoadItem.setContent(jsonProduct.optString("content"));
                    productRoadItem.setCid(jsonProduct.optString("cid"));
                    productRoadItem.setIs_collect(jsonProduct.optString("is_collect"));
                    productRoadItem.setMain_id(jsonProduct.optString("main_id"));
                    productRoadInfo.getProductRoadList().add(productRoadItem);
                }

                // A category is added only after all its products are parsed. A non-object product
                // element throws first, so that category is left out.
                productRoadInfoList.add(productRoadInfo);
            }
        }
    }
}
