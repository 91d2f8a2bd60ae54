package com.torvatix.topstockrights;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.base.httplibrary.service.HttpApiProvider;
import com.base.httplibrary.service.WorkStation;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.net.resultData.UserRespParser;
import com.torvatix.topstockrights.utils.MySharePreference;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * 测试的公共部分：启动替身服务器，等应用的请求与回调走完，像应用那样登录一个用户
 */
public final class StandInApp {

    private StandInApp() {
    }

    /** 启动替身服务器，并让应用指向它（每个测试类一次） */
    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("topstockrights.server", server.getApiBase());
        return server;
    }

    /** 每个测试前：进程里的登录状态回到未登录 */
    public static void loggedOut() {
        GlobalData.mLogin = false;
        GlobalData.sUserId = null;
        GlobalData.sUserInfo = null;
        HttpApiProvider.setsTokenId(null);
    }

    /** 执行主线程上到期的任务，直到没有进行中的请求、也没有新的回调 */
    public static void settle() {
        for (int quiet = 0, i = 0; quiet < 3 && i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            boolean busy = WorkStation.sClient.dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            sleep();
        }
    }

    /** 等到条件成立 */
    public static void until(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** 启动界面，走完它的请求 */
    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), activityClass);
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent());
    }

    /** 最近被启动的界面的Intent */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * 以手机号登录（服务器记下的短信验证码），role 非空时经问卷页面设定角色（"1" 理财师，"2" 投资客）；
     * 然后像 LoginActivity 和 MainActivity 那样保存并恢复登录状态，并取回用户信息
     */
    public static String loginAs(StandInServer server, String phone, String role) throws Exception {
        post(server.getApiBase() + "/Sms/pushPhoneCode", "phone=" + phone);
        JSONObject data = new JSONObject(post(server.getApiBase() + "/User/login", "loginType=2&phone="
                + phone + "&phone_code=" + server.lastSmsCode(phone) + "&device_id=2")).getJSONObject("data");
        String token = data.getString("token");
        String uid = data.getString("uid");
        if (role != null) {
            post(server.getBase() + ("2".equals(role) ? "/Web/demo/approve.html" : "/Web/demo/problem.html"), "uid=" + uid);
        }
        MySharePreference preference = new MySharePreference(RuntimeEnvironment.getApplication());
        preference.setString(MySharePreference.KEY_TOKEN, token);
        preference.setString(MySharePreference.KEY_UID, uid);
        GlobalData.mLogin = true;
        GlobalData.sUserId = uid;
        HttpApiProvider.setsTokenId(token);
        UserRespParser parser = new UserRespParser();
        assertTrue(parser.parse(RuntimeEnvironment.getApplication(),
                post(server.getApiBase() + "/User/getUserInfo", "token=" + URLEncoder.encode(token, "UTF-8") + "&uid=" + uid)));
        GlobalData.sUserInfo = parser.getUserInfo();
        return uid;
    }

    /** 直接向替身服务器提交表单 */
    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
