/*
 * Builds on the parent's argument list by adding order_no, taken from the value given to
 * setOrderNo.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class OrderDetailRequestData extends DeviceRequestData {

    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // The camel-case field maps to the snake-case key order_no, and the add goes through
        // CommonUtil.addParamToList.
        CommonUtil.addParamToList(argList, "order_no", orderNo);
        return argList;
    }
}
