/*
 * Collects login fields through setters and turns them into an ordered list of name/value
 * arguments when buildRequestData is called. The setters only store values, so every setter must
 * run before building, and each build makes a fresh list from the current fields. loginType and
 * device_id are added on every build. The other identifiers are added only when set, and
 * registration_id is handed to CommonUtil.addParamToList.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginRequestData extends BaseRequest {
    private String telephone;
    private String loginType;
    private String weibo_uid;
    private String qq_uid;
    private String wechat_uid;
    private String phone_code;
    private String recommend_code;
    private String device_id;
    private String registration_id;

    /**
     * These are values meant for loginType. setLoginType stores whatever string it receives, so
     * nothing here checks that one of these is used.
     */
    public static final String SMS_TYPE = "2";
    public static final String WX_TYPE = "3";
    public static final String QQ_TYPE = "4";
    public static final String WB_TYPE = "5";

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setWeiboUid(String weiboUid) {
        this.weibo_uid = weiboUid;
    }

    public void setQqUid(String qqUid) {
        this.qq_uid = qqUid;
    }

    public void setWechatUid(String wechatUid) {
        this.wechat_uid = wechatUid;
    }

    public void setPhoneCode(String phoneCode) {
        this.phone_code = phoneCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommend_code = recommendCode;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // loginType goes first and is appended even when setLoginType was never called.
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        nvList.add(new RequestArguments("loginType", loginType));
        // Each optional argument is appended only when StrUtil.isNull reports its field as not
        // null. For example, setting only telephone and phone_code yields loginType, phone,
        // phone_code, device_id, then whatever addParamToList adds for registration_id.
        if (!StrUtil.isNull(telephone)) {
            nvList.add(new RequestArguments("phone", telephone));
        }
        if (!StrUtil.isNull(weibo_uid)) {
            nvList.add(new RequestArguments("weibo_uid", weibo_uid));
        }
        if (!StrUtil.isNull(qq_uid)) {
            nvList.add(new RequestArguments("qq_uid", qq_uid));
        }
        if (!StrUtil.isNull(wechat_uid)) {
            nvList.add(new RequestArguments("wechat_uid", wechat_uid));
        }
        if (!StrUtil.isNull(phone_code)) {
            nvList.add(new RequestArguments("phone_code", phone_code));
        }
        if(!StrUtil.isNull(recommend_code)) {
            nvList.add(new RequestArguments("recommend_code", recommend_code));
        }
        // device_id is added unconditionally after all optional fields, so it sits just ahead of
        // registration_id.
        nvList.add(new RequestArguments("device_id", device_id));
        CommonUtil.addParamToList(nvList, "registration_id", registration_id);
        return nvList;
    }
}
