/*
 * Maps "data.orderList" to OrderInfo entries, one per element, in array order. Each entry keeps
 * the order number, goods name, status and creation time as strings.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单 解析处理类。
 */
public class MyOrderRespParser extends BaseRespParser {
    List<OrderInfo> orderInfoList;

    public List<OrderInfo> getOrderInfoList() {
        if(orderInfoList == null){
            orderInfoList = new ArrayList<>();
        }
        return orderInfoList;
    }


    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        orderInfoList = new ArrayList<>();
        // "data" is required and throws if absent, while "orderList" is optional, so its absence
        // gives an empty list. Because the list is replaced first, a failed parse never leaves
        // entries from an earlier call.
        JSONArray jsArray = jo.getJSONObject("data").optJSONArray("orderList");
        if(jsArray != null){
            for (int i = 0;i<jsArray.length();i++){
                JSONObject json = jsArray.getJSONObject(i);
                OrderInfo orderInfo =  new OrderInfo();
                orderInfo.setOrderNo(json.optString("order_no"));
                orderInfo.setOrderName(json.optString("goods_name"));
                orderInfo.setState(json.optString("order_status"));
                orderInfo.setOrderDate(json.optString("create_time"));
                orderInfoList.add(orderInfo);
            }
        }

    }
}
