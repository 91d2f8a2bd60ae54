/*
 * Carries the eight arguments used when binding with a phone number and turns them into a request
 * list: login type, bound uid, nickname, header picture, phone, phone_code, device id and
 * registration id. Like BindLoginRequestData, it starts from an empty list instead of calling
 * super.buildRequestData. The caller therefore supplies the device id through setDevice_id, and no
 * GlobalData value is used. Every setter has a matching getter that returns the stored value
 * unchanged.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定用户信息接口，手机号绑定信息参数
 */
public class BindPhoneRequestData extends BaseRequest {

    private String login_type;
    private String bind_uid;
    private String bind_nickname;
    private String bind_header_pic;
    private String phone;
    private String phone_code;
    private String device_id;
    private String registration_id;


    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }

    public void setBind_nickname(String bind_nickname) {
        this.bind_nickname = bind_nickname;
    }

    public void setBind_header_pic(String bind_header_pic) {
        this.bind_header_pic = bind_header_pic;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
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

    public String getBind_nickname() {
        return bind_nickname;
    }

    public String getBind_header_pic() {
        return bind_header_pic;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getRegistration_id() {
        return registration_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Arguments are added in field order through CommonUtil.addParamToList, with each key
        // equal to its field name. Editing a key string here changes what the request carries,
        // even if the field keeps its name.
        List<RequestArguments> argList = new ArrayList<>();
        CommonUtil.addParamToList(argList, "login_type", login_type);
        CommonUtil.addParamToList(argList, "bind_uid", bind_uid);
        CommonUtil.addParamToList(argList, "bind_nickname", bind_nickname);
        CommonUtil.addParamToList(argList, "bind_header_pic", bind_header_pic);
        CommonUtil.addParamToList(argList, "phone", phone);
        CommonUtil.addParamToList(argList, "phone_code", phone_code);
        CommonUtil.addParamToList(argList, "device_id", device_id);
        CommonUtil.addParamToList(argList, "registration_id", registration_id);
        return argList;
    }
}
