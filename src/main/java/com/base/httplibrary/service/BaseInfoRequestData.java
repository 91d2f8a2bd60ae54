/*
 * Builds request parameters from the token list of TokenRequestData, then appends a fixed
 * device_id pair, so the token comes first when it is set.
 */
package com.base.httplibrary.service;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

/**
 * @Desc: Url的基本信息
 * 即基础部分，所有请求参数的基础，也是请求数据的组装过程，
 * 这里就是常见的部分参数 token、设备号
 */
public class BaseInfoRequestData extends TokenRequestData {
    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        argList.add(new RequestArguments("device_id", "2"));
        return argList;
    }
}
