/*
 * Builds the arguments for adding a follow by appending collect_cid and collect_id after the
 * BasicRequestData arguments.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 添加关注接口 参数
 */
public class CollectAddRequestData extends BasicRequestData {
    private String collectCid;
    private String collectId;//收藏编号

    public void setCollectCid(String collectCid) {
        this.collectCid = collectCid;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // Both values use CommonUtil.addParamToList, the same helper the base class uses for uid
        // and device_id. It maps collectCid and collectId onto snake_case keys.
        CommonUtil.addParamToList(argList, "collect_cid", collectCid);
        CommonUtil.addParamToList(argList, "collect_id", collectId);
        return argList;
    }
}
