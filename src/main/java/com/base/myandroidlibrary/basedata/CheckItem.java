/*
 * Exposes one option's text; the field starts null and has no setter here.
 */
package com.base.myandroidlibrary.basedata;

/**
 * 单选列表对话框的一项
 */
public class CheckItem {

    private String content;

    public String getContent() {
        return content;
    }
}
