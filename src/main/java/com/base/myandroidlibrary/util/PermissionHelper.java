/*
 * Checks runtime permissions for camera and storage access, with numeric codes paired by name with
 * each permission constant.
 */
package com.base.myandroidlibrary.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

public class PermissionHelper {

    public static final String CAMERA       = Manifest.permission.CAMERA;
    public static final String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public final static class Code {
        public final static int CAMERA = 100;
        public final static int READ_STORAGE = 101;
        public final static int WRITE_STORAGE = 102;
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        // Before Android 6.0 permissions are granted at install time, so nothing is reported as
        // denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        // Only a plain PERMISSION_DENIED result counts; other non-granted results from
        // PermissionChecker give false.
        return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
