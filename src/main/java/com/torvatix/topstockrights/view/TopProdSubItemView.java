/*
 * A small cell that inflates a title and a value text into itself, with a minimum width. bindData
 * sets both texts, and setTitleGreenColor recolours the value.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;

public class TopProdSubItemView extends RelativeLayout {
    private TextView mTitle;
    private TextView mValue;

    public TopProdSubItemView(Context context) {
        super(context);
        init();
    }
    public TopProdSubItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TopProdSubItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_top_prod_sub_item, this.getContext(), this);
        // setMinimumWidth takes pixels, so this 120 floor is not scaled by screen density.
        setMinimumWidth(120);
        mTitle = findViewById(R.id.tv_title);
        mValue = findViewById(R.id.tv_value);
    }
    public void bindData(String title, String value) {
        mTitle.setText(title);
        mValue.setText(value);
    }

    /**
     * This colours the value text, not the title. The colour stays through later bindData calls.
     */
    public void setTitleGreenColor() {
        mValue.setTextColor(getResources().getColor(R.color.green2_color));
    }
}
