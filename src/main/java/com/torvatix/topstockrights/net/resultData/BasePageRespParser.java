package com.torvatix.topstockrights.net.resultData;

/**
 * 分页列表解析的基类。子类自己读取 data 里的列表；
 * 页数与下一页（page_count、next_page）目前没有调用者读取，这里不解析。
 */
public class BasePageRespParser extends BaseRespParser {
}
