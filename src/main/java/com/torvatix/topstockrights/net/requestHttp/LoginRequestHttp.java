/*
 * Points a request and response object at /User/login; the constructor passes all three to
 * initData and nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 登录
 */
public class LoginRequestHttp extends HttpApiProvider {
    public LoginRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/login",response);
    }
}
