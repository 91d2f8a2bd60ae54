/*
 * Builds the arguments for removing a follow or favourite: the BasicRequestData arguments plus
 * main_id, which the caller sets through setMain_id before the list is built.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 删除关注/收藏 参数
 */
public class CollectDeleteRequestData extends BasicRequestData {
    private String main_id;

    public void setMain_id(String main_id) {
        this.main_id = main_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        CommonUtil.addParamToList(argList, "main_id", main_id);
        return argList;
    }
}
