/*
 * After the parent's more step runs, reads image_url from the response's data object and keeps it
 * for getImageUrl.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

/**
 * 图片上传结果：{"code":200,"message":..,"data":{"image_url":".."}}
 */
public class UploadRespParser extends BaseRespParser {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // 没有 data 时抛出异常，解析失败
        JSONObject jsonObject = jo.getJSONObject("data");
        // optString returns an empty string rather than null when image_url is missing.
        imageUrl = jsonObject.optString("image_url");
    }
}
