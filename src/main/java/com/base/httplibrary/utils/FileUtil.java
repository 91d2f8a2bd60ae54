/*
 * Resolves a picked image Uri to a file path and uploads an image as a multipart form. getFilePath
 * tries a file Uri's own path, then the media DATA column, then copies the content into the cache
 * directory, and returns null on failure. uploadMultiFile sends through WorkStation.enqueue with
 * no BaseRequest, so its success callback receives null as the request.
 */
package com.base.httplibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;
import com.base.httplibrary.service.WorkStation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Desc: 文件工具：取得选中图片的本地路径，上传图片
 */
public class FileUtil {

    private static final String UPLOAD_PATH = "/Upload/uploadImage";
    private static FileUtil sInstance;

    private FileUtil() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized FileUtil getInstance() {
        if (sInstance == null) {
            sInstance = new FileUtil();
        }
        return sInstance;
    }

    /**
     * 由Uri得到本地文件路径；内容提供者不给路径时复制到缓存目录
     */
    public String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // No row, a missing column (index -1) or a null value all fall through to the copy
                // step.
                if (cursor.moveToFirst() && index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // Named from the current time with a .jpg suffix, whatever the source format.
            File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 以multipart方式上传图片（字段file），服务器的JSON交给回调
     */
    public void uploadMultiFile(String filePath, BaseResponse response) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The token part is added only when a token is present.
        if (!StrUtil.isNull(HttpApiProvider.getsTokenId())) {
            body.addFormDataPart("token", HttpApiProvider.getsTokenId());
        }
        // A null path becomes an empty one rather than throwing here.
        File file = new File(filePath == null ? "" : filePath);
        // The file is read later, when OkHttp writes the body on its worker thread.
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        Request request = new Request.Builder()
                .url(HttpApiProvider.getsGlobalUrl() + UPLOAD_PATH)
                .post(body.build())
                .build();
        WorkStation.enqueue(request, null, response);
    }
}
