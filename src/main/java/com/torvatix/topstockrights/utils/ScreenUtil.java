/*
 * Returns the screen width by delegating to SystemServiceUtil.getScreenW with the given Context.
 */
package com.torvatix.topstockrights.utils;

import android.content.Context;

import com.base.myandroidlibrary.util.SystemServiceUtil;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return SystemServiceUtil.getScreenW(context);
    }
}
