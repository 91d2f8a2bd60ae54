/*
 * Parses a JSON response body and acts on its "code" field. The success value runs the subclass
 * hook more(); any other value goes to failHandler, which may toast the "message" field. A
 * token-expiry code also notifies one static listener shared by all parsers before either branch
 * runs. The parsed code and message stay on the instance, so isOK, getResult and getResultMsg can
 * read them after parse returns.
 */
package com.base.httplibrary.service;

import android.content.Context;
import android.widget.Toast;

import com.base.httplibrary.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc:响应结果解析类<br> 
 * 将返回的json字符串转换为JSON对象，<br>
 * 然后解析其中的关键字：字段名code,用于标示业务成功或失败<br>
 * 如果成功，则调用  {@link RespParser#more(Context, JSONObject)} 方法<br>
 * 具体实现由各子类重写
 */
public class RespParser {

    private static final String REQ_RESULT_OK = "200";
    private static final String REQ_TOKEN_OVERDUE = "803";

    /**
     * Null before parse; after it, a missing field gives "" rather than null, because optString
     * yields "" and StrUtil.fromJsonStr maps the text "null" to "".
     */
    protected String mResult;
    protected String mResultMsg;
    /**
     * Static, so one listener set anywhere receives token-expiry notices from every parser
     * instance.
     */
    private static On803ResponseListener m803Listener;
    /**
     * 是否执行失败时Toast
     */
    protected boolean mToast = true;
    private static int sConnectFailToastStrResId;
    private static int sRespCodeErrToastStrResId;
    
    public static void setM803Listener(On803ResponseListener m803Listener) {
        RespParser.m803Listener = m803Listener;
    }
    /**
     * 设置联网失败提示信息, 如"联网失败，请重试!"
     * @param connectFailToastStrResId 联网失败提示信息的资源Id
     */
    public static void setConnectFailToastStrResId(int connectFailToastStrResId) {
        RespParser.sConnectFailToastStrResId = connectFailToastStrResId;
    }
    
    /**
     * 设置响应异常提示信息， 如"当前数据发生异常!"
     * @param respCodeErrToastStrResId 响应信息异常提示信息的资源Id
     */
    public static void setRespCodeErrToastStrResId(int respCodeErrToastStrResId) {
        RespParser.sRespCodeErrToastStrResId = respCodeErrToastStrResId;
    }
    
    /**
     * 是否执行失败时Toast
     */
    public boolean isToast() {
        return mToast;
    }
    
    public RespParser() {
        
    }

    /**
     * 构造函数
     * @param toast 是否执行失败时Toast
     */
    public RespParser(boolean toast) {
        mToast = toast;
    }

    /**
     * @param toast 是否执行失败时Toast
     */
    public void setToast(boolean toast) {
        mToast = toast;
    }

    /**
     * 响应结果
     */
    public String getResult() {
        return mResult;
    }

    /**
     * 业务逻辑是否执行成功
     * @return 响应码为成功时返回true
     */
    public boolean isOK() {
        return REQ_RESULT_OK.equals(mResult) ;
    }
    
    /**
     * 异常消息
     */
    public String getResultMsg() {
        return mResultMsg;
    }

    /**
     * 解析
     * @param context Android应用上下文环境
     * @param result 响应的json字符串
     * @return 解析并处理成功时返回true
     */
    public boolean parse(Context context,String result) {
        // ok becomes true only when more() finishes or failHandler returns true. Invalid JSON
        // prints the trace and returns false; any other exception, including one thrown by more(),
        // also toasts its message when mToast is set.
        boolean ok = false;
        try {
            JSONObject jo = new JSONObject(result);
            mResult = StrUtil.fromJsonStr(jo.optString("code"));
            mResultMsg = StrUtil.fromJsonStr(jo.optString("message"));
            // Token过期回调
            if (REQ_TOKEN_OVERDUE.equals(mResult)) {
                // The expiry check does not return, so the code still reaches failHandler, because
                // it is not the success code.
                if (m803Listener != null) {
                    m803Listener.onReceive();
                }
            }
            if (isOK()) {
                more(context, jo);
                ok = true;
            } else {
                ok = failHandler(context);
            }
        } catch (JSONException e) {
             e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if (mToast) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return ok;
    }

    /**
     * Returns false so that parse reports failure; a subclass can override it to handle a code
     * itself and return true.
     */
    protected boolean failHandler(Context context) {
        if (mToast) {
            Toast.makeText(context, mResultMsg, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    
    /**
     * 成功的情况下更多的处理
     * @param context
     * @param jo
     * @throws Exception
     */
    protected void more(Context context,JSONObject jo) throws Exception {
    }
    
    /**
     * Called with no arguments each time a parsed code equals the token-expiry code.
     */
    public interface On803ResponseListener {
        void onReceive();
    }
}
