/*
 * Points a request and response object at /Index/goodsView; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 产品详情
 */
public class ProductDetailRequestHttp extends HttpApiProvider {
    public ProductDetailRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/goodsView",response);
    }
}
