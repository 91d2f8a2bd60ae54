/*
 * Binds a caller's request and response to the "/Order/getUserCustomer" path via initData, passing
 * a fourth argument, false, that most sibling classes here omit.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

public class UserCustomerRequestHttp extends HttpApiProvider {
    public UserCustomerRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/getUserCustomer",response,false);
    }
}
