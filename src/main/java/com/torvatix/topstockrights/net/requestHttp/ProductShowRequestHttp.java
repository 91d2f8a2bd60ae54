/*
 * Points a request and response object at /Index/getRoadshowList; the constructor hands all three
 * to initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 产品路演列表
 */
public class ProductShowRequestHttp extends HttpApiProvider {
    public ProductShowRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getRoadshowList",response);
    }
}
