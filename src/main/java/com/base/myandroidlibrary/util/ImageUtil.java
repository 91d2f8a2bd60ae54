/*
 * Thin wrapper over View.setBackground, a method available from API level 16.
 */
package com.base.myandroidlibrary.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * <b>功能描述：</b>图片工具类</br>
 */
public class ImageUtil {

    /**
     * 设置View背景，drawable为null时清除背景
     */
    public static void setBackground(Drawable drawable, View view) {
        view.setBackground(drawable);
    }
}
