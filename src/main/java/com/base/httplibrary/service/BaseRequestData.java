/*
 * Supplies a new, empty, mutable parameter list on each call, for requests that send no fixed
 * parameters; subclasses can add to it.
 */
package com.base.httplibrary.service;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc:基类请求数据,所有的具体Http请求请继承于此类
 */
public class BaseRequestData extends BaseRequest {
    @Override
    public List<RequestArguments> buildRequestData() {
        return new ArrayList<RequestArguments>();
    }
}
