/*
 * Points a request and response object at /Index/getPdf; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * PDF 文件地址
 */
public class GetPDFRequestHttp extends HttpApiProvider {
    public GetPDFRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getPdf",response);
    }
}
