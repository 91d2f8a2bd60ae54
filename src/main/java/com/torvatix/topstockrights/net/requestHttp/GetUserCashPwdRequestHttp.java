/*
 * Points a request and response object at /Order/getUserCashPassword; the constructor hands all
 * three to initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 是否设置了提现密码
 */
public class GetUserCashPwdRequestHttp extends HttpApiProvider {
    public GetUserCashPwdRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/getUserCashPassword",response);
    }
}
