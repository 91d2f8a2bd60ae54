/*
 * Appends price, cash password and bank card id after the parent's arguments.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class WithdrawDepoAppoRequestData extends BasicRequestData {
    private String price;
    private String cashPassword;
    private String bankCardId;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCashPassword(String cashPassword) {
        this.cashPassword = cashPassword;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // Price is held as a string, so any formatting is left to the caller. Keys price,
        // cash_password and bank_card_id are added in that order via CommonUtil.addParamToList.
        CommonUtil.addParamToList(argList, "price", price);
        CommonUtil.addParamToList(argList, "cash_password", cashPassword);
        CommonUtil.addParamToList(argList, "bank_card_id", bankCardId);
        return argList;
    }
}
