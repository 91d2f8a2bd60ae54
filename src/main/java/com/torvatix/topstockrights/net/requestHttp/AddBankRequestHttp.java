/*
 * Points a request and response object at /Order/addUserBankCard; the constructor passes all three
 * to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 添加银行卡
 */
public class AddBankRequestHttp extends HttpApiProvider {
    public AddBankRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/addUserBankCard",response);
    }
}
