/*
 * Reads one product category's id, name and sort value as strings from the required "data" object.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.ProductCategoryInfo;

import org.json.JSONObject;

public class ProductCategoryRespParser extends BaseRespParser {
    ProductCategoryInfo productCategoryInfo;

    /**
     * Returns null until more has run. After a parse that fails on a missing "data", it returns an
     * empty ProductCategoryInfo, because the object is created before "data" is read.
     */
    public ProductCategoryInfo getProductCategoryInfo() {
        return productCategoryInfo;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        productCategoryInfo = new ProductCategoryInfo();
        JSONObject json = jo.getJSONObject("data");
        if(json != null) {
            productCategoryInfo.setId(json.optString("id"));
            productCategoryInfo.setName(json.optString("name"));
            productCategoryInfo.setSort(json.optString("sort"));
        }
    }
}
