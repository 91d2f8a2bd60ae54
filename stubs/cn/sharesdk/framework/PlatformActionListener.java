package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 替身（stand-in）：ShareSDK 不可获得，这是按应用的调用写出的回调接口。
 * Platform 替身在主线程回调它。
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
