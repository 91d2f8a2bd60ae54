/*
 * Points a request and response object at /Index/getServicePhone; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 客服电话
 */
public class CustomPhoneRequestHttp extends HttpApiProvider {
    public CustomPhoneRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getServicePhone",response);
    }
}
