/*
 * Robolectric tests of the login and phone-binding screens against a StandInServer, which is
 * started once per class and stopped after the last test. Each test begins logged out. Tests type
 * into fields, click views, read the SMS code the server recorded for a phone, then check the
 * started Intent, GlobalData's login flag and user id, the saved preferences and the token held by
 * HttpApiProvider. In the WeChat path, tapping iv_weixin for an unbound user opens
 * LoginBindActivity with the bind data; bindPhone completes the binding, after which the same tap
 * logs in directly.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.assertStarted;
import static com.torvatix.topstockrights.StandInApp.click;
import static com.torvatix.topstockrights.StandInApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.httplibrary.service.HttpApiProvider;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.utils.MySharePreference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * 登录与绑定手机号（B1–B7），对着替身服务器，像用户那样点
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Shared by every test: it is set in startServer and stopped once after the last test, and
     * tests use it both to read sent SMS codes and to reach the API base.
     */
    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        // Clears the session before each test, so GlobalData.mLogin starts false and no saved uid
        // carries over.
        StandInApp.loggedOut();
    }

    @Test
    public void b1_sendSmsCodeCountsDownAndIgnoresTapsMeanwhile() {
        LoginActivity login = StandInApp.launch(LoginActivity.class);
        TextView send = login.findViewById(R.id.tv_send_verification_code);
        type(login, R.id.et_phone_number, "13800000001");
        click(login, R.id.tv_send_verification_code);
        assertEquals(login.getString(R.string.hint_send_sms_success), ShadowToast.getTextOfLatestToast());
        String code = sServer.lastSmsCode("13800000001");
        assertNotNull(code);
        // A successful send starts the countdown label at 60 seconds.
        assertEquals("获取验证码(60)", send.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of main-looper time ticks the label down by one.
        assertEquals("获取验证码(59)", send.getText().toString());
        click(login, R.id.tv_send_verification_code);
        // A tap during the countdown sends nothing new, so the server's last code for the phone is
        // unchanged.
        assertEquals(code, sServer.lastSmsCode("13800000001"));

        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        // After 60 seconds in total the label returns to its plain text.
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void b1_emptyPhoneIsRefusedWithToast() {
        LoginActivity login = StandInApp.launch(LoginActivity.class);
        click(login, R.id.tv_send_verification_code);
        assertEquals(login.getString(R.string.toast_input_phone_number), ShadowToast.getTextOfLatestToast());
        // An empty phone number is refused with a toast and starts no countdown.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_send_verification_code)).getText().toString());
    }

    @Test
    public void b2_phoneLoginSavesSessionAndOpensMain() throws Exception {
        LoginActivity login = StandInApp.launch(LoginActivity.class);
        type(login, R.id.et_phone_number, "13800000002");
        click(login, R.id.tv_send_verification_code);
        type(login, R.id.et_verify_code, sServer.lastSmsCode("13800000002"));
        click(login, R.id.btn_start);

        assertStarted(MainActivity.class);
        assertTrue(GlobalData.mLogin);
        MySharePreference preference = new MySharePreference(login);
        String token = preference.getString(MySharePreference.KEY_TOKEN);
        // The token saved in preferences is the one HttpApiProvider sends, and the saved uid
        // matches GlobalData.sUserId.
        assertEquals(token, HttpApiProvider.getsTokenId());
        assertEquals(preference.getString(MySharePreference.KEY_UID), GlobalData.sUserId);
        // Asking the server about this token confirms it belongs to the phone that logged in.
        JSONObject user = userInfo(token);
        assertEquals("13800000002", user.getString("phone"));
        assertEquals(GlobalData.sUserId, user.getString("uid"));
    }

    @Test
    public void b2_wrongCodeShowsServerMessage() {
        LoginActivity login = StandInApp.launch(LoginActivity.class);
        type(login, R.id.et_phone_number, "13800000003");
        click(login, R.id.tv_send_verification_code);
        // Chooses a code that differs from the one sent: "111111" if the server sent "000000",
        // otherwise "000000".
        type(login, R.id.et_verify_code, "000000".equals(sServer.lastSmsCode("13800000003")) ? "111111" : "000000");
        click(login, R.id.btn_start);

        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalData.mLogin);
        // A wrong code shows the server's message verbatim, leaves the user logged out and starts
        // no screen.
        assertNull(StandInApp.nextStarted());
    }

    @Test
    public void b3_weChatUnboundGoesToBindAndBoundLogsIn() throws Exception {
        LoginActivity login = StandInApp.launch(LoginActivity.class);
        click(login, R.id.iv_weixin);
        Intent bind = assertStarted(LoginBindActivity.class);
        // An unbound WeChat user is sent to binding with login type "3" and bind data whose JSON
        // has a userID.
        assertEquals("3", bind.getStringExtra(LoginBindActivity.KEY_LOGIN_TYPE));
        assertTrue(new JSONObject(bind.getStringExtra(LoginBindActivity.KEY_BIND_PHONE_DATA)).has("userID"));
        assertFalse(GlobalData.mLogin);

        // Once the phone is bound, the test logs out and taps WeChat again, which must go straight
        // to MainActivity with the same uid.
        String uid = bindPhone(bind, "13800000004");
        StandInApp.loggedOut();
        login = StandInApp.launch(LoginActivity.class);
        click(login, R.id.iv_weixin);
        assertStarted(MainActivity.class);
        assertTrue(GlobalData.mLogin);
        assertEquals(uid, GlobalData.sUserId);
        assertEquals(uid, new MySharePreference(login).getString(MySharePreference.KEY_UID));
    }

    @Test
    public void b4_lawOpensPdfScreenWhichLoadsTheFile() {
        LoginActivity login = StandInApp.launch(LoginActivity.class);
        click(login, R.id.tv_law);
        Intent intent = assertStarted(PdfActivity.class);
        assertEquals(R.string.label_law, intent.getIntExtra(PdfActivity.KEY_ACT_TITLE, 0));
        // The law link passes the title as a resource id and selects the file by cid "4".
        assertEquals("4", intent.getStringExtra(PdfActivity.KEY_PDF_CID));

        PdfActivity pdf = StandInApp.launch(PdfActivity.class, intent);
        // The title view comes from the library's layout, so its id is taken from that library's
        // R.
        assertEquals(login.getString(R.string.label_law),
                ((TextView) pdf.findViewById(com.base.myandroidlibrary.R.id.tv_left_title)).getText().toString());
        // 文件交给 PDF 视图后，pdfium 的本地库在这台 JVM 上载入不了：视图报错，返回键不再被挡住
        StandInApp.until("the PDF view got the stream", () -> "加载错误".equals(ShadowToast.getTextOfLatestToast()));
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void b5_closeFinishesAndClearIconsEmptyTheirFields() {
        assertClearIconsAndClose(StandInApp.launch(LoginActivity.class));
        // Both screens use the same field, clear-icon and title ids, so one check covers both.
        assertClearIconsAndClose(StandInApp.launch(LoginBindActivity.class, weChatBindIntent()));
    }

    @Test
    public void b6_bindScreenSendsSmsCode() {
        LoginBindActivity bind = StandInApp.launch(LoginBindActivity.class, weChatBindIntent());
        type(bind, R.id.et_phone_number, "13800000006");
        click(bind, R.id.tv_send_verification_code);
        assertEquals(bind.getString(R.string.hint_send_sms_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(sServer.lastSmsCode("13800000006"));
        // The bind screen sends codes and counts down the same way as the login screen.
        assertEquals("获取验证码(60)", ((TextView) bind.findViewById(R.id.tv_send_verification_code)).getText().toString());
    }

    @Test
    public void b6_bindScreenRefusesEmptyPhone() {
        LoginBindActivity bind = StandInApp.launch(LoginBindActivity.class, weChatBindIntent());
        click(bind, R.id.tv_send_verification_code);
        assertEquals(bind.getString(R.string.toast_input_phone_number), ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) bind.findViewById(R.id.tv_send_verification_code)).getText().toString());
    }

    @Test
    public void b7_bindPhoneLogsInAndRecordsWeChat() throws Exception {
        Intent intent = weChatBindIntent();
        // The nickname in the bind data should end up as the nickname on the bound server account.
        String nickname = new JSONObject(intent.getStringExtra(LoginBindActivity.KEY_BIND_PHONE_DATA)).getString("nickname");
        String uid = bindPhone(intent, "13800000007");

        assertTrue(GlobalData.mLogin);
        assertEquals(uid, new MySharePreference(RuntimeEnvironment.getApplication()).getString(MySharePreference.KEY_UID));
        String token = HttpApiProvider.getsTokenId();
        assertEquals(token, new MySharePreference(RuntimeEnvironment.getApplication()).getString(MySharePreference.KEY_TOKEN));
        assertEquals(nickname, userInfo(token).getString("nickname"));
        JSONObject status = new JSONObject(StandInApp.post(sServer.getApiBase() + "/User/getUserStatus",
                "token=" + URLEncoder.encode(token, "UTF-8"))).getJSONObject("data");
        // After binding, the server's status for this token marks WeChat as linked.
        assertEquals("1", status.getString("is_wechat"));
    }

    /** 在登录页点微信（此微信用户尚未绑定），得到应用打开绑定页的Intent */
    private static Intent weChatBindIntent() {
        click(StandInApp.launch(LoginActivity.class), R.id.iv_weixin);
        // The returned Intent carries the login type and bind data that LoginBindActivity needs.
        return assertStarted(LoginBindActivity.class);
    }

    /** 在绑定页输入手机号、发验证码、填入服务器发出的验证码并绑定，返回登录后的uid */
    private static String bindPhone(Intent intent, String phone) {
        LoginBindActivity bind = StandInApp.launch(LoginBindActivity.class, intent);
        type(bind, R.id.et_phone_number, phone);
        click(bind, R.id.tv_send_verification_code);
        type(bind, R.id.et_verify_code, sServer.lastSmsCode(phone));
        // Binding logs the user in and opens MainActivity, after which GlobalData holds the new
        // uid.
        click(bind, R.id.btn_start);
        assertStarted(MainActivity.class);
        assertNotNull(GlobalData.sUserId);
        return GlobalData.sUserId;
    }

    /** 有字时出现的清除图标清空自己的输入框；标题栏右侧的“关闭”关掉界面 */
    private static void assertClearIconsAndClose(Activity activity) {
        // type returns the EditText it filled, so its text can be checked after clearing.
        EditText phone = type(activity, R.id.et_phone_number, "13800000005");
        EditText code = type(activity, R.id.et_verify_code, "123456");
        View phoneClear = activity.findViewById(R.id.iv_phone_clear);
        assertEquals(View.VISIBLE, phoneClear.getVisibility());
        phoneClear.performClick();
        assertEquals("", phone.getText().toString());
        // Clearing the phone field hides its icon again and leaves the code field untouched.
        assertEquals(View.INVISIBLE, phoneClear.getVisibility());
        assertEquals("123456", code.getText().toString());
        click(activity, R.id.iv_verify_code_clear);
        assertEquals("", code.getText().toString());

        // The right title-bar view acts as the close button and finishes the screen.
        click(activity, com.base.myandroidlibrary.R.id.tv_right_title);
        assertTrue(activity.isFinishing());
    }

    private static JSONObject userInfo(String token) throws Exception {
        // The token is URL-encoded because it goes into a form-style body.
        return new JSONObject(StandInApp.post(sServer.getApiBase() + "/User/getUserInfo",
                "token=" + URLEncoder.encode(token, "UTF-8"))).getJSONObject("data");
    }

    @Test
    public void b4_recreatedPdfScreenKeepsItsTitle() {
        Intent intent = new Intent().putExtra(PdfActivity.KEY_ACT_TITLE, R.string.label_law);
        // Only the title extra is given; after recreation the title must still be read from that
        // extra.
        PdfActivity pdf = StandInApp.recreated(PdfActivity.class, intent);
        assertEquals(pdf.getString(R.string.label_law),
                ((TextView) pdf.findViewById(com.base.myandroidlibrary.R.id.tv_left_title)).getText().toString());
    }
}
