/*
 * Points a request and response object at /Index/searchKeyword; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 搜索联想词
 */
public class SearchGoodsRequestHttp extends HttpApiProvider {
    public SearchGoodsRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/searchKeyword",response);
    }
}
