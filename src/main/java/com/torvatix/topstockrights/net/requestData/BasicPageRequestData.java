/*
 * Builds a paged request's arguments by taking the parent's argument list and appending page and
 * page_size, using the strings held by the two setters.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 分页请求参数：基本参数（token、uid、device_id）之外加上 page 和 page_size
 */
public class BasicPageRequestData extends BasicRequestData {
    private String page;
    private String pageSize;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Starting from the parent's list keeps the base arguments ahead of the paging ones. The
        // page values are passed to addParamToList as strings, exactly as they were set.
        List<RequestArguments> argList = super.buildRequestData();
        CommonUtil.addParamToList(argList, "page", page);
        CommonUtil.addParamToList(argList, "page_size", pageSize);
        return argList;
    }
}
