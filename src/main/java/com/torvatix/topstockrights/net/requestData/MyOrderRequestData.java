/*
 * Extends the parent's argument list with one order_status argument, taken from the value passed
 * to setOrderState.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class MyOrderRequestData extends BasicRequestData {
    private String orderState;

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = super.buildRequestData();
        // The field is named orderState but is sent under the key order_status, through
        // CommonUtil.addParamToList rather than a direct add.
        CommonUtil.addParamToList(nvList, "order_status", orderState);
        return nvList;
    }
}
