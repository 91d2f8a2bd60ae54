package com.base.httplibrary.http;

/**
 * @Desc: 通信方式
 */
public enum HttpMethod {
    GET, POST
}
