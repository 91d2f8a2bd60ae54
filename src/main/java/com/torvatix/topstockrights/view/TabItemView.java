/*
 * One tab of a tab strip. It builds its content from the tab layout through
 * SystemServiceUtil.inflate2 and keeps the title view. Its owner can then set the title, a fixed
 * pixel width and a background colour resource.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;

/**
 * TabsView的一个标签
 */
public class TabItemView extends LinearLayout {
    private TextView mTitle;

    public TabItemView(Context context) {
        super(context);
        SystemServiceUtil.inflate2(R.layout.view_tab_item, context, this);
        mTitle = findViewById(R.id.tv_tab_title);
    }

    public void bindData(String title) {
        mTitle.setText(title);
    }

    public void setContainerWidth(int width) {
        setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param colorResId 背景颜色的资源id
     */
    public void setBackground(int colorResId) {
        // The argument is a colour resource id, not a colour value. It is resolved through the
        // resources before it is applied.
        setBackgroundColor(getResources().getColor(colorResId));
    }
}
