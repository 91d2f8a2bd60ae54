/*
 * Points a request and response object at /Index/getThemeNewsList; the constructor hands all three
 * to initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 主题下的资讯列表
 */
public class HotThemeNewsListRequestHttp extends HttpApiProvider {
    public HotThemeNewsListRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getThemeNewsList",response);
    }
}
