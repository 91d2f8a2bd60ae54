/*
 * Keeps a static list of live activities. Adding twice stores a duplicate, removing deletes only
 * the first match, and references are held until removed.
 */
package com.base.myandroidlibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>记录当前存活的Activity</br>
 */
public class ActivityCollertor {

    private static final List<Activity> sActivities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }
}
