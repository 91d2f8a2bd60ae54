/*
 * Points a request and response object at /User/addUserCollect; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 添加收藏
 */
public class CollectAddRequestHttp extends HttpApiProvider {
    public CollectAddRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/addUserCollect",response);
    }
}
