/*
 * Builds ContractInfo records from the "contractList" array inside the required "data" object, one
 * per element, in array order. Each record copies nine string fields, such as contract name,
 * signing time, signer, price, file name and the return contact, address and recipient.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.ContractInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyContractRespParser extends BaseRespParser {
    List<ContractInfo> contractInfoList;

    public List<ContractInfo> getContractInfoList() {
        if(contractInfoList == null){
            contractInfoList = new ArrayList<>();
        }
        return contractInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // The list is reset before reading, so each parse starts from an empty list. Without
        // "data" the call throws and the list stays empty.
        contractInfoList = new ArrayList<>();
        // "data" must be an object, or getJSONObject throws. "contractList" is optional, and when
        // it is absent or not an array the result is an empty list.
        JSONArray jsArray = jo.getJSONObject("data").optJSONArray("contractList");
        if(jsArray != null){
            for (int i = 0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                ContractInfo contractInfo =  new ContractInfo();
                contractInfo.setContractId(json.optString("contract_id"));
                contractInfo.setContractName(json.optString("contract_name"));
                contractInfo.setSignedTime(json.optString("signed_time"));
                contractInfo.setSignedName(json.optString("signed_name"));
                contractInfo.setOrderPrice(json.optString("order_price"));
                contractInfo.setFileName(json.optString("file_name"));
                contractInfo.setBackContact(json.optString("back_contact"));
                contractInfo.setBackAddress(json.optString("back_address"));
                contractInfo.setBackRecipient(json.optString("back_recipient"));
                contractInfoList.add(contractInfo);
            }
        }

    }
}
