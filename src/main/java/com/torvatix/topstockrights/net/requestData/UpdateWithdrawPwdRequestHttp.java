/*
 * Binds the request data and response handler it is given to the path /User/updateUserCashPassword
 * by passing them to HttpApiProvider.initData in the constructor.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

public class UpdateWithdrawPwdRequestHttp extends HttpApiProvider {
    public UpdateWithdrawPwdRequestHttp(BaseRequest reqData, BaseResponse response){
        super.initData(reqData,"/User/updateUserCashPassword",response);
    }
}
