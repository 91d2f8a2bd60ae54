package com.mob;

import android.content.Context;

/**
 * 替身（stand-in）：MobSDK 不可获得，这里只按应用的调用写出 init(Context)。
 * 它不连任何服务器，只记下应用的 Context，供 ShareSDK 替身保存微信用户。
 */
public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * init 之前为 null。
     */
    public static Context getContext() {
        return sContext;
    }
}
