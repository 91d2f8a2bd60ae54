/*
 * Parses an order detail response into one OrderDetail and a list of OrderState progress steps.
 * more first reads the order fields from "data.orderInfo", then walks "data.order_progress" in
 * array order, building one OrderState per element. Before a parse, the getters hand out lazily
 * created empty objects.
 */
package com.torvatix.topstockrights.net.resultData;

import android.content.Context;

import com.torvatix.topstockrights.metadata.OrderDetail;
import com.torvatix.topstockrights.metadata.OrderState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情 解析处理类。
 */
public class OrderDetailRespParser extends BaseRespParser {
    private OrderDetail orderDetail;
    List<OrderState> orderStateList;

    public OrderDetail getOrderDetail() {
        if(orderDetail == null){
            orderDetail = new OrderDetail();
        }
        return orderDetail;
    }

    /**
     * The getter's name differs from the field it returns: orderStateList, which is filled from
     * "order_progress".
     */
    public List<OrderState> getOrderProgressList() {
        if(orderStateList == null){
            orderStateList = new ArrayList<>();
        }
        return orderStateList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // Both results are replaced before the try, so a failed parse leaves them empty or partly
        // filled, never holding data from an earlier call.
        orderDetail = new OrderDetail();
        orderStateList = new ArrayList<>();
        // A JSONException in this block is printed and passed on, so the parse fails.
        try {
            JSONObject jsonObject = jo.getJSONObject("data");
            // Both "data" and "orderInfo" are required. If either is absent, the parse fails.
            JSONObject orderJson = jsonObject.getJSONObject("orderInfo");
            orderDetail.setDate(orderJson.optString("create_time"));
            orderDetail.setProductName(orderJson.optString("goods_name"));
            orderDetail.setOrderNo(orderJson.optString("order_no"));
            orderDetail.setCustomName(orderJson.optString("customer_name"));
            orderDetail.setAppointmentCash(orderJson.optString("order_price"));
            // "play_date" feeds the predicted pay date, and "order_price" feeds the appointment
            // cash.
            orderDetail.setPredictPayDate(orderJson.optString("play_date"));
            JSONArray jsArray = jsonObject.optJSONArray("order_progress");
            if (jsArray != null) {
                for (int i = 0; i < jsArray.length(); i++) {
                    // If element 1 of a three-element array is not an object, this throws after
                    // orderDetail is fully set and one step is already in the list.
                    JSONObject json = jsArray.getJSONObject(i);
                    OrderState orderState = new OrderState();
                    orderState.setStateNote(json.optString("progress_note"));
                    orderState.setStateId(json.optString("progress_status"));
                    orderState.setStateDate(json.optString("create_time"));
                    orderStateList.add(orderState);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            throw e;
        }
    }
}
