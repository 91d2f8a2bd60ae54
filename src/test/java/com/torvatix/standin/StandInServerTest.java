package com.torvatix.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.service.HttpApiProvider;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.LoginRequestData;
import com.torvatix.topstockrights.net.requestData.SendSMSRequestData;
import com.torvatix.topstockrights.net.requestHttp.LoginRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.SendSMSRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.UserRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.LoginRespParser;
import com.torvatix.topstockrights.net.resultData.UserRespParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 应用自己的请求类经 HttpApiProvider 发往替身服务器：发验证码、用服务器记下的验证码登录、取用户信息
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInServer.start();
        // MyApplication.onCreate 从这个设置取得接口地址
        System.setProperty("topstockrights.server", sServer.getApiBase());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty("topstockrights.server");
        HttpApiProvider.setsTokenId(null);
    }

    /** 等到回调在主线程上执行完，返回服务器的应答 */
    private static String await(Reply holder) throws InterruptedException {
        for (int i = 0; i < 1000 && holder.result == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no reply", holder.result);
        return holder.result;
    }

    private static class Reply implements BaseResponse {
        String result;

        @Override
        public void success(BaseRequest request, String result) {
            this.result = result;
        }

        @Override
        public void fail(String errorMsg) {
            result = "fail: " + errorMsg;
        }
    }

    @Test
    public void smsLoginThenUserInfo() throws Exception {
        assertEquals(sServer.getApiBase(), HttpApiProvider.getsGlobalUrl());

        SendSMSRequestData sms = new SendSMSRequestData();
        sms.setTelephone("13800000000");
        Reply sent = new Reply();
        new SendSMSRequestHttp(sms, sent);
        assertTrue(new BaseRespParser().parse(RuntimeEnvironment.getApplication(), await(sent)));

        LoginRequestData login = new LoginRequestData();
        login.setLoginType(LoginRequestData.SMS_TYPE);
        login.setTelephone("13800000000");
        login.setPhoneCode(sServer.lastSmsCode("13800000000"));
        login.setDeviceId(GlobalData.sDeviceId);
        Reply loggedIn = new Reply();
        new LoginRequestHttp(login, loggedIn);
        LoginRespParser loginParser = new LoginRespParser();
        assertTrue(loginParser.parse(RuntimeEnvironment.getApplication(), await(loggedIn)));

        HttpApiProvider.setsTokenId(loginParser.getToken());
        GlobalData.sUserId = loginParser.getUid();
        Reply info = new Reply();
        new UserRequestHttp(new BasicRequestData(), info);
        UserRespParser userParser = new UserRespParser();
        assertTrue(userParser.parse(RuntimeEnvironment.getApplication(), await(info)));
        assertEquals(loginParser.getUid(), userParser.getUserInfo().getUid());
        assertEquals("13800000000", userParser.getUserInfo().getPhone());
        assertEquals("0", userParser.getUserInfo().getUserRole());
    }
}
