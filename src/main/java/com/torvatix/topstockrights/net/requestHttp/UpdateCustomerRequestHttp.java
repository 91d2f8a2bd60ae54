/*
 * Binds a caller's request and response objects to the "/Order/updateUserCustomer" path through
 * HttpApiProvider's inherited initData; the class holds no state.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

public class UpdateCustomerRequestHttp extends  HttpApiProvider{
    public UpdateCustomerRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Order/updateUserCustomer",response);
    }
}
