/*
 * Points a request and response object at /Order/getOrderContract; the constructor passes all
 * three to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 我的合同
 */
public class MyContractRequestHttp extends HttpApiProvider {
    public MyContractRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/getOrderContract",response);
    }
}
