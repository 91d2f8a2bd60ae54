/*
 * List row for one customer. The constructors inflate the customer item layout and look up the
 * name, card id and head image. bindData sets the two texts and stores the CustomerInfo, so a
 * click handler can read it through getCustomerInfo.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.CustomerInfo;

/**
 * 客户信息列表项
 */
public class CustomerItem extends RelativeLayout {
    private TextView cardId;
    private TextView customName;
    private ImageView mHead;
    private CustomerInfo customerInfo;

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public CustomerItem(Context context) {
        super(context);
        init();
    }

    public CustomerItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CustomerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_customer_item, getContext(), this);
        // Padding is in pixels: 5 on top and 10 on the right, with none on the left or bottom.
        setPadding(0, 5, 10, 0);
        customName = findViewById(R.id.tv_custom_name_value);
        cardId = findViewById(R.id.tv_card_id);
        mHead = findViewById(R.id.iv_left_icon);
    }

    public void bindData(CustomerInfo customerInfo) {
        // Null input keeps the previous binding, both on screen and in the stored customer.
        if (customerInfo != null) {
            this.customerInfo = customerInfo;
            // The card id and the name go to the screen exactly as returned.
            cardId.setText(customerInfo.getUserCard());
            customName.setText(customerInfo.getCustomerName());
        }
    }
}
