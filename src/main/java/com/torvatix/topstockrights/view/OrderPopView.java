/*
 * Presents a panel of order-state filters; tapping one highlights it and reports the choice to a
 * listener set from outside. Every filter view shares one internal click handler. That handler
 * first resets all highlights, then marks the tapped item and, if setOnItemClickListener has been
 * called, tags that view with its state constant and forwards it. Which items appear depends on
 * the role in GlobalData.sUserInfo at construction time: the payment filters are hidden unless the
 * user is a financial planner.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.constant.OrderStateConstant;
import com.torvatix.topstockrights.metadata.UserInfo2;

public class OrderPopView extends RelativeLayout {


    /**
     * Receives the tapped filter view, whose tag holds the matching OrderStateConstant value. It
     * stays null until setOnItemClickListener is called, and until then taps only change the
     * highlight.
     */
    View.OnClickListener mOnItemClickListener;
    private TextView tv_all_order;
    private TextView tv_ordering;
    private TextView tv_approve_contract;
    private TextView tv_ready_save;
    private TextView tv_wait_audit;
    private TextView tv_save_success;
    private TextView tv_wait_pay;
    private TextView tv_pay_success;
    private TextView tv_fail;
    /**
     * Spacer views with no click listener; only their visibility changes with the user role.
     */
    private TextView tv_space;
    private TextView tv_space2;

    private String curSelectedIndex = OrderStateConstant.ALL;

    public OrderPopView(Context context) {
        super(context);
        init();
    }

    public OrderPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Can be set at any time after construction, because the internal handler reads this field on
     * each click instead of capturing it in init.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_order_pop, getContext(), this);
        setBackgroundColor(this.getResources().getColor(R.color.white));

        tv_all_order = findViewById(R.id.tv_all_order);
        // mOnClickListener is declared below init, but field initializers run before the
        // constructor body, so it is already assigned when init attaches it here.
        tv_all_order.setOnClickListener(mOnClickListener);

        tv_ordering = findViewById(R.id.tv_ordering);
        tv_ordering.setOnClickListener(mOnClickListener);

        tv_approve_contract = findViewById(R.id.tv_approve_contract);
        tv_approve_contract.setOnClickListener(mOnClickListener);

        tv_ready_save = findViewById(R.id.tv_ready_save);
        tv_ready_save.setOnClickListener(mOnClickListener);

        tv_wait_audit = findViewById(R.id.tv_wait_audit);
        tv_wait_audit.setOnClickListener(mOnClickListener);

        tv_save_success = findViewById(R.id.tv_save_success);
        tv_save_success.setOnClickListener(mOnClickListener);

        tv_wait_pay = findViewById(R.id.tv_wait_pay);
        tv_wait_pay.setOnClickListener(mOnClickListener);

        tv_pay_success = findViewById(R.id.tv_pay_success);
        tv_pay_success.setOnClickListener(mOnClickListener);

        tv_fail = findViewById(R.id.tv_fail);
        tv_space = findViewById(R.id.tv_space);
        tv_space2 = findViewById(R.id.tv_space2);
        tv_fail.setOnClickListener(mOnClickListener);

        // The role is read once here, so a later login or role change does not update a panel that
        // is already built.
        UserInfo2 userInfo = GlobalData.sUserInfo;
        boolean isAuthLiCaiShi = false;

        if (userInfo != null && GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())) {
            isAuthLiCaiShi = true;
        }

        // Payment states are only shown to users with role "1"
        if (!isAuthLiCaiShi) {
            // The two payment items are removed from the layout with GONE, while the spacers use
            // INVISIBLE so they still take up their space.
            tv_wait_pay.setVisibility(View.GONE);
            tv_pay_success.setVisibility(View.GONE);
            tv_space.setVisibility(INVISIBLE);
            tv_space2.setVisibility(INVISIBLE);

        }
    }

    OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resetting first keeps at most one item highlighted: every filter goes back to gray
            // before the tapped one turns yellow.
            resetBackground();
            switch (v.getId()) {
                case R.id.tv_all_order:
                    tv_all_order.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        // The tag is written just before the callback so the listener can read the
                        // state code from the view it receives; it is only written when a listener
                        // exists.
                        tv_all_order.setTag(OrderStateConstant.ALL);
                        mOnItemClickListener.onClick(tv_all_order);
                    }
                    break;
                case R.id.tv_ordering:
                    tv_ordering.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_ordering.setTag(OrderStateConstant.STATE_APPOINTMENT);
                        mOnItemClickListener.onClick(tv_ordering);
                    }
                    break;
                case R.id.tv_approve_contract:
                    tv_approve_contract.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_approve_contract.setTag(OrderStateConstant.APPLY_FOR_CONTRACT);
                        mOnItemClickListener.onClick(tv_approve_contract);
                    }
                    break;
                case R.id.tv_ready_save:
                    tv_ready_save.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_ready_save.setTag(OrderStateConstant.WAIT_REPORT_ORDER);
                        mOnItemClickListener.onClick(tv_ready_save);
                    }
                    break;
                case R.id.tv_wait_audit:
                    tv_wait_audit.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_wait_audit.setTag(OrderStateConstant.WAIT_APPROVE);
                        mOnItemClickListener.onClick(tv_wait_audit);
                    }
                    break;
                case R.id.tv_save_success:
                    tv_save_success.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_save_success.setTag(OrderStateConstant.REPORT_ORDER_SUCCESS);
                        mOnItemClickListener.onClick(tv_save_success);
                    }
                    break;
                case R.id.tv_wait_pay:
                    tv_wait_pay.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_wait_pay.setTag(OrderStateConstant.WAIT_PAY);
                        mOnItemClickListener.onClick(tv_wait_pay);
                    }
                    break;
                case R.id.tv_pay_success:
                    tv_pay_success.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_pay_success.setTag(OrderStateConstant.PAY_SUCCESS);
                        mOnItemClickListener.onClick(tv_pay_success);
                    }
                    break;
                case R.id.tv_fail:
                    tv_fail.setBackground(getResources().getDrawable(R.drawable.yellow_text_bg));
                    if (mOnItemClickListener != null) {
                        tv_fail.setTag(OrderStateConstant.PAY_FAIL);
                        mOnItemClickListener.onClick(tv_fail);
                    }
                    break;
                // A click from any other view id still clears all highlights, because
                // resetBackground ran before the switch.
                default:
                    break;
            }
        }
    };

    /**
     * Restores the gray background on all nine filters, including the payment ones that may be
     * hidden. The spacers are not touched.
     */
    private void resetBackground() {
        tv_all_order.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_ordering.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_approve_contract.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_ready_save.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_wait_audit.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_save_success.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_wait_pay.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_pay_success.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
        tv_fail.setBackground(getResources().getDrawable(R.drawable.light_gray_text_bg));
    }
}
