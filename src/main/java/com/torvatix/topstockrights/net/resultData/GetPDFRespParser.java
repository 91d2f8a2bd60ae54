/*
 * Reads id, content and file_name from the response's "data" object into three strings; all
 * getters return null until more succeeds.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import org.json.JSONObject;

public class GetPDFRespParser extends BaseRespParser {
    private String id;
    private String content;
    private String fileName;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
            // getJSONObject throws JSONException when "data" is absent, which propagates from more
            // and leaves the three fields unchanged.
            JSONObject jsonObject = jo.getJSONObject("data");
            id = jsonObject.optString("id");
            content = jsonObject.optString("content");
            fileName = jsonObject.optString("file_name");
    }
}
