/*
 * Builds a list of KeywordInfo, each holding a keyword and a cid, from a reply whose data is
 * itself an array. Parsing errors inside that array are caught and printed rather than thrown, so
 * callers get whatever entries were read before the fault.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.KeywordInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeywordResultRespParser extends BaseRespParser {
    List<KeywordInfo> keywordInfoList;

    public List<KeywordInfo> getKeywordInfoList() {
        if (keywordInfoList == null)
            keywordInfoList = new ArrayList<KeywordInfo>();
        return keywordInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // Reset first, so a reply lacking data, or with a data value that is not an array, yields
        // an empty list.
        keywordInfoList = new ArrayList<KeywordInfo>();
        try {
            JSONArray jsArray = jo.optJSONArray("data");
            if (jsArray != null) {
                for (int i = 0; i < jsArray.length(); i++) {
                    // If an element is not an object, a JSONException jumps to the catch. With
                    // three elements and the second one bad, the list ends up holding only the
                    // first.
                    JSONObject json = jsArray.getJSONObject(i);
                    KeywordInfo keywordInfo = new KeywordInfo();
                    keywordInfo.setKeyword(json.optString("keyword"));
                    keywordInfo.setCid(json.optString("cid"));
                    keywordInfoList.add(keywordInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
