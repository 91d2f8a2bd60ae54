/*
 * Subclasses supply the request parameters, and the int request type, 0 until set, is handed back
 * with the response so one callback can tell requests apart.
 */
package com.base.httplibrary.service;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

/**
 * @Desc: 请求数据基类：组装请求参数，并带一个由调用者区分响应的请求类型
 */
public abstract class BaseRequest {

    private int mRequestType;

    /**
     * 每次调用都返回新的参数列表
     */
    public abstract List<RequestArguments> buildRequestData();

    public int getRequestType() {
        return mRequestType;
    }

    public void setRequestType(int requestType) {
        mRequestType = requestType;
    }
}
