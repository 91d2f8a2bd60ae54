/*
 * List row for one earning record. init inflates the earning item layout and finds the amount,
 * date and source views. bindData fills these from an EarningInfo, formatting the creation time
 * through DateUtil, and keeps the record for getEarningInfo.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.EarningInfo;
import com.torvatix.topstockrights.utils.DateUtil;

/**
 * 收益列表
 */
public class EarningItem extends RelativeLayout {
    private TextView from;
    private TextView date;
    private TextView money;
    private EarningInfo earningInfo;

    public EarningInfo getEarningInfo() {
        return earningInfo;
    }

    public EarningItem(Context context) {
        super(context);
        init();
    }

    public EarningItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EarningItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_earning_item, getContext(), this);
        // Padding is in pixels: 10 on the left and right, 5 on the top and bottom.
        setPadding(10, 5, 10, 5);
        money = findViewById(R.id.tv_money);
        date = findViewById(R.id.tv_money_date);
        from = findViewById(R.id.tv_from);
    }

    public void bindData(EarningInfo earningInfo) {
        // Null input is ignored, so the row keeps its earlier record.
        if (earningInfo != null) {
            this.earningInfo = earningInfo;
            money.setText(earningInfo.getPaymentPrice());
            // The raw creation time is turned into display text by DateUtil.timeStamp2Date2 before
            // it is shown.
            date.setText(DateUtil.timeStamp2Date2(earningInfo.getCreateTime()));
            from.setText(earningInfo.getPaymentMessage());
        }
    }
}
