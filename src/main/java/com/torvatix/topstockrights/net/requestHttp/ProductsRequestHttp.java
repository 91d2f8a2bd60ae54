/*
 * Points a request and response object at /Index/getGoodsList; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 产品列表
 */
public class ProductsRequestHttp extends HttpApiProvider {
    public ProductsRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getGoodsList",response);
    }
}
