/*
 * Adds the GlobalData device id to the arguments TokenRequestData builds, leaving out the uid that
 * BasicRequestData also adds.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.TokenRequestData;
import com.torvatix.topstockrights.GlobalData;

import java.util.List;

/**
 * 请求带有token和设备id号的参数
 */
public class DeviceRequestData extends TokenRequestData {
    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = super.buildRequestData();
        // Uses plain add, so the device_id entry is present even when GlobalData.sDeviceId is
        // null.
        nvList.add(new RequestArguments("device_id", GlobalData.sDeviceId));
        return nvList;
    }
}
