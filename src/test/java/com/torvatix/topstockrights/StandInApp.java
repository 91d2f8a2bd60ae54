/*
 * Static helpers shared by the app's Robolectric tests. start runs a StandInServer and publishes
 * its API base in a system property. loggedOut clears and loginAs sets the process-wide login
 * state kept in GlobalData, HttpApiProvider and the saved preferences. settle and until pump the
 * main looper with short sleeps, so background HTTP calls and the callbacks they post finish
 * before assertions. The other methods launch or recreate activities, post forms straight to the
 * server, and find, read and touch views in lists, dialogs and toasts.
 */
package com.torvatix.topstockrights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.HttpApiProvider;
import com.base.httplibrary.service.WorkStation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.activity.MainActivity;
import com.torvatix.topstockrights.net.resultData.UserRespParser;
import com.torvatix.topstockrights.utils.MySharePreference;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * 测试的公共部分：启动替身服务器，等应用的请求与回调走完，像应用那样登录一个用户
 */
public final class StandInApp {

    /** 应用从这个系统属性读服务器地址 */
    private static final String SERVER_PROPERTY = "topstockrights.server";

    private StandInApp() {
    }

    /** 启动替身服务器，并让应用指向它（每个测试类一次） */
    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start();
        // Set before returning, so tests that call this from @BeforeClass have the address in
        // place before the app reads it.
        System.setProperty(SERVER_PROPERTY, server.getApiBase());
        return server;
    }

    /** 每个测试前：进程里的登录状态回到未登录 */
    public static void loggedOut() {
        GlobalData.mLogin = false;
        GlobalData.sUserId = null;
        GlobalData.sUserInfo = null;
        // Only in-memory state is reset here; the preferences written by loginAs are left as they
        // are.
        HttpApiProvider.setsTokenId(null);
    }

    /** 执行主线程上到期的任务，直到没有进行中的请求、也没有新的回调 */
    public static void settle() {
        // Ends after three quiet passes in a row, or after 2000 passes, about 20 seconds of
        // sleeping. A busy pass resets the count: if a callback is posted during pass 5, passes 6
        // to 8 must all be quiet before returning.
        for (int quiet = 0, i = 0; quiet < 3 && i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            // Busy while the shared client still has calls running or the main looper still holds
            // queued work.
            boolean busy = WorkStation.sClient.dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            // One quiet pass is not enough, because a call can finish just after the check and
            // post its callback on the next pass.
            quiet = busy ? 0 : quiet + 1;
            sleep();
        }
    }

    /** 等到条件成立 */
    public static void until(String what, BooleanSupplier condition) {
        // At most 1000 passes of about 10 ms each; the final assert checks the condition once more
        // and fails with the given message.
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
            // Rethrown unchecked so callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
    }

    /** 启动界面，走完它的请求 */
    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // The caller's intent is changed in place to target this activity class.
        intent.setClass(RuntimeEnvironment.getApplication(), activityClass);
        // setup takes the activity through creation and resume before its requests are settled.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent());
    }

    /** 启动界面并走完请求，再像转屏那样重建它，走完新界面的请求 */
    public static <T extends Activity> T recreated(Class<T> activityClass, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), activityClass);
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        settle();
        // Recreation destroys the activity and rebuilds it as on a configuration change;
        // controller.get then returns the new instance, not the one settled first.
        controller.recreate();
        settle();
        return controller.get();
    }

    /** 此后应用的请求都连不上服务器（本机一个没有人监听的端口） */
    public static void unreachable() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The port is free again once the socket closes, so later app requests are refused.
        HttpApiProvider.setsGlobalUrl("http://localhost:" + port + "/home.php");
    }

    /** 最近被启动的界面的Intent */
    public static Intent nextStarted() {
        // Robolectric removes the returned intent from its queue, so each call yields the next
        // one, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * 以手机号登录（服务器记下的短信验证码），role 非空时经问卷页面设定角色（"1" 理财师，"2" 投资客）；
     * 然后像 LoginActivity 和 MainActivity 那样保存并恢复登录状态，并取回用户信息
     */
    public static String loginAs(StandInServer server, String phone, String role) throws Exception {
        post(server.getApiBase() + "/Sms/pushPhoneCode", "phone=" + phone);
        // The login reply's data object must hold token and uid strings, otherwise JSONException
        // ends the test.
        JSONObject data = new JSONObject(post(server.getApiBase() + "/User/login", "loginType=2&phone="
                + phone + "&phone_code=" + server.lastSmsCode(phone) + "&device_id=2")).getJSONObject("data");
        String token = data.getString("token");
        String uid = data.getString("uid");
        if (role != null) {
            // The questionnaire pages sit under the server base, not the API base; role "2" posts
            // to one page and any other non-null role posts to the other.
            post(server.getBase() + ("2".equals(role) ? "/Web/demo/approve.html" : "/Web/demo/problem.html"), "uid=" + uid);
        }
        MySharePreference preference = new MySharePreference(RuntimeEnvironment.getApplication());
        preference.setString(MySharePreference.KEY_TOKEN, token);
        preference.setString(MySharePreference.KEY_UID, uid);
        // Preferences, GlobalData and the provider token are all set here, the same state that
        // loggedOut clears in memory.
        GlobalData.mLogin = true;
        GlobalData.sUserId = uid;
        HttpApiProvider.setsTokenId(token);
        UserRespParser parser = new UserRespParser();
        // The token is URL-encoded because it travels in a form body, and the parse must succeed
        // before the user info is stored.
        assertTrue(parser.parse(RuntimeEnvironment.getApplication(),
                post(server.getApiBase() + "/User/getUserInfo", "token=" + URLEncoder.encode(token, "UTF-8") + "&uid=" + uid)));
        GlobalData.sUserInfo = parser.getUserInfo();
        return uid;
    }

    /** 直接向替身服务器提交表单 */
    public static String post(String url, String form) throws Exception {
        // setDoOutput makes this a POST; a reply status of 400 or above makes getInputStream
        // throw, which fails the calling test.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** 以当前用户的令牌直接向替身服务器的接口提交表单 */
    public static JSONObject server(String path, String form) throws Exception {
        // Needs a current token, since URLEncoder.encode throws on null; form is joined after it
        // with '&', so it must not begin with one.
        return new JSONObject(post(System.getProperty(SERVER_PROPERTY) + path,
                "token=" + URLEncoder.encode(HttpApiProvider.getsTokenId(), "UTF-8") + "&" + form));
    }

    /** 从启动后的主界面点开“我的”页 */
    public static MainActivity myTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rl_my).performClick();
        settle();
        return main;
    }

    /** 主界面里“我的”页的视图（首页也有同样 id 的控件）；还没有时为 null */
    public static View myTabView(MainActivity main) {
        android.app.Fragment my = main.getFragmentManager().findFragmentByTag("3");
        return my == null ? null : my.getView();
    }

    /** 下拉刷新控件里的列表 */
    public static ListView list(View parent, int id) {
        // The id must name a PullToRefreshListView, or the cast fails.
        return ((PullToRefreshListView) parent.findViewById(id)).getRefreshableView();
    }

    public static ListView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /** 列表自己的行（不算下拉刷新加上的头尾） */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwrapping the header adapter makes position 0 the first data row rather than a header.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** 列表自己的第 position 行 */
    public static View row(ListView list, int position) {
        // Builds a fresh row view with no convertView; it is not attached to the list, so it has
        // no on-screen position.
        return rows(list).getView(position, null, list);
    }

    /** 数据行数（不算表头表尾） */
    public static int rowCount(ListView list) {
        // Adapter count minus headers and footers, e.g. 5 items with 1 header and 1 footer give 3.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** 滚到最后一行，再向上拖过底部的加载框后松手 */
    public static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // Selects the row two before the end of the full count, then lets the scroll settle for
        // 100 ms.
        list.setSelection(list.getCount() - 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long time = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge and moves up 60 px every 10 ms for ten
        // steps, then releases 600 px higher at 200 ms; on an 800 px view that runs from y 790 to
        // y 190.
        float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 10;
        ptr.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
        settle();
    }

    /** 像手指那样长按一个控件：按下，等过长按的时间，再抬起 */
    public static void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre is taken in window coordinates, and events go to the root view, so
        // normal dispatch routes them to whatever sits at that point.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waiting past the long-press timeout lets the long-press callback run before the finger
        // lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** 点底部菜单里的一项 */
    public static void clickSheetItem(int textId) {
        // Searches only the most recent dialog and asserts a match, using the label as the failure
        // message.
        assertTrue(string(textId), clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(textId)));
    }

    private static boolean clickText(View view, String label) {
        // Depth-first: the first TextView whose text equals the label exactly is clicked, and its
        // performClick result decides whether the search stops.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The instanceof test in the loop condition skips the children loop for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /** 点一个控件，走完它引起的请求 */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** intent 打开的是这个界面 */
    public static Intent assertOpens(Class<?> activityClass, Intent intent) {
        assertNotNull(activityClass.getSimpleName() + " started", intent);
        // Compares the full class name of the intent's component; a null intent fails first, with
        // a message built from the class's simple name.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 最近被启动的是这个界面，返回它的Intent */
    public static Intent assertStarted(Class<?> activityClass) {
        return assertOpens(activityClass, nextStarted());
    }

    /** 某个 TextView 的文字 */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** 应用的字符串资源 */
    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** 在输入框里填入文字 */
    public static EditText type(Activity activity, int id, String text) {
        EditText editText = activity.findViewById(id);
        editText.setText(text);
        return editText;
    }

    /** 最近一次提示的文字 */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
