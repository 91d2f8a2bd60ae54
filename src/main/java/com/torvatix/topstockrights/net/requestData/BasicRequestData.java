/*
 * Extends the token request arguments with the user id and device id, so any subclass that calls
 * super.buildRequestData starts from these shared arguments.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.TokenRequestData;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 请求基本参数
 */
public class BasicRequestData extends TokenRequestData {

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // Both GlobalData values are read each time the list is built, not stored here.
        CommonUtil.addParamToList(argList, "uid", GlobalData.sUserId);
        CommonUtil.addParamToList(argList, "device_id", GlobalData.sDeviceId);
        return argList;
    }
}
