/*
 * A single label-and-value row for an order detail screen: each constructor inflates its layout,
 * and bindData writes both strings straight into the two text views.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;

public class OrderDetailItemView extends RelativeLayout {
    private TextView mTitle;
    private TextView mValue;

    public OrderDetailItemView(Context context) {
        super(context);
        init();
    }

    public OrderDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_order_info_item, getContext(), this);
        mTitle = findViewById(R.id.tv_title);
        mValue = findViewById(R.id.tv_value);
    }


    /**
     * Holds no state of its own, so calling it again simply replaces both texts.
     */
    public void bindData(String title, String value) {
        mTitle.setText(title);
        mValue.setText(value);
    }
}
