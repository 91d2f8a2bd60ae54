/*
 * Points a request and response object at /Order/getUserBankCard; the constructor hands all three
 * to initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 银行卡列表
 */
public class GetBankCardRequestHttp extends HttpApiProvider {
    public GetBankCardRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/getUserBankCard",response);
    }
}
