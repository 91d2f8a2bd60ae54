/*
 * Builds the arguments for submitting feedback: the BasicRequestData uid and device id, followed
 * by the content text set through setContent.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 意见反馈接口 参数
 */
public class FeedbackRequestData extends BasicRequestData {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        CommonUtil.addParamToList(argList, "content", content);
        return argList;
    }
}
