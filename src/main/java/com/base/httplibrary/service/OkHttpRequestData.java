/*
 * Mutable holder for one request: URL, method, body bytes, the originating BaseRequest and the
 * callback; WorkStation.add reads all of them to build and send the call.
 */
package com.base.httplibrary.service;

import com.base.httplibrary.http.HttpMethod;

/**
 * @Desc: 一次排队执行的Http请求
 */
public class OkHttpRequestData {

    private BaseRequest mBaseRequest;
    private String mUrl;
    private BaseResponse mResponse;
    private HttpMethod mMethod;
    /**
     * Used only when the method is POST, where it is sent as a form-encoded body; for GET, or when
     * the method is null, it is ignored.
     */
    private byte[] mData;

    public BaseRequest getBaseRequest() {
        return mBaseRequest;
    }

    public void setBaseRequest(BaseRequest baseRequest) {
        mBaseRequest = baseRequest;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public BaseResponse getResponse() {
        return mResponse;
    }

    public void setResponse(BaseResponse response) {
        mResponse = response;
    }

    public HttpMethod getMethod() {
        return mMethod;
    }

    public void setMethod(HttpMethod method) {
        mMethod = method;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        mData = data;
    }
}
