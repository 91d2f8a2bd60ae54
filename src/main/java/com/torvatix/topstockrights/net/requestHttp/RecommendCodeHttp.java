/*
 * Points a request and response object at /User/getRecommendCode; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 推荐码
 */
public class RecommendCodeHttp extends HttpApiProvider {
    public RecommendCodeHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getRecommendCode",response);
    }
}
