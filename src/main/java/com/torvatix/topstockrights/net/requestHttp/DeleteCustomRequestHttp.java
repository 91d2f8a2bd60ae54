/*
 * Points a request and response object at /Order/deleteUserCustomer; the constructor hands all
 * three to initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 删除客户
 */
public class DeleteCustomRequestHttp extends HttpApiProvider {
    public DeleteCustomRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/deleteUserCustomer",response);
    }
}
