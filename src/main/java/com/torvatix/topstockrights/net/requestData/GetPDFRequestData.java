/*
 * Builds the arguments for the platform service, certification and filing pages. It uses a new
 * list holding only cid, added through CommonUtil.addParamToList. Since super.buildRequestData is
 * not called, no base arguments are included.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台服务，平台认证和备案页面参数
 */
public class GetPDFRequestData extends BaseRequest {
    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        CommonUtil.addParamToList(nvList, "cid", cid);
        return nvList;
    }
}
