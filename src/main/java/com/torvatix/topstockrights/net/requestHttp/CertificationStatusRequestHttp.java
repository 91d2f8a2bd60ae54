/*
 * Points a request and response object at /User/getUserStatus; the constructor hands all three to
 * initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 认证状态
 */
public class CertificationStatusRequestHttp extends HttpApiProvider {
    public CertificationStatusRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getUserStatus",response);
    }
}
