/*
 * Points a request and response object at /Order/addUserCustomer; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 添加客户
 */
public class AddCustomRequestHttp extends HttpApiProvider {
    public AddCustomRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/addUserCustomer",response);
    }
}
