/*
 * Turns a request object's parameter list into a dispatched HTTP call. The initData overloads
 * choose POST or GET and can replace the shared base URL, then pass to setRequestData.
 * setRequestData joins the static base URL with the relative path, encodes the parameters into
 * body bytes, logs the call and hands it to one WorkStation shared by all instances. The base URL
 * and the token are static, so a value set by any caller applies to every later request, including
 * the token lookup in TokenRequestData.
 */
package com.base.httplibrary.service;

import android.util.Log;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.http.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * @Desc: get（和post）请求统一入口,其他请求分支皆由此衍生
 */
public class HttpApiProvider {

    private final static String ENCODING = "utf-8";
    private static final String TAG = "httpRequest";
    /**
     * Static, so requests from every provider instance pass through the add method of this single
     * WorkStation.
     */
    private static WorkStation sWorkStation = new WorkStation();
    /**
     * Read by TokenRequestData each time it builds parameters; a null, empty or all-space value
     * means no token pair is sent.
     */
    private static String sTokenId;
    /**
     * Prepended as is to every relative url in setRequestData, so it must be set before the first
     * request.
     */
    private static String sGlobalUrl;

    public static String getsTokenId() {
        return sTokenId;
    }

    public static void setsTokenId(String sTokenId) {
        HttpApiProvider.sTokenId = sTokenId;
    }

    public static String getsGlobalUrl() {
        return sGlobalUrl;
    }

    public static void setsGlobalUrl(String sGlobalUrl) {
        HttpApiProvider.sGlobalUrl = sGlobalUrl;
    }

    /**
     * 将数据进行url编码，如果参数没数据则返回空数据
     *
     * @param nvList 参数列表
     * @return 经URL编码后的字节数据
     */
    private static byte[] encodeParam(List<RequestArguments> nvList) {
        byte[] data;
        // Joins pairs as key=value with "&", each side URL-encoded in UTF-8; e.g. [("token","a
        // b"),("device_id","2")] gives "token=a+b&device_id=2". A null or empty list gives a
        // zero-length array.
        if (nvList != null && !nvList.isEmpty()) {
            StringBuilder buffer = new StringBuilder();
            try {
                int position = 0;
                for (RequestArguments pairs : nvList) {
                    buffer.append(URLEncoder.encode(pairs.getKey(), ENCODING)).append("=").append(URLEncoder.encode(pairs.getValue(), ENCODING));
                    // The separator is left off after the last pair; position counts pairs because
                    // the for-each loop has no index.
                    if (position != nvList.size() - 1) {
                        buffer.append("&");
                    }
                    position++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            data = buffer.toString().getBytes();
        } else {
            data = "".getBytes();
        }
        return data;
    }

    /**
     * 将数据改为get请求方式，不经过post请求方式，  用urlEncode编码过
     *
     * @param nvList 参数列表
     * @return 以"?"开头的查询字符串，参数为空时返回""
     */
    private String encodeParamToString(List<RequestArguments> nvList) {
        String data;
        // Same encoding as encodeParam with a leading "?", so the result can be appended to a GET
        // path; the pairs above give "?token=a+b&device_id=2", and an empty list adds nothing to
        // the url.
        if (nvList != null && !nvList.isEmpty()) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("?");
            try {
                int position = 0;
                for (RequestArguments pairs : nvList) {
                    buffer.append(URLEncoder.encode(pairs.getKey(), ENCODING)).append("=").append(URLEncoder.encode(pairs.getValue(), ENCODING));
                    if (position != nvList.size() - 1) {
                        buffer.append("&");
                    }
                    position++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            data = buffer.toString();
        } else {
            data = "";
        }
        return data;
    }

    /**
     * @param request
     * @param url
     * @Desc:以post方法请求
     */
    protected void initData(BaseRequest request, String url, BaseResponse response) {
        // Keeps whatever base URL is already stored.
        setRequestData(request, url, response, HttpMethod.POST);
    }

    /**
     * @param request
     * @param globalUrl 基础全局URL
     * @param url
     * @Desc:以post方法请求
     */
    protected void initData(BaseRequest request, String globalUrl, String url, BaseResponse response) {
        // Replaces the shared base URL for this request and every later one.
        setsGlobalUrl(globalUrl);
        setRequestData(request, url, response, HttpMethod.POST);
    }

    /**
     * @param request
     * @param url
     * @param isPost  true:以post方法请求
     *                false：以get方法请求
     */
    protected void initData(BaseRequest request, String url, BaseResponse response, boolean isPost) {
        // For GET, the parameters are built here and appended to the path as a query string;
        // setRequestData still encodes them into the data bytes for every method.
        if (isPost) {
            setRequestData(request, url, response, HttpMethod.POST);
        } else {
            setRequestData(request, url + encodeParamToString(request.buildRequestData()), response, HttpMethod.GET);
        }
    }

    /**
     * @param request
     * @param globalUrl 基础全局URL
     * @param url
     * @param isPost    true:以post方法请求
     *                  false以get方法请求
     */
    protected void initData(BaseRequest request, String globalUrl, String url, BaseResponse response, boolean isPost) {
        // Same branching as the overload above, after replacing the shared base URL.
        setsGlobalUrl(globalUrl);
        if (isPost) {
            setRequestData(request, url, response, HttpMethod.POST);
        } else {
            setRequestData(request, url + encodeParamToString(request.buildRequestData()), response, HttpMethod.GET);
        }
    }

    /**
     * 数据请求总入口
     *
     * @param request  请求基类
     * @param url      请求地址，拼接在全局URL之后
     * @param response 请求回调
     * @param method   请求方式 post/get
     */
    private void setRequestData(BaseRequest request, String url, BaseResponse response, HttpMethod method) {
        // Each call gets its own OkHttpRequestData holding request, full url, callback, method and
        // body. buildRequestData runs again for the body and for the log check, so it must give
        // the same parameters on every call.
        OkHttpRequestData okHttpRequest = new OkHttpRequestData();
        // 绑定当前调用者
        okHttpRequest.setBaseRequest(request);
        // 设置URL
        okHttpRequest.setUrl(getsGlobalUrl() + url);
        // 设置回调
        okHttpRequest.setResponse(response);
        // 通信方式,GET或POST
        okHttpRequest.setMethod(method);
        // 请求数据
        okHttpRequest.setData(encodeParam(request.buildRequestData()));

        // 日志中不输出查询参数和请求数据内容，避免泄露token
        String logUrl = okHttpRequest.getUrl();
        // Cuts the query off; e.g. "base/list?token=abc" is logged as "base/list".
        int queryStart = logUrl.indexOf('?');
        if (queryStart >= 0) {
            logUrl = logUrl.substring(0, queryStart);
        }
        // An empty parameter list logs only the url; otherwise the byte length of the encoded body
        // is added, but not its content.
        if (request.buildRequestData().isEmpty()) {
            Log.d(TAG, "request: url = "
                    + logUrl);
        } else {
            Log.d(TAG, "request: url = "
                    + logUrl + " data length = "
                    + okHttpRequest.getData().length);
        }
        // 添加请求
        startHttp(okHttpRequest);
    }

    private void startHttp(OkHttpRequestData request) {
        // Passes the fully built request to the shared WorkStation; nothing is returned to the
        // caller.
        sWorkStation.add(request);
    }
}
