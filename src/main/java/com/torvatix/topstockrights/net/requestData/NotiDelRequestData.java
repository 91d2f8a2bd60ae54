/*
 * Adds one id argument after the arguments built by the parent request class.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

public class NotiDelRequestData extends DeviceRequestData {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = super.buildRequestData();
        // The id is appended directly, so it is in the list even if setId was never called.
        nvList.add(new RequestArguments("id", id));
        return nvList;
    }
}
