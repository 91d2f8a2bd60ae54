/*
 * Copies one notification's fields from the required "data" object into nine strings: title,
 * message, creation time, read flag and the ids it refers to (cid, fid, goods id, order number and
 * news id). Getters return null until more has run, and an empty string for any key the response
 * lacks.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

public class NotiDetailRespParser extends BaseRespParser {
    private String title;
    private String message;
    private String createDate;
    private String is_read;
    private String cid;
    private String fid;
    private String goods_id;
    private String order_no;
    private String news_id;



    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getCid() {
        return cid;
    }

    public String getFid() {
        return fid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getNews_id() {
        return news_id;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // If "data" is missing or not an object, getJSONObject throws before any field is set, so
        // the values from an earlier parse remain.
        JSONObject json = jo.getJSONObject("data");
        if(json != null){
            title = json.optString("title");
            message = json.optString("message");
            createDate = json.optString("create_time");
            is_read = json.optString("is_read");
            cid = json.optString("cid");
            fid = json.optString("fid");
            goods_id = json.optString("goods_id");
            order_no = json.optString("order_no");
            news_id = json.optString("news_id");
        }

    }
}
