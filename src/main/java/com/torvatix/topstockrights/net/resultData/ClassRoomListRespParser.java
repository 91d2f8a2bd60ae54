/*
 * Parses the "data.classroomList" array into InvestClassInfo objects, one per element, after
 * BasePageRespParser.more has handled the response. Each call to more starts a new list, and
 * getClassRoomList returns it, creating an empty one if no parse has happened.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.InvestClassInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassRoomListRespParser extends BasePageRespParser {
    List<InvestClassInfo> classRoomInfoList;

    public List<InvestClassInfo> getClassRoomList() {
        if(classRoomInfoList==null){
            classRoomInfoList = new ArrayList<InvestClassInfo>();
        }
        return classRoomInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
            classRoomInfoList= new ArrayList<InvestClassInfo>();
            // Unlike "classroomList", which is read with optJSONArray, a missing "data" object
            // throws JSONException out of more.
            JSONObject jsonObject = jo.getJSONObject("data");
            if (jsonObject != null) {
                JSONArray jsArray = jsonObject.optJSONArray("classroomList");
                if (jsArray != null) {
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject json = jsArray.getJSONObject(i);
                        InvestClassInfo classRoomInfo = new InvestClassInfo();
                        classRoomInfo.setClassroomId(json.optString("classroom_id"));
                        classRoomInfo.setClassroomName(json.optString("classroom_name"));
                        classRoomInfo.setVideoPic(json.optString("video_pic"));
                        // is_collect is copied from the response as a string here, whereas the
                        // collection parser sets it to a fixed constant.
                        classRoomInfo.setIs_collect(json.optString("is_collect"));
                        classRoomInfo.setMain_id(json.optString("main_id"));
                        classRoomInfoList.add(classRoomInfo);

                    }
                }

            }
        }
}
