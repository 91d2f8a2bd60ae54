/*
 * Points a request and response object at /Order/getUserOrder; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 我的订单
 */
public class MyOrderRequestHttp extends HttpApiProvider {
    public MyOrderRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/getUserOrder",response);
    }
}
