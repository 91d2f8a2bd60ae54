/*
 * Builds one InvestClassDetailInfo from the response's "data" object, copying the classroom id,
 * name, title, video path, creation time and content as strings; getInvestClassDetailInfo returns
 * null before the first parse.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.InvestClassDetailInfo;

import org.json.JSONObject;

public class ClassRoomDetailRespParser extends BaseRespParser {
    InvestClassDetailInfo investClassDetailInfo;
    public InvestClassDetailInfo getInvestClassDetailInfo() {
        return investClassDetailInfo;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
            investClassDetailInfo = new InvestClassDetailInfo();

            // getJSONObject throws JSONException if "data" is absent, which propagates out of more
            // after a blank info object has already replaced the old one.
            JSONObject json = jo.getJSONObject("data");
            if(json!=null){
                investClassDetailInfo.setClassRoomId(json.optString("classroom_id"));
                investClassDetailInfo.setClassroomName(json.optString("classroom_name"));
                investClassDetailInfo.setClassroomTitle(json.optString("classroom_title"));
                investClassDetailInfo.setVideoPath(json.optString("video_path"));
                investClassDetailInfo.setCreateTime(json.optString("create_time"));
                investClassDetailInfo.setContent(json.optString("content"));

            }
        }
}
