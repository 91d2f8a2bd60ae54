/*
 * Points a request and response object at /User/bindLogin; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 第三方账号登录
 */
public class BindLoginRequestHttp extends HttpApiProvider {
    public BindLoginRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/bindLogin",response);
    }
}
