/*
 * Opens a remote file as a stream synchronously, using the shared client.
 */
package com.base.httplibrary.utils;

import com.base.httplibrary.service.WorkStation;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @Desc: PDF文件工具
 */
public class PDFUtil {

    /**
     * 在调用者的线程里打开远程PDF的数据流，失败时返回null
     */
    public static InputStream getStream(String url) {
        try {
            // execute blocks, so call this off the main thread.
            Response response = WorkStation.sClient.newCall(new Request.Builder().url(url).build()).execute();
            if (response.isSuccessful()) {
                // The caller owns the stream, and closing it releases the response.
                return response.body().byteStream();
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
