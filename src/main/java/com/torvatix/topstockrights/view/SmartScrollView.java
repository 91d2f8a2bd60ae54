/*
 * A ScrollView that forwards every scroll change to an optional listener, along with whether the
 * content's bottom edge is already in view.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 报告滚动位置，并能判断是否已滚动到底部的ScrollView
 */
public class SmartScrollView extends ScrollView {

    private ISmartScrollChangedListener mListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // The third argument is always false and the fourth carries the bottom check, so
            // listeners should read clampedY as "reached bottom", not as overscroll clamping.
            mListener.onScrollChange(l, t, false, isScrolledToBottom());
        }
    }

    /**
     * 内容的底边已进入可见区域
     */
    public boolean isScrolledToBottom() {
        View child = getChildAt(0);
        // With a 1000 px child and a 600 px tall view, this is true once scrollY reaches 400. With
        // no child it is false.
        return child != null && getScrollY() + getHeight() >= child.getHeight();
    }

    public interface ISmartScrollChangedListener {
        void onScrollChange(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }
}
