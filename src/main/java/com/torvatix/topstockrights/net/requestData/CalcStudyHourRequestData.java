/*
 * Builds the arguments for reporting a study duration: BasicRequestData's uid and device id come
 * first, then length and class_id.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 计算投资讲堂学习时长接口 参数
 */
public class CalcStudyHourRequestData extends BasicRequestData {
    private String length;
    private String classId;

    public void setLength(String length) {
        this.length = length;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        CommonUtil.addParamToList(argList, "length", length);
        // The classId field is sent under the key class_id, not classId.
        CommonUtil.addParamToList(argList, "class_id", classId);
        return argList;
    }
}
