/*
 * Points a request and response object at /Index/roadshowView; the constructor hands all three to
 * initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 产品路演详情
 */
public class ProductRoadDetailRequestHttp extends HttpApiProvider {
    public ProductRoadDetailRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/roadshowView",response);
    }
}
