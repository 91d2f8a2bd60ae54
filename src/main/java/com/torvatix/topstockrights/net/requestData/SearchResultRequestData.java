/*
 * Wraps a single keyword into a new argument list, with nothing inherited from a parent request
 * class.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class SearchResultRequestData extends BaseRequest {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> params = new ArrayList<>();
        // The keyword is added directly, so the key is present even before setKeyword is called.
        params.add(new RequestArguments("keyword", keyword));
        return params;
    }
}
