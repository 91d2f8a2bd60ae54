/*
 * Holds paging values as strings and builds a fresh list with page and page_size. It extends
 * BaseRequest directly, so no shared base arguments are included.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PageParamRequestData extends BaseRequest {
    private String page;
    private String page_size;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Values stay strings, so a caller passes, for example, "1" and "20"; each goes through
        // CommonUtil.addParamToList in the order page, then page_size.
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        CommonUtil.addParamToList(nvList, "page", page);
        CommonUtil.addParamToList(nvList, "page_size", page_size);
        return nvList;
    }
}
