/*
 * Points a request and response object at /User/userOauth; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 实名认证
 */
public class OauthUserRequestHttp extends HttpApiProvider {
    public OauthUserRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/userOauth",response);
    }
}
