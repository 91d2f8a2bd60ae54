/*
 * Shows one order in a list: product name, order number, a readable state label and a formatted
 * date. The constructors inflate the layout and find the four text views. bindData keeps the
 * OrderInfo for getOrderInfo and writes the texts, turning the raw state code into a string
 * resource through getStateResult.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.constant.OrderStateConstant;
import com.torvatix.topstockrights.metadata.OrderInfo;
import com.torvatix.topstockrights.utils.DateUtil;

public class OrderItemView extends RelativeLayout {

    private OrderInfo orderInfo;

    private TextView productName;
    private TextView orderNo;
    private TextView orderState;
    private TextView date;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public OrderItemView(Context context) {
        super(context);
        init();
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_order_item, getContext(), this);
        productName = findViewById(R.id.tv_product_name);
        orderNo = findViewById(R.id.tv_order_no);
        orderState = findViewById(R.id.tv_order_state);
        date = findViewById(R.id.tv_order_date);
    }

    public void bindData(OrderInfo orderInfo) {
        // A null order changes nothing, so the row keeps the previous order and its texts.
        if (orderInfo != null) {
            this.orderInfo = orderInfo;
            productName.setText(orderInfo.getOrderName());
            // The order number is appended directly after the localized label text, with no
            // separator added here.
            orderNo.setText(getResources().getString(R.string.label_order_no) + orderInfo.getOrderNo());

            orderState.setText(getStateResult(orderInfo.getState()));
            date.setText(DateUtil.timeStamp2Date2(orderInfo.getOrderDate()));

        }
    }

    /**
     * Compares the code with each OrderStateConstant value in turn and returns the label of the
     * first one that is equal. A null code, or one matching none of them, gives the empty string,
     * which leaves the state text blank.
     */
    private String getStateResult(String state) {
        String stateResult = "";
        if (state!= null){
            if (state.equals(OrderStateConstant.STATE_APPOINTMENT)){
                stateResult = getResources().getString(R.string.label_ordering);
            }else if (state.equals(OrderStateConstant.APPLY_FOR_CONTRACT)){
                stateResult = getResources().getString(R.string.label_approve_contract);
            }else if (state.equals(OrderStateConstant.WAIT_REPORT_ORDER)){
                stateResult = getResources().getString(R.string.label_ready_save);

            }else if (state.equals(OrderStateConstant.WAIT_APPROVE)){
                stateResult = getResources().getString(R.string.label_wait_audit);

            }else if (state.equals(OrderStateConstant.REPORT_ORDER_SUCCESS)){
                stateResult = getResources().getString(R.string.label_save_success);

            }else if (state.equals(OrderStateConstant.WAIT_PAY)){
                stateResult = getResources().getString(R.string.label_wait_pay);

            }else if (state.equals(OrderStateConstant.PAY_SUCCESS)){
                stateResult = getResources().getString(R.string.label_pay_success);

            }else if (state.equals(OrderStateConstant.PAY_FAIL)){
                stateResult = getResources().getString(R.string.label_fail);

            }else if (state.equals(OrderStateConstant.ALL)){
                // ALL maps to the all-orders label; it is the same constant OrderPopView sends
                // when its all-orders item is picked.
                stateResult = getResources().getString(R.string.act_all_order);

            }
        }
        return stateResult;
    }
}
