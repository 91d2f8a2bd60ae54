/*
 * Wraps one PopupWindow, full width and as tall as its content, that drops down below a fixed
 * anchor view. show, hide and isShowing all act on that same window.
 */
package com.torvatix.topstockrights.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 在锚点下方弹出的下拉窗口
 */
public class PopWinDownUtil {

    private PopupWindow mPopupWindow;
    private View mAnchor;

    public PopWinDownUtil(Context context, View contentView, View anchor) {
        mAnchor = anchor;
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside-touchable lets a tap outside the window
        // dismiss it. The color 0 makes that background fully transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void show() {
        mPopupWindow.showAsDropDown(mAnchor);
    }

    public void hide() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }
}
