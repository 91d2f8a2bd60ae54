/*
 * Points a request and response object at /User/addClassroomLength; the constructor hands all
 * three to initData and does nothing more.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 累计学习时长
 */
public class CalcStudyHourRequestHttp extends HttpApiProvider {
    public CalcStudyHourRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/addClassroomLength",response);
    }
}
