/*
 * Turns each element of the response's "data.cardList" array into a BankCardInfo with six string
 * fields copied across. It extends RespParser directly rather than BaseRespParser. more rebuilds
 * the list on every call, and getBankCardList returns it or, before any parse, a new empty list
 * that it keeps.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.torvatix.topstockrights.metadata.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardListRespParser extends RespParser {
    List<BankCardInfo> bankCardInfoList;

    public List<BankCardInfo> getBankCardList() {
        if(bankCardInfoList==null){
            bankCardInfoList = new ArrayList<BankCardInfo>();
        }
        return bankCardInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
        // Because a fresh list is assigned each time, a list obtained from an earlier parse keeps
        // its old cards.
        bankCardInfoList= new ArrayList<BankCardInfo>();

            // getJSONObject throws JSONException when "data" is missing, leaving more with an
            // empty list; a missing "cardList" also ends with an empty list, but without an error.
            JSONObject jsonObject = jo.getJSONObject("data");
            if (jsonObject != null) {
                JSONArray jsArray = jsonObject.optJSONArray("cardList");
                if (jsArray != null) {
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject json = jsArray.getJSONObject(i);
                        BankCardInfo bankCardInfo = new BankCardInfo();
                        bankCardInfo.setBank_number(json.optString("bank_number"));
                        bankCardInfo.setSmaoll_number(json.optString("smaoll_number"));
                        bankCardInfo.setReal_name(json.optString("real_name"));
                        bankCardInfo.setBank(json.optString("bank"));
                        bankCardInfo.setType(json.optString("type"));
                        bankCardInfo.setLogo(json.optString("logo"));
                        bankCardInfoList.add(bankCardInfo);

                    }
            }

        }
    }
}
