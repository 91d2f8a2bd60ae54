/*
 * Points a request and response object at /Index/getThemeList; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 热门主题
 */
public class HotThemeRequestHttp extends HttpApiProvider {
    public HotThemeRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getThemeList",response);
    }
}
