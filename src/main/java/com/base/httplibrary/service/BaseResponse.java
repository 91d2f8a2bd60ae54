/*
 * success receives the originating request and raw body text; fail gets only a message.
 */
package com.base.httplibrary.service;

/**
 * @Desc: 请求回调，两个方法都在主线程执行
 */
public interface BaseResponse {

    void success(BaseRequest request, String result);

    void fail(String errorMsg);
}
