/*
 * A LinearLayout that inflates view_icon_button into itself, then fills its icon and title from an
 * IconInfo through bindData.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.IconInfo;

/**
 * 宫格按钮：图标在上，文字在下
 */
public class IconButtonView extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;

    public IconButtonView(Context context) {
        super(context);
        SystemServiceUtil.inflate2(R.layout.view_icon_button, context, this);
        mIcon = findViewById(R.id.iv_icon);
        mTitle = findViewById(R.id.tv_icon_title);
    }

    public void bindData(IconInfo info) {
        // getIcon goes to setImageResource, so it must be a drawable resource ID. bindData needs a
        // non-null info.
        mIcon.setImageResource(info.getIcon());
        mTitle.setText(info.getTitle());
    }
}
