/*
 * Callback for clicks on a composite view's children, with a button code.
 */
package com.base.myandroidlibrary.view;

import android.view.View;

/**
 * 子View点击事件的回调接口
 */
public interface OnChildClickListener {

    public void onClick(View parent, View child, int buttonType);
}
