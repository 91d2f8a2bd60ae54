/*
 * Builds a delete request's arguments by appending id to the token and device_id arguments from
 * DeviceRequestData, which, unlike BasicRequestData, adds no uid.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class DeleteCustomRequestData extends DeviceRequestData{
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        CommonUtil.addParamToList(argList, "id", id);
        return argList;
    }
}
