/*
 * Builds the arguments for the hot topics and hot news lists from a new list holding only cid. It
 * adds the entry with plain add, unlike GetPDFRequestData, which uses CommonUtil.addParamToList
 * for the same key.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门专题、热门新闻
 */
public class HotThemeNewsListReqData extends BaseRequest {
    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }
    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("cid", cid));
        return nvList;
    }
}
