/*
 * Static helpers: a Uri-to-path lookup through FileUtil's singleton, which may copy content or
 * return null, and a storage check.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.base.httplibrary.utils.FileUtil;

/**
 * <b>功能描述：</b>常用工具</br>
 */
public class Utility {

    /**
     * 由Uri得到本地文件路径
     */
    public static String getRealFilePath(Context context, Uri uri) {
        return FileUtil.getInstance().getFilePath(context, uri);
    }

    /**
     * SD卡是否可用
     */
    public static boolean isSDcardOK() {
        // Read-only mounts report a different state and give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
