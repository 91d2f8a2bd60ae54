/*
 * Binds a caller's request and response to the "/User/getUserInfo" path via initData, passing a
 * fourth argument, false, that most siblings omit.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

public class UserRequestHttp extends HttpApiProvider {
    public UserRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getUserInfo",response,false);
    }
}
