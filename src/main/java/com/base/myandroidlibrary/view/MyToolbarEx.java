/*
 * Adds nothing to MyToolbar: each constructor passes its arguments straight to the matching super
 * constructor.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * # 标题栏（扩展）
 * <br>与MyToolbar相同，全部功能继承自MyToolbar。
 */
public class MyToolbarEx extends MyToolbar {

    public MyToolbarEx(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one the layout inflater calls for XML.
     */
    public MyToolbarEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolbarEx(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
