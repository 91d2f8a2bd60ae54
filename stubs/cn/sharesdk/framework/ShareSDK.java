/*
 * Only Wechat.NAME yields a platform here; any other name gives null.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * 替身（stand-in）：ShareSDK 不可获得，这里只按应用的调用写出 getPlatform(String)。
 * 只认得微信（Wechat.NAME），其他名字返回 null。
 */
public class ShareSDK {
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
