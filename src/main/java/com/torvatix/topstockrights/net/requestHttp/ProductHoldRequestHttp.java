/*
 * Points a request and response object at /User/getUserGoods; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 持有的产品
 */
public class ProductHoldRequestHttp extends HttpApiProvider {
    public ProductHoldRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getUserGoods",response);
    }
}
