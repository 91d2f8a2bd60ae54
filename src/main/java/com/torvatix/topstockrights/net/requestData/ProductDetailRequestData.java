/*
 * Sends uid and goods_id in a new list built from scratch, with no arguments from a parent request
 * class.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailRequestData extends BaseRequest {
    private String uid;
    private String goods_id;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = new ArrayList<>();
        // Both arguments are added directly in the order uid, goods_id, so each key is present
        // even if its setter was never called.
        argList.add(new RequestArguments("uid", uid));
        argList.add(new RequestArguments("goods_id", goods_id));
        return argList;
    }
}
