/*
 * Points a request and response object at /User/getMessageCount; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 未读消息数
 */
public class NotiCountRequestHttp extends HttpApiProvider {
    public NotiCountRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getMessageCount",response);
    }
}
