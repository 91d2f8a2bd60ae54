/*
 * Points a request and response object at /User/addFeedback; the constructor passes all three to
 * initData and does nothing else.
 */
package com.torvatix.topstockrights.net.requestHttp;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;

/**
 * 意见反馈
 */
public class FeedbackRequestHttp extends HttpApiProvider {
    public FeedbackRequestHttp(BaseRequest request,BaseResponse response){
        initData(request,"/User/addFeedback",response);
    }
}
