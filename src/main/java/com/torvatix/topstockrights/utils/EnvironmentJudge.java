/*
 * Picks the environment once, from the APK's debuggable flag, and stores it in GlobalData.sConfig
 * for the rest of the app; until judge runs, that field keeps whatever it held before.
 */
package com.torvatix.topstockrights.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.torvatix.topstockrights.GlobalData;

/**
 * 类描述：环境判断类，决定使用哪个环境
 *
 */
public class EnvironmentJudge {

    public static void judge(Context context) {

        GlobalData.sConfig = (isApkInDebug(context) ? new DebugEnvConfig() : new ReleaseEnvConfig());

    }


    private static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The build sets FLAG_DEBUGGABLE for debuggable APKs; if reading it fails, the release
            // config is chosen.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
