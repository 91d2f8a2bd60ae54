/*
 * Copies one item's id, name, title, video path, video picture, creation time, content, keyword
 * and cid from the required "data" object into a ProductRoadDetailInfo, all as strings.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.ProductRoadDetailInfo;

import org.json.JSONObject;

public class ProductRoadDetailRespParser extends BaseRespParser {

    ProductRoadDetailInfo productRoadDetailInfo;

    /**
     * Returns null before any parse. The object is created before "data" is read, so a response
     * without "data" throws and leaves an empty object here.
     */
    public ProductRoadDetailInfo getProductRoadDetailInfo() {
        return productRoadDetailInfo;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        productRoadDetailInfo = new ProductRoadDetailInfo();
        JSONObject json = jo.getJSONObject("data");
        if(json != null){
            productRoadDetailInfo.setId(json.optString("id"));
            productRoadDetailInfo.setName(json.optString("name"));
            productRoadDetailInfo.setTitle(json.optString("title"));
            productRoadDetailInfo.setVideo_path(json.optString("video_path"));
            productRoadDetailInfo.setCreate_time(json.optString("create_time"));
            productRoadDetailInfo.setVideo_pic(json.optString("video_pic"));
            productRoadDetailInfo.setContent(json.optString("content"));
            productRoadDetailInfo.setKeyword(json.optString("keyword"));
            productRoadDetailInfo.setCid(json.optString("cid"));
        }
    }
}
