/*
 * Turns a reply whose data is a JSON array into a list of TaskInfo with id, task_name, task_price
 * and task_cid, after the parent parser's step. Values stay strings exactly as optString returns
 * them, so task_price is not converted to a number.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.TaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListRespParser extends BaseRespParser {
    List<TaskInfo> taskInfoList;

    public List<TaskInfo> getTaskInfoList() {
        if (taskInfoList == null)
            taskInfoList = new ArrayList<TaskInfo>();
        return taskInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // The list is replaced on each parse. If data is absent, or is an object rather than an
        // array, optJSONArray gives null and the list stays empty.
        taskInfoList = new ArrayList<TaskInfo>();
        JSONArray jsArray = jo.optJSONArray("data");
        if (jsArray != null) {
            for (int i = 0; i < jsArray.length(); i++) {
                JSONObject json = jsArray.getJSONObject(i);
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.setId(json.optString("id"));
                taskInfo.setTaskName(json.optString("task_name"));
                taskInfo.setTaskPrice(json.optString("task_price"));
                taskInfo.setTaskCid(json.optString("task_cid"));
                taskInfoList.add(taskInfo);
            }
        }
    }
}
