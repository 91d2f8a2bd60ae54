/*
 * Points a request and response object at /Order/addOrder; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 预约产品
 */
public class AppointmentRequestHttp extends HttpApiProvider {
    public AppointmentRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/addOrder",response);
    }
}
