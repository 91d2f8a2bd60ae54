/*
 * Builds the argument list for adding a bank card: it takes the BasicRequestData list and appends
 * the card number and the real name.
 */
package com.torvatix.topstockrights.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;

import java.util.List;

/**
 * 添加银行卡接口 参数
 */
public class AddBankRequestData extends BasicRequestData {
    private String bank_number;
    private String real_name;

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> argList = super.buildRequestData();
        // Uses plain add rather than CommonUtil.addParamToList, so both entries are appended even
        // if their setters were never called.
        argList.add(new RequestArguments("bank_number", bank_number));
        argList.add(new RequestArguments("real_name", real_name));
        return argList;
    }

}
