package com.torvatix.topstockrights.net.resultData;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 列表所依赖的解析规则：缺少 data 时解析失败（替身服务器的回复总带 data，各界面的测试走不到这里）
 */
@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void replyWithoutDataFails() {
        HotNewsRespParser news = new HotNewsRespParser();
        // Code 200 alone is not enough: without data, parse must return false.
        assertFalse(news.parse(mContext, "{\"code\":200,\"message\":\"ok\"}"));
    }
}
