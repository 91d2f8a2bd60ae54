/*
 * Builds a standalone search list of keyword, page_size and page from values set beforehand; no
 * parent arguments are included.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsRequestData extends BaseRequest {
    private String keyword;
    private String pageSize;
    private String page;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = new ArrayList<RequestArguments>();
        // Keyword goes first, and field pageSize is sent as page_size. For example, a search for
        // "abc" on page "2" with size "10" is passed to CommonUtil.addParamToList as keyword,
        // page_size, page.
        CommonUtil.addParamToList(argList, "keyword", keyword);
        CommonUtil.addParamToList(argList, "page_size", pageSize);
        CommonUtil.addParamToList(argList, "page", page);
        return argList;
    }
}
