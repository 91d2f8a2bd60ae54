/*
 * Supplies an empty argument list for requests that send no parameters; each call returns a new
 * ArrayList that the caller may add to.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class NoParamRequestData extends BaseRequest {
    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = new ArrayList<>();
        return argList;
    }
}
