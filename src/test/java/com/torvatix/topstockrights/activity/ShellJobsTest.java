/*
 * Robolectric tests for app start, the splash-to-main hand-off, the four main tabs, back handling,
 * forced logout on a rejected token and push broadcasts, all run against one StandInServer shared
 * by the class. The server is started once before every test and stopped after all of them. Each
 * test first calls StandInApp.loggedOut and logs in itself when it needs a user. Push tests hand
 * broadcasts to the application through push and read posted notifications from the shadow
 * NotificationManager. Tab tests check what is visible through assertShown, which looks fragments
 * up by the tags "0" to "3".
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.assertStarted;
import static com.torvatix.topstockrights.StandInApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.HttpApiProvider;
import com.base.myandroidlibrary.view.HorizontalListView;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.MyApplication;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.utils.MySharePreference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用启动、主界面外壳与推送（A1–A9），对着替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Shared by every test in the class: set in startServer and read by tests that need its API
     * base or log in against it.
     */
    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, so a single server serves the whole class.
        sServer.stop();
    }

    @Before
    public void setUp() {
        StandInApp.loggedOut();
    }

    @Test
    public void a1_appStartPointsAtServerAndTakesPushId() {
        // Checks state set up when the application starts: the HTTP base URL must equal the
        // server's API base, and MyApplication's registration id must match the one the push
        // library reports.
        assertNotNull(GlobalData.sSystemData);
        assertEquals(sServer.getApiBase(), HttpApiProvider.getsGlobalUrl());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(JPushInterface.getRegistrationID(app), ((MyApplication) app).getRegistrationId());
        assertEquals(app, MyApplication.getInstance());
        assertNotNull(GlobalData.sRegistrationId);
    }

    @Test
    public void a2_launcherSplashOpensMainAfterTwoSecondsWithHomeFromServer() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // Idling 1900 ms and then 100 ms more pins the splash delay: nothing may start before 2000
        // ms, and MainActivity must be started once 2000 ms have passed.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(StandInApp.nextStarted());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = assertStarted(MainActivity.class);
        assertTrue(splash.isFinishing());

        // Builds MainActivity from the exact intent the splash started, so any extras it set reach
        // the main screen. After settling, home must hold some hot news and exactly 10 products.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StandInApp.settle();
        assertTrue(((HorizontalListView) main.findViewById(R.id.hs_hot_news_list)).getAdapter().getCount() > 0);
        assertEquals(10, ((ListView) main.findViewById(R.id.lv_product)).getAdapter().getCount());
    }

    @Test
    public void a3_savedTokenRestoresLoginAndLoadsUser() throws Exception {
        // MainActivity, launched after loggedOut, is expected to restore the same uid and token
        // that loginAs produced and to load the user info for that uid.
        String uid = StandInApp.loginAs(sServer, "13900000003", null);
        String token = HttpApiProvider.getsTokenId();
        StandInApp.loggedOut();

        MainActivity main = StandInApp.launch(MainActivity.class);
        assertTrue(GlobalData.mLogin);
        assertEquals(uid, GlobalData.sUserId);
        assertEquals(token, HttpApiProvider.getsTokenId());
        assertEquals(uid, GlobalData.sUserInfo.getUid());
        // With a restored login the My tab opens in place: no activity is started and tab 3 is
        // shown.
        click(main, R.id.rl_my);
        assertNull(StandInApp.nextStarted());
        assertShown(main, 3, R.id.tv_my);
    }

    @Test
    public void a4_tabsSwitchAndMyTabNeedsLogin() {
        MainActivity main = StandInApp.launch(MainActivity.class);
        assertShown(main, 0, R.id.tv_home);
        click(main, R.id.rl_product);
        assertShown(main, 1, R.id.tv_product);
        click(main, R.id.rl_news);
        assertShown(main, 2, R.id.tv_news);

        // Without a login the My tab starts LoginActivity and leaves the news tab selected; the
        // fragment for tag 3 must not even be created.
        click(main, R.id.rl_my);
        assertStarted(LoginActivity.class);
        assertShown(main, 2, R.id.tv_news);
        assertNull(main.getFragmentManager().findFragmentByTag("3"));
    }

    @Test
    public void a5_backGoesHomeThenTwiceExits() {
        MainActivity main = StandInApp.launch(MainActivity.class);
        click(main, R.id.rl_product);
        // The first back press from a non-home tab returns to home without finishing. The next
        // press only shows the press-again toast, and the third finishes the activity.
        main.onBackPressed();
        StandInApp.settle();
        assertShown(main, 0, R.id.tv_home);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertEquals(main.getString(R.string.prompt_pressed_back_key), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void a6_code803LogsOutAndOpensLogin() {
        // Saves a token the server does not know, together with a uid, so launching MainActivity
        // restores a login the server rejects. The test expects LoginActivity to start, the login
        // globals to be cleared and the saved token to become empty.
        MySharePreference preference = new MySharePreference(RuntimeEnvironment.getApplication());
        preference.setString(MySharePreference.KEY_TOKEN, "token-the-server-does-not-know");
        preference.setString(MySharePreference.KEY_UID, "1");

        StandInApp.launch(MainActivity.class);
        Intent login = assertStarted(LoginActivity.class);
        // Masking the flags compares only these two bits, so other flags on the intent do not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertFalse(GlobalData.mLogin);
        assertNull(GlobalData.sUserId);
        assertEquals("", preference.getString(MySharePreference.KEY_TOKEN));
    }

    @Test
    public void a7_pushStoresRegistrationIdAndNotifiesCustomMessage() {
        // A registration-id broadcast must replace GlobalData.sRegistrationId with the id it
        // carries.
        push(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "push-id-7"));
        assertEquals("push-id-7", GlobalData.sRegistrationId);

        pushMessage("您预约的产品已经开始认购，请尽快完成签约");
        List<Notification> notifications = notifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        Context app = RuntimeEnvironment.getApplication();
        // Inflates the notification's custom RemoteViews into a throwaway parent to read the text
        // actually shown. The message has 20 characters; the expected text keeps the first 15 and
        // adds three dots.
        TextView content = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_content);
        assertEquals("您预约的产品已经开始认购，请尽...", content.getText().toString());
        // The content intent must target MainActivity, so tapping the notification opens the main
        // screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void a8_openedNotificationOpensMain() {
        // An opened-notification broadcast with no extras is enough to start MainActivity. Because
        // the start comes from outside an activity, the intent must carry FLAG_ACTIVITY_NEW_TASK.
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        Intent main = assertStarted(MainActivity.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void a9_pushSettingFromMyTabTurnsCustomMessagesOff() throws Exception {
        StandInApp.loginAs(sServer, "13900000009", null);
        // Follows the real path from the My tab to settings to notification settings, launching
        // each started intent so every screen gets the extras its parent put in.
        MainActivity main = StandInApp.myTab();
        click(main, R.id.stv_setting);
        SettingActivity setting = StandInApp.launch(SettingActivity.class, assertStarted(SettingActivity.class));
        click(setting, R.id.stv_notification);
        SettingNotificationActivity notification = StandInApp.launch(SettingNotificationActivity.class,
                assertStarted(SettingNotificationActivity.class));
        CheckBox message = notification.findViewById(R.id.cb_message);
        // Custom messages are on by default. Unchecking must suppress the next message; checking
        // again lets one through, so the total is 1 because the first message was suppressed.
        assertTrue(message.isChecked());

        message.performClick();
        assertFalse(message.isChecked());
        pushMessage("新消息");
        assertTrue(notifications().isEmpty());

        message.performClick();
        pushMessage("新消息");
        assertEquals(1, notifications().size());
    }

    /** 像推送客户端那样把广播发给应用 */
    private static void push(Intent intent) {
        // Using the package name as the category lets receivers that filter on it match; idling
        // the main looper delivers the broadcast before the caller asserts.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    private static void pushMessage(String message) {
        // Every custom message these tests send carries the same extra JSON, with type 1.
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\"}"));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far in the current test, so counts add up across
        // calls within one test.
        return shadowOf(manager).getAllNotifications();
    }

    /** 标签 tag 的页面显示着，其余的隐藏，选中的标签文字为金色 */
    private static void assertShown(MainActivity main, int tag, int tabTextId) {
        // Tags run from 0 to 3. A tab that was never opened has no fragment and counts as hidden,
        // but the selected tab's fragment must exist and be visible. For example, after clicking
        // rl_product, tag 1 must be shown while 0, 2 and 3 are hidden or absent.
        for (int i = 0; i < 4; i++) {
            android.app.Fragment fragment = main.getFragmentManager().findFragmentByTag("" + i);
            if (i == tag) {
                assertTrue("tab " + i + " shown", fragment != null && !fragment.isHidden());
            } else {
                assertTrue("tab " + i + " hidden", fragment == null || fragment.isHidden());
            }
        }
        // Only the selected tab's label colour is checked; the other labels are not.
        assertEquals(ContextCompat.getColor(main, R.color.text_color_gold),
                ((TextView) main.findViewById(tabTextId)).getCurrentTextColor());
    }
}
