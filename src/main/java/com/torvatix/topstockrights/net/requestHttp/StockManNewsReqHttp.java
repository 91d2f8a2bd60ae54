/*
 * Binds a caller's request and response objects to the "/User/getManagementList" path through
 * HttpApiProvider's inherited initData; the class holds no state.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

public class StockManNewsReqHttp extends  HttpApiProvider{

    public StockManNewsReqHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getManagementList",response);
    }
}
