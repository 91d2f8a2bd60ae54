package com.torvatix.topstockrights.net.resultData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 列表所依赖的解析规则：分页的页数与下一页、缺少 data 时解析失败、上传结果的图片地址
 */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void pagedRepliesGivePageCountAndNextPage() {
        HotNewsRespParser news = new HotNewsRespParser();
        assertTrue(news.parse(mContext, "{\"code\":200,\"message\":\"ok\",\"data\":{\"page_count\":3,"
                + "\"next_page\":2,\"news_list\":[{\"news_id\":\"7\",\"news_name\":\"标题\",\"creat_time\":\"2024-01-02\"}]}}"));
        assertEquals("3", news.getPageCount());
        assertEquals("2", news.getNextPage());
        assertEquals(1, news.getNewsInfoList().size());
        assertEquals("7", news.getNewsInfoList().get(0).getNewsId());
        assertEquals("2024-01-02", news.getNewsInfoList().get(0).getCreateTime());

        // 商品列表：最后一页之后下一页大于页数，列表为空
        ProductsRespParser products = new ProductsRespParser();
        assertTrue(products.parse(mContext, "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"page_count\":\"2\","
                + "\"next_page\":\"3\",\"goodsList\":[]}}"));
        assertEquals("2", products.getPageCount());
        assertEquals("3", products.getNextPage());
        assertTrue(products.getProductInfoList().isEmpty());
    }

    @Test
    public void replyWithoutDataFails() {
        HotNewsRespParser news = new HotNewsRespParser();
        assertFalse(news.parse(mContext, "{\"code\":200,\"message\":\"ok\"}"));

        UploadRespParser upload = new UploadRespParser();
        assertFalse(upload.parse(mContext, "{\"code\":200,\"message\":\"ok\",\"data\":null}"));
        assertNull(upload.getImageUrl());
    }

    @Test
    public void uploadReplyGivesImageUrl() {
        UploadRespParser upload = new UploadRespParser();
        assertTrue(upload.parse(mContext, "{\"code\":200,\"message\":\"ok\","
                + "\"data\":{\"image_url\":\"http://127.0.0.1:8080/uploads/a.jpg\"}}"));
        assertEquals("http://127.0.0.1:8080/uploads/a.jpg", upload.getImageUrl());
    }
}
