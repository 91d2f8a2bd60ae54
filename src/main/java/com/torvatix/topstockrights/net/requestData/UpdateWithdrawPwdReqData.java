/*
 * Appends the new cash password and then the old one after the parent's arguments.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class UpdateWithdrawPwdReqData extends BasicRequestData {
    private String cashPassword;
    private String old_cash_password;


    public String getCashPassword() {
        return cashPassword;
    }

    public void setCashPassword(String cashPassword) {
        this.cashPassword = cashPassword;
    }

    /**
     * The setter name is camel case, while the field keeps the snake-case name that matches its
     * key, old_cash_password.
     */
    public void setOldCashPassword(String old_cash_password) {
        this.old_cash_password = old_cash_password;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // Both values go through CommonUtil.addParamToList. The new password's key, cash_password,
        // is the same one SettingWithdrawPwdReqData sends.
        CommonUtil.addParamToList(argList, "cash_password", cashPassword);
        CommonUtil.addParamToList(argList, "old_cash_password", old_cash_password);
        return argList;
    }
}
