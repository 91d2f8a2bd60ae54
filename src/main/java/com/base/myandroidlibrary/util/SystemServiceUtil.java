/*
 * Reads the screen size from a Context's display metrics and inflates layouts into a parent view.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * <b>功能描述：</b>系统服务相关工具</br>
 */
public class SystemServiceUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽高(px)：x为宽，y为高
     */
    public static void getScreenWH(Context context, Point pt) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Fills the caller's Point, so one Point can be reused across calls.
        pt.set(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 把布局加载并添加到root中，之后可在root上findViewById
     */
    public static void inflate(int layoutRes, Context context, ViewGroup root) {
        // attachToRoot is true, so the inflated views are added to root immediately.
        LayoutInflater.from(context).inflate(layoutRes, root, true);
    }

    public static void inflate2(int layoutRes, Context context, ViewGroup root) {
        // Behaves exactly like inflate.
        inflate(layoutRes, context, root);
    }
}
