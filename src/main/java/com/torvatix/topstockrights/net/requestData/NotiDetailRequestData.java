/*
 * Extends the parent's arguments with id and then uid, in that order.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

public class NotiDetailRequestData extends DeviceRequestData {

    private String id;
    private String uid;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> params = super.buildRequestData();
        // Both values are appended without checks, so each key appears even when its setter was
        // not called.
        params.add(new RequestArguments("id", id));
        params.add(new RequestArguments("uid", uid));
        return params;
    }
}
