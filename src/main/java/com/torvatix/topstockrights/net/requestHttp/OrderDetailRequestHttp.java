/*
 * Points a request and response object at /Order/orderView; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 订单详情
 */
public class OrderDetailRequestHttp extends HttpApiProvider {
    public OrderDetailRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/orderView",response);
    }
}
