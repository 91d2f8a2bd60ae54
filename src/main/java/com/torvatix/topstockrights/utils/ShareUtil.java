/*
 * Shares a web page with a title, text and link through the ShareSDK Wechat platform and reports
 * the outcome to the given listener.
 */
package com.torvatix.topstockrights.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享网页到微信
 */
public class ShareUtil {

    public static void shareWebpager(String title, String text, String url, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // The listener is attached before share is called so that it is already in place for the
        // result callback.
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }
}
