/*
 * Points a request and response object at /Index/getClassroomList; the constructor passes all
 * three to initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 投资课堂列表
 */
public class InvestClassReqHttp extends HttpApiProvider {
    public InvestClassReqHttp(BaseRequest request,BaseResponse response){
        initData(request,"/Index/getClassroomList",response);
    }
}
