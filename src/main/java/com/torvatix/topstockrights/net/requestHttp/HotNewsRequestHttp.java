/*
 * Points a request and response object at /Index/getNewsList; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 热点资讯列表
 */
public class HotNewsRequestHttp extends HttpApiProvider {
    public HotNewsRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getNewsList",response);
    }
}
