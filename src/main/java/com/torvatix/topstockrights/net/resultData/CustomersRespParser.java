/*
 * Maps the response's "data" array to CustomerInfo objects, copying nine string fields per
 * customer, including identity-card and bank photo values. more replaces the list before reading
 * any JSON, and getCustomerInfoList returns an empty list rather than null before any parse.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 客户列表
public class CustomersRespParser extends BaseRespParser {
    List<CustomerInfo> customerInfoList;
    public List<CustomerInfo> getCustomerInfoList() {
        if(customerInfoList==null){
            customerInfoList = new ArrayList<CustomerInfo>();
        }
        return customerInfoList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception{
        super.more(context, jo);
        customerInfoList = new ArrayList<CustomerInfo>();
        // JSON errors inside the loop are caught and printed, so a malformed element ends parsing
        // early but keeps the customers added before it; for example a data array of [object, 5,
        // object] yields one customer.
        try {
            // A missing or non-array "data" gives null here and leaves the list empty without an
            // error.
            JSONArray jsArray = jo.optJSONArray("data");
            if (jsArray != null) {
                for (int i = 0; i < jsArray.length(); i++) {
                    JSONObject json = jsArray.getJSONObject(i);
                    CustomerInfo customerInfo = new CustomerInfo();
                    customerInfo.setId(json.optString("id"));
                    customerInfo.setUid(json.optString("uid"));
                    customerInfo.setCustomerName(json.optString("customer_name"));
                    customerInfo.setInvestmentsType(json.optString("investments_type"));
                    customerInfo.setUserCard(json.optString("user_card"));
                    customerInfo.setBirthday(json.optString("birthday"));
                    customerInfo.setBankPhoto(json.optString("bank_photo"));
                    customerInfo.setUserCardPhotoA(json.optString("user_card_photo_a"));
                    customerInfo.setUserCardPhotoB(json.optString("user_card_photo_b"));
                    customerInfoList.add(customerInfo);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
