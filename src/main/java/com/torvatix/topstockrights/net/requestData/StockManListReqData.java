/*
 * Adds an eid argument after the parent request class's arguments.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

public class StockManListReqData extends DeviceRequestData {
    private String eid;

    public void setEid(String eid) {
        this.eid = eid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = super.buildRequestData();
        // eid is appended directly, so the key is present even when setEid was not called.
        nvList.add(new RequestArguments("eid", eid));
        return nvList;
    }
}
