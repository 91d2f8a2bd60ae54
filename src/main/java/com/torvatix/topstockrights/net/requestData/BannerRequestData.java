/*
 * Builds the carousel request's arguments from a fresh list holding only cid. It does not call
 * super.buildRequestData, so none of the base class's arguments are included.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图接口 参数
 */
public class BannerRequestData extends BaseRequest {
    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> params = new ArrayList<>();
        params.add(new RequestArguments("cid", cid));
        return params;
    }
}
