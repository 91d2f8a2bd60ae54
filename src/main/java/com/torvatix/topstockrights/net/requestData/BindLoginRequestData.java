/*
 * Holds four binding-login arguments and turns them into a request list. It builds a new list
 * rather than calling super.buildRequestData, so no token or GlobalData arguments are mixed in.
 * The caller must therefore supply the device id through setDevice_id. Each setter has a getter
 * that returns the stored value.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定用户信息接口，直接登录参数
 */
public class BindLoginRequestData extends BaseRequest {

    private String login_type;
    private String bind_uid;
    private String device_id;
    private String registration_id;


    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getBind_uid() {
        return bind_uid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Each value goes through CommonUtil.addParamToList, and each key matches its field name
        // one for one.
        List<RequestArguments> argList = new ArrayList<>();
        CommonUtil.addParamToList(argList, "login_type", login_type);
        CommonUtil.addParamToList(argList, "bind_uid", bind_uid);
        CommonUtil.addParamToList(argList, "device_id", device_id);
        CommonUtil.addParamToList(argList, "registration_id", registration_id);
        return argList;
    }
}
