/*
 * Points a request and response object at /User/getUserPlanner; the constructor hands all three to
 * initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 专属理财师列表
 */
public class LiCaiShiListRequestHttp extends HttpApiProvider {
    public LiCaiShiListRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/getUserPlanner",response);
    }
}
