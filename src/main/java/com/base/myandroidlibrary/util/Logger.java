/*
 * Forwards debug and error messages unchanged to android.util.Log under the given tag.
 */
package com.base.myandroidlibrary.util;

import android.util.Log;

/**
 * <b>功能描述：</b>日志输出</br>
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
