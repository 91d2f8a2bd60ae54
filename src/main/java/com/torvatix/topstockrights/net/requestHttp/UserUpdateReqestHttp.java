/*
 * Binds a caller's request and response objects to the "/User/updateUserInfo" path through the
 * initData setup inherited from HttpApiProvider.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

public class UserUpdateReqestHttp extends HttpApiProvider {
    public UserUpdateReqestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/updateUserInfo",response);
    }
}
