/*
 * Collects recipient, contact and address, and appends them after the parent's arguments when the
 * list is built.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class UpdateContractRequestData extends BasicRequestData {
    private String recipient;
    private String contact;
    private String address;

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // All three go through CommonUtil.addParamToList in the fixed order recipient, contact,
        // address, and each key matches its field name.
        CommonUtil.addParamToList(argList, "recipient", recipient);
        CommonUtil.addParamToList(argList, "contact", contact);
        CommonUtil.addParamToList(argList, "address", address);
        return argList;
    }
}
