/*
 * Shows one step of an order's state history: a note, a formatted date and an icon picked by the
 * state id. The constructors inflate the layout and set the row's size, then bindData fills the
 * views from an OrderState.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.OrderState;
import com.torvatix.topstockrights.utils.DateUtil;

public class OrderDetailStateView extends RelativeLayout {

    private TextView mState;
    private TextView mDate;
    private ImageView mStateIcon;

    public OrderDetailStateView(Context context) {
        super(context);
        init();
    }

    public OrderDetailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        SystemServiceUtil.inflate2(R.layout.view_order_state_item, getContext(), this);
        // Both the minimum height and the padding are in raw pixels, not density-independent
        // units.
        this.setMinimumHeight(64);
        this.setPadding(0,15,0,15);

        mState = findViewById(R.id.tv_state);
        mDate = findViewById(R.id.tv_date);
        mStateIcon = findViewById(R.id.iv_state_icon);
    }

    public void bindData(OrderState orderState) {
        if (orderState != null) {
            mState.setText(orderState.getStateNote());

            // The stored state date is passed through DateUtil before it is displayed.
            mDate.setText(DateUtil.timeStamp2Date2(orderState.getStateDate()));
            // Only ids "1" and "2" set an icon. For any other id, or null, the icon view keeps
            // whatever image it already had.
            if ("1".equals(orderState.getStateId())){
                mStateIcon.setImageResource(R.mipmap.icon_more);
            }else if ("2".equals(orderState.getStateId())){
                mStateIcon.setImageResource(R.mipmap.icon_write_check);
            }
        }
    }
}
