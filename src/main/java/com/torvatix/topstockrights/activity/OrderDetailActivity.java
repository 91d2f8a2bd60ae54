/*
 * Shows the details of one order, looked up by order number. The number comes from the
 * KEY_ORDER_NO extra, and requestOrdersDetail sends it tagged REQ_ORDER_DETAIL. onResponseWork
 * parses the reply and passes the detail and its progress states to initData, which fills the
 * header fields and adds one state row per progress entry. The views are found in onInitLayout and
 * written only in initData.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.OrderDetail;
import com.torvatix.topstockrights.metadata.OrderState;
import com.torvatix.topstockrights.net.requestData.OrderDetailRequestData;
import com.torvatix.topstockrights.net.requestHttp.OrderDetailRequestHttp;
import com.torvatix.topstockrights.net.resultData.OrderDetailRespParser;
import com.torvatix.topstockrights.utils.DateUtil;
import com.torvatix.topstockrights.view.OrderDetailItemView;
import com.torvatix.topstockrights.view.OrderDetailStateView;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Set by OrderActivity when a row is tapped, carrying that row's order number.
     */
    public static final String KEY_ORDER_NO = OrderDetailActivity.class.getName() + ".orderNo";
    private String mOrderNo;
    /**
     * Tag that onResponseWork uses to pick out this reply.
     */
    public static final int REQ_ORDER_DETAIL = 1;
    private TextView mProductName;
    private TextView mtvOrderNo;
    private TextView mOrderDate;
    private OrderDetailItemView mCustomNameView;
    private OrderDetailItemView mAppointmentCashView;
    private OrderDetailItemView mPredictPayDateView;
    private LinearLayout mStateContainer;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_order_detail);
        mProductName = findViewById(R.id.tv_product_name);
        mtvOrderNo = findViewById(R.id.tv_order_no);
        mOrderDate = findViewById(R.id.tv_order_date);

        mCustomNameView = findViewById(R.id.odiCustomName);
        mAppointmentCashView = findViewById(R.id.odiAppointmentCash);
        mPredictPayDateView = findViewById(R.id.odiPayDate);

        mStateContainer = findViewById(R.id.ll_state_list);
    }


    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Requests on every creation. A null order number is still sent.
        Intent intent = getIntent();
        mOrderNo = intent.getStringExtra(KEY_ORDER_NO);
        requestOrdersDetail(mOrderNo);
    }


    private void requestOrdersDetail(String orderNO) {
        // If canRequest is false, nothing is sent and the page stays as laid out.
        if (canRequest()) {
            OrderDetailRequestData reqData = new OrderDetailRequestData();
            reqData.setOrderNo(orderNO);
            reqData.setRequestType(REQ_ORDER_DETAIL);
            new OrderDetailRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    /**
     * A null detail leaves every field untouched and skips the state list even when the list is
     * non-null.
     */
    void initData(OrderDetail orderDetail, List<OrderState> orderStateList) {
        if (orderDetail != null) {
            mProductName.setText(orderDetail.getProductName());
            mtvOrderNo.setText(orderDetail.getOrderNo());
            // The order date is a timestamp, formatted by DateUtil.timeStamp2Date2.
            mOrderDate.setText(DateUtil.timeStamp2Date2(orderDetail.getDate()));

            //客户姓名，预约资金，预计出款日
            mCustomNameView.bindData(getString(R.string.label_custom_name), orderDetail.getCustomName());
            mAppointmentCashView.bindData(getString(R.string.label_appointment_price), orderDetail.getAppointmentCash());
            mPredictPayDateView.bindData(getString(R.string.label_predict_pay_date), orderDetail.getPredictPayDate());

            if (orderStateList != null) {
                // Rows are appended to whatever the container already holds; nothing here removes
                // earlier rows.
                for (OrderState orderState : orderStateList) {
                    OrderDetailStateView orderDetailStateView = new OrderDetailStateView(this);
                    orderDetailStateView.bindData(orderState);
                    mStateContainer.addView(orderDetailStateView);
                }
            }


        }
    }

    @Override
    protected void onResponseWork(BaseRequest req, String responseMessage) {
        super.onResponseWork(req, responseMessage);
        int type = req.getRequestType();
        switch (type) {
            case REQ_ORDER_DETAIL:
                OrderDetailRespParser respParser = new OrderDetailRespParser();
                // A failed parse leaves the page unchanged.
                if (respParser.parse(this, responseMessage)) {
                    initData(respParser.getOrderDetail(), respParser.getOrderProgressList());
                }
                break;
            default:
                break;
        }
    }
}
