/*
 * Builds the argument list for booking a home visit. The BasicRequestData arguments come first,
 * then four fields appended with plain add, so each entry is present even if its setter was never
 * called.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

/**
 * 预约上门接口 参数
 */
public class AppointmentRequestData extends BasicRequestData {
    private String productName;
    private String customName;
    private String payDate;
    private String orderPrice;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }


    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // The keys differ from the field names: productName goes out as good_name, customName as
        // customer_name, payDate as play_date and orderPrice as order_price. Renaming a field does
        // not change its key.
        argList.add(new RequestArguments("good_name", productName));
        argList.add(new RequestArguments("customer_name", customName));
        argList.add(new RequestArguments("play_date", payDate));
        argList.add(new RequestArguments("order_price", orderPrice));
        return argList;
    }
}
