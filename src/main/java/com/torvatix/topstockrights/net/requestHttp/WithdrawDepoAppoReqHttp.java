/*
 * Binds a caller's request and response objects to the "/Order/userCash" path through
 * HttpApiProvider's inherited initData; the class holds no state.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

public class WithdrawDepoAppoReqHttp extends HttpApiProvider {
    public WithdrawDepoAppoReqHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/userCash",response);
    }
}
