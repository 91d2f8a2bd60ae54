/*
 * Sends HTTP requests through one shared OkHttpClient on its background threads and posts each
 * outcome to the main thread through a Handler on the main Looper. add turns an OkHttpRequestData
 * into a GET or form POST, while enqueue takes any ready Request, so other classes reuse the same
 * client and delivery path.
 */
package com.base.httplibrary.service;

import android.os.Handler;
import android.os.Looper;

import com.base.httplibrary.http.HttpMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Desc: 用OkHttp在后台线程执行请求，结果回到主线程
 */
public class WorkStation {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * Public so other utilities share its connection pool and threads.
     */
    public static final OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public void add(OkHttpRequestData data) {
        Request.Builder builder = new Request.Builder().url(data.getUrl());
        if (data.getMethod() == HttpMethod.POST) {
            // For POST the data bytes must be present and already form-encoded.
            builder.post(RequestBody.create(FORM, data.getData()));
        }
        enqueue(builder.build(), data.getBaseRequest(), data.getResponse());
    }

    /**
     * 执行请求，任何响应体都交给success，由解析类判断业务结果；联网失败交给fail
     */
    public static void enqueue(Request request, final BaseRequest baseRequest, final BaseResponse response) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The exception message can be null.
                        response.fail(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                // Read here on the worker thread: string() blocks, loads the whole body and closes
                // it.
                final String body = resp.body().string();
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.success(baseRequest, body);
                    }
                });
            }
        });
    }
}
