/*
 * Starts each request's parameter list with a token pair read from HttpApiProvider's shared token,
 * and leaves it out when that token is null, empty or only spaces.
 */
package com.base.httplibrary.service;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc:需要Token令牌的请求继承于此类
 */
public class TokenRequestData extends BaseRequest {
    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        if (!StrUtil.isNull(HttpApiProvider.getsTokenId()))
            nvList.add(new RequestArguments("token", HttpApiProvider.getsTokenId()));
        return nvList;
    }
}
