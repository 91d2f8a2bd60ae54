/*
 * authorize and share finish at once without opening WeChat; share ignores its params, and onError
 * and onCancel are never called.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

/**
 * 替身（stand-in）：ShareSDK 不可获得，这里只按应用的调用写出授权与分享。
 * 不连微信：authorize() 以一个本机编出并保存的微信用户（userID、nickname、icon）完成，
 * share(ShareParams) 直接完成。回调都投递到主线程，因为调用者在回调里改动视图。
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    private static final String PREF_NAME = "sharesdk_standin";
    private static final String KEY_USER_ID = "userID";
    /**
     * 没有 Context（MobSDK 未初始化）时，用户只保存在进程里。
     */
    private static String sUserId;

    private PlatformActionListener mListener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * 授权：用户已在本机编出则沿用，否则编一个并保存。
     */
    public void authorize() {
        final HashMap<String, Object> res = new HashMap<>();
        res.put("userID", userId());
        deliver(ACTION_AUTHORIZING, res);
    }

    public PlatformDb getDb() {
        String userId = userId();
        return new PlatformDb(userId, "微信用户" + userId.substring(userId.length() - 4), "");
    }

    public void share(ShareParams params) {
        deliver(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void deliver(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, res);
            }
        });
    }

    private static synchronized String userId() {
        Context context = MobSDK.getContext();
        if (context == null) {
            if (sUserId == null) {
                sUserId = newUserId();
            }
            return sUserId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String userId = sp.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = newUserId();
            sp.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }

    private static String newUserId() {
        return "wx" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 分享内容；替身只记下它们。
     */
    public static class ShareParams {
        private int mShareType;
        private String mTitle;
        private String mText;
        private String mUrl;
        private Bitmap mImageData;

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }
    }
}
