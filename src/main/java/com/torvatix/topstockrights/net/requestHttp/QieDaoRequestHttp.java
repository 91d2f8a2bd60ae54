/*
 * Points a request and response object at /User/userSignin; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 签到
 */
public class QieDaoRequestHttp extends HttpApiProvider {
    public QieDaoRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/userSignin",response);
    }
}
