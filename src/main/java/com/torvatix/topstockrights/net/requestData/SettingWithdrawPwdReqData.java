/*
 * Appends a cash_password argument to the parent's arguments. The getter lets callers read the
 * value back before or after building.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class SettingWithdrawPwdReqData extends BasicRequestData {
    private String cashPassword;


    public String getCashPassword() {
        return cashPassword;
    }

    public void setCashPassword(String cashPassword) {
        this.cashPassword = cashPassword;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // Field cashPassword maps to key cash_password and is added via CommonUtil.addParamToList.
        CommonUtil.addParamToList(argList, "cash_password", cashPassword);
        return argList;
    }
}
