/*
 * Appends a cid argument to the arguments that the parent request class builds.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

public class NotiRequestData extends BasicRequestData {

    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> params = super.buildRequestData();
        // cid is added directly, so the entry exists whether or not setCid ran.
        params.add(new RequestArguments("cid", cid));
        return params;
    }
}
