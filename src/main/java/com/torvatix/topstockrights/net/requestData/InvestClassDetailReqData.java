/*
 * Builds the arguments for one lecture's detail: the BasicRequestData uid and device id, then
 * classroom_id taken from classroomId.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 获取投资讲堂单节课程详情
 */
public class InvestClassDetailReqData extends BasicRequestData {
    private String classroomId;

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = super.buildRequestData();
        CommonUtil.addParamToList(nvList, "classroom_id", classroomId);
        return nvList;
    }
}
