/*
 * Points a request and response object at /User/getMessageList; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 消息列表
 */
public class NotiRequestHttp extends HttpApiProvider {
    public NotiRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getMessageList",response);
    }
}
