/*
 * Gives the ListView its full content height, leaving the scrolling to the enclosing ScrollView.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * # 放在ScrollView中的ListView
 * <br>按全部行的高度测量，不再自己滚动，由外层ScrollView滚动。
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST加上极大的高度，ListView会量出全部行的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shifted maximum fits within the 30 size bits of a MeasureSpec, whose two high bits
        // encode the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
