/*
 * Builds a list with the phone number and a registration id, starting from an empty list rather
 * than from parent arguments.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SendSMSRequestData extends BaseRequest {
    private String telephone;
    private String registrationId;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        // phone is always added directly, while registrationId goes through
        // CommonUtil.addParamToList. Its key is camel case here, whereas LoginRequestData sends
        // registration_id.
        nvList.add(new RequestArguments("phone", telephone));
        CommonUtil.addParamToList(nvList, "registrationId", registrationId);
        return nvList;
    }
}
