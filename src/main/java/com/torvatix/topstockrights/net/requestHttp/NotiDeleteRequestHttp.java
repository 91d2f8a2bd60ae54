/*
 * Points a request and response object at /User/deleteMessage; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 删除消息
 */
public class NotiDeleteRequestHttp extends HttpApiProvider {
    public NotiDeleteRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/deleteMessage",response);
    }
}
