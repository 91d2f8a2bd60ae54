/*
 * Collects optional profile fields through setters and turns them into request arguments on top of
 * the parent's list. buildRequestData makes one addParamToList call per field under its own key:
 * header_pic, real_name, address, jop, nickname, sex. Callers set the fields they change and then
 * call buildRequestData.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

/**
 * 修改用户信息接口 参数，只发送设置过的项
 */
public class UserUpdateRequestData extends BasicRequestData {
    private String headerPic;
    private String realName;
    private String address;
    private String jop;
    private String nickname;
    private String sex;

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setJop(String jop) {
        this.jop = jop;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Building on the parent's list puts the base arguments before any profile field.
        List<RequestArguments> argList = super.buildRequestData();
        CommonUtil.addParamToList(argList, "header_pic", headerPic);
        CommonUtil.addParamToList(argList, "real_name", realName);
        CommonUtil.addParamToList(argList, "address", address);
        // The key is spelled jop, the same as the field. Renaming it here changes the parameter
        // name that is sent.
        CommonUtil.addParamToList(argList, "jop", jop);
        CommonUtil.addParamToList(argList, "nickname", nickname);
        CommonUtil.addParamToList(argList, "sex", sex);
        return argList;
    }
}
