/*
 * Adds 0.5 before truncating, which rounds: 11dp at density 1.5 is 16.5, giving 17.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;

/**
 * <b>功能描述：</b>单位换算</br>
 */
public class ConvertUtil {

    /**
     * dp 转为 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
