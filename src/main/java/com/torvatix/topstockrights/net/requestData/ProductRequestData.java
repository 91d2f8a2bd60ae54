/*
 * Builds a standalone list of uid, pageSize and page, without inheriting any arguments from a
 * parent request class.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductRequestData extends BaseRequest {
    private String uid;
    private String pageSize;
    private String page;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = new ArrayList<>();
        // Each value goes through CommonUtil.addParamToList. The key here is pageSize, while
        // SearchGoodsRequestData and PageParamRequestData send page_size, so the two key forms
        // differ between these classes.
        CommonUtil.addParamToList(argList, "uid", uid);
        CommonUtil.addParamToList(argList, "pageSize", pageSize);
        CommonUtil.addParamToList(argList, "page", page);
        return argList;
    }
}
