/*
 * Points a request and response object at /Order/getPaymentLog; the constructor hands all three to
 * initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 收支明细
 */
public class EarningDetailRequestHttp extends HttpApiProvider {
    public EarningDetailRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/getPaymentLog",response);
    }
}
