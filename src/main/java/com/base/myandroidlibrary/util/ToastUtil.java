/*
 * Shows short or long toasts from either a message string or a string resource ID, making a new
 * Toast on each call.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 *<b>功能描述：</b>Toast 创建工具类</br>
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void shortShow(Context context, String msg) {

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int overloads take a string resource ID, not a number to display.
     */
    public static void shortShow(Context context, int msg_resId) {

        Toast.makeText(context, msg_resId, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(Context context, String msg) {

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void longShow(Context context, int msg_resId) {

        Toast.makeText(context, msg_resId, Toast.LENGTH_LONG).show();
    }
}
