/*
 * Appends one id argument to the parent's arguments through CommonUtil.addParamToList.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class ProductRoadDetailReqData extends BasicRequestData {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = super.buildRequestData();
        // Unlike the delete and detail classes that add id directly, this class routes id through
        // addParamToList.
        CommonUtil.addParamToList(nvList, "id", id);
        return nvList;
    }
}
