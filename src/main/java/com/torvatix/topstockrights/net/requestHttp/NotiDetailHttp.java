/*
 * Points a request and response object at /User/messageView; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 消息详情
 */
public class NotiDetailHttp extends HttpApiProvider {
    public NotiDetailHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/messageView",response);
    }
}
