/*
 * Points a request and response object at /User/deleteUserCollect; the constructor hands all three
 * to initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 取消收藏
 */
public class DeleteCollectRequestHttp extends HttpApiProvider {
    public DeleteCollectRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/deleteUserCollect",response);
    }
}
