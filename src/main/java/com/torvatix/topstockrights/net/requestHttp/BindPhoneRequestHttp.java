/*
 * Points a request and response object at /User/bindPhone; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 第三方账号绑定手机号
 */
public class BindPhoneRequestHttp extends HttpApiProvider {
    public BindPhoneRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/bindPhone",response);
    }
}
