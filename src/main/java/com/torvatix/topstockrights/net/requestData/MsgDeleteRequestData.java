/*
 * Builds the arguments for a request keyed by one id: the parent's arguments come first, then id
 * is appended.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

public class MsgDeleteRequestData extends DeviceRequestData {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // id is appended directly, so the entry exists whether or not setId was called.
        argList.add(new RequestArguments("id", id));
        return argList;
    }
}
