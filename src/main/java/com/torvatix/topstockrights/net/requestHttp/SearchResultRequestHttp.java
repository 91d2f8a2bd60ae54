/*
 * Points a request and response object at /Index/search; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 搜索结果
 */
public class SearchResultRequestHttp extends HttpApiProvider {
    public SearchResultRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/search",response);
    }
}
