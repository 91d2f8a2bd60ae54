package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * 替身（stand-in）：ShareSDK 的微信好友平台不可获得，这里只按应用的调用写出 NAME。
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
