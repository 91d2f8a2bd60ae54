/*
 * Holds one request parameter; getValue turns a null value into an empty string, but getKey
 * returns the stored key unchanged, even null.
 */
package com.base.httplibrary.basedata;

/**
 * @Desc: 请求参数键值对
 */
public class RequestArguments {

    private String mKey;
    private String mValue;

    public RequestArguments(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * 调用者可能传入null，按空字符串发送
     */
    public String getValue() {
        return mValue == null ? "" : mValue;
    }
}
