/*
 * Points a request and response object at /Index/getBanner; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 轮播图
 */
public class BannerRequestHttp extends HttpApiProvider {
    public BannerRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getBanner",response);
    }
}
