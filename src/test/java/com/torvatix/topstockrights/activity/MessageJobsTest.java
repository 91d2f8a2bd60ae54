/*
 * Exercises the message screens end to end against one StandInServer started once per class, with
 * a fresh user logged in before every test. Each test drives the app through StandInApp helpers,
 * clicking views and collecting the Intents that activities start, then checks what is shown
 * against what the server returns for the same user. The api helper reuses the token saved at
 * login, so it must only be called after setUp has logged in. notices and row build on it to read
 * one message kind from the server and to open that kind's list in the app.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.assertOpens;
import static com.torvatix.topstockrights.StandInApp.rowCount;
import static com.torvatix.topstockrights.StandInApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.utils.MySharePreference;
import com.torvatix.topstockrights.view.NotiItemView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 消息（H1–H5）：消息中心、各类消息列表、删除与消息详情，数据来自替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Shared by every test in the class; it is created in startServer and stopped in stopServer,
     * so tests must not stop it themselves.
     */
    private static StandInServer sServer;
    /**
     * Grows by one in each setUp so that each test logs in as a different, never-used phone number
     * and starts with its own empty message set.
     */
    private static int sPhone;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        StandInApp.loggedOut();
        // Pre-increment plus zero padding to eight digits: the first test gets sPhone 1, so "136"
        // + "00000001" gives an eleven-digit number.
        StandInApp.loginAs(sServer, "136" + String.format("%08d", ++sPhone), "2");
    }

    private static String api(String path, String form) throws Exception {
        // Reads the token that loginAs left in shared preferences, so requests made here act as
        // the same user the app is showing.
        String token = new MySharePreference(RuntimeEnvironment.getApplication()).getString(MySharePreference.KEY_TOKEN);
        // form is appended directly after the token, so callers must start it with "&" or pass an
        // empty string.
        return StandInApp.post(sServer.getApiBase() + path, "token=" + token + form);
    }

    /** 服务器上当前用户某类的消息 */
    private static JSONArray notices(String cid) throws Exception {
        // Returns the "data" array of the server reply. The tests take element 0 as the row the
        // list shows first, so they rely on the app keeping the server's order.
        return new JSONObject(api("/User/getMessageList", "&cid=" + cid)).getJSONArray("data");
    }

    /** 打开某类的消息列表，返回第 position 行 */
    private static NotiItemView row(String cid, int position) {
        NotiCenterActivity list = StandInApp.launch(NotiCenterActivity.class,
                new Intent().putExtra(NotiCenterActivity.KEY_CID, cid));
        ListView listView = list.findViewById(android.R.id.list);
        // getChildAt counts the list's header views too, so the header count is added to turn a
        // data position into a child index; position 0 is the first message row.
        return (NotiItemView) listView.getChildAt(position + listView.getHeaderViewsCount());
    }

    @Test
    public void h1_messageCenterShowsCountsAndOpensLists() throws Exception {
        // Booking an order on the server produces one order message, which is why order_count is
        // expected to be exactly "1" below.
        api("/Order/addOrder", "&good_name=芯片产业母基金&customer_name=王小明&play_date=2026-12-20&order_price=100");
        MainActivity main = StandInApp.myTab();
        // Drops whatever Intent was started while the tab was opening, so the next nextStarted
        // returns the one caused by the message icon click.
        StandInApp.nextStarted();
        StandInApp.myTabView(main).findViewById(R.id.iv_msg).performClick();
        Intent started = StandInApp.nextStarted();
        assertOpens(MessageCenterActivity.class, started);

        MessageCenterActivity center = StandInApp.launch(MessageCenterActivity.class, started);
        // The counts are fetched after the center has loaded, and each badge is compared with the
        // matching server field rather than with fixed numbers.
        JSONObject counts = new JSONObject(api("/User/getMessageCount", "")).getJSONObject("data");
        assertEquals("1", counts.getString("order_count"));
        assertEquals(counts.getString("order_count"), text(center.findViewById(R.id.mcOrder), R.id.tv_number));
        assertEquals(counts.getString("goods_count"), text(center.findViewById(R.id.mcProduct), R.id.tv_number));
        assertEquals(counts.getString("system_count"), text(center.findViewById(R.id.mcNotification), R.id.tv_number));
        // The service entry has no count from the server, so its badge must be hidden rather than
        // showing zero.
        assertEquals(View.GONE, center.findViewById(R.id.mcService).findViewById(R.id.tv_number).getVisibility());
        center.findViewById(R.id.mcProduct).performClick();
        Intent list = StandInApp.nextStarted();
        assertOpens(NotiCenterActivity.class, list);
        // The product entry passes cid "3" to the list, the same kind that h3 and h5 query through
        // notices.
        assertEquals("3", list.getStringExtra(NotiCenterActivity.KEY_CID));
        center.findViewById(R.id.mcService).performClick();
        Intent service = StandInApp.nextStarted();
        assertOpens(WebViewActivity.class, service);
        assertEquals(center.getString(R.string.act_client_service), service.getStringExtra(WebViewActivity.KEY_TITLE));
    }

    @Test
    public void h2_listShowsNoticesOfOneKind() throws Exception {
        // Kind "4" is used here and in h4 and h5; the list view is found from the row's parent so
        // that the rows can be counted.
        NotiItemView first = row("4", 0);
        // The row's parent is searched for the list itself; the rows are then counted through
        // StandInApp.rowCount.
        ListView listView = ((View) first.getParent()).findViewById(android.R.id.list);
        assertEquals(notices("4").length(), rowCount(listView));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_msg_notification), text(first, R.id.tv_msg_theme));
        assertEquals(notices("4").getJSONObject(0).getString("message"), text(first, R.id.tv_content));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_left_icon).getVisibility());
    }

    @Test
    public void h3_rowOpensItsDetail() throws Exception {
        row("3", 0).performClick();
        Intent detail = StandInApp.nextStarted();
        assertOpens(NotiDetailActivity.class, detail);
        assertEquals(notices("3").getJSONObject(0).getString("id"), detail.getStringExtra(NotiDetailActivity.KEY_ID));
    }

    @Test
    public void h4_longPressDeletesOnServerAfterConfirming() throws Exception {
        // The count and the id of the first message are read before the long press, because the
        // confirmation deletes it on the server.
        int before = notices("4").length();
        String id = notices("4").getJSONObject(0).getString("id");
        StandInApp.longPress(row("4", 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 抬起手指不再打开这一行
        assertEquals(null, StandInApp.nextStarted());
        // Only the positive button sends the delete; settle is called before checking the toast
        // and server so the request can finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_delete_success),
                ShadowToast.getTextOfLatestToast());
        // The total must drop by exactly one and the removed id must be absent, which together
        // show it was that message that went.
        assertEquals(before - 1, notices("4").length());
        assertFalse(notices("4").toString().contains("\"id\":\"" + id + "\""));
    }

    @Test
    public void h5_detailShowsMessageAndOpensNews() throws Exception {
        // The notice is read before the detail opens, so it still holds the server's unread state;
        // the later call reads the state after viewing.
        JSONObject notice = notices("4").getJSONObject(0);
        NotiDetailActivity detail = StandInApp.launch(NotiDetailActivity.class,
                new Intent().putExtra(NotiDetailActivity.KEY_ID, notice.getString("id")));
        assertEquals(notice.getString("message"), text(detail.getWindow().getDecorView(), R.id.tv_message));
        Intent news = StandInApp.nextStarted();
        assertOpens(WebViewActivity.class, news);
        assertTrue(detail.isFinishing());
        // 服务器已记为已读
        assertEquals("0", notice.getString("is_read"));
        assertEquals("1", notices("4").getJSONObject(0).getString("is_read"));
        // The test calls messageView itself to learn the news id that the detail screen should
        // have forwarded to the web page.
        String newsId = new JSONObject(api("/User/messageView", "&id=" + notice.getString("id"))).getJSONObject("data")
                .getString("news_id");
        assertEquals(newsId, news.getStringExtra(WebViewActivity.KEY_NEWS_ID));
        assertTrue(news.getStringExtra(WebViewActivity.KEY_URL).endsWith("news.html?news_id=" + newsId));
    }

    @Test
    public void h5_orderAndProductNoticesRouteByKind() throws Exception {
        api("/Order/addOrder", "&good_name=芯片产业母基金&customer_name=王小明&play_date=2026-12-20&order_price=100");
        // After addOrder, kind "2" has a message to open; each detail view is expected to start a
        // different screen depending on the kind.
        StandInApp.launch(NotiDetailActivity.class, new Intent().putExtra(NotiDetailActivity.KEY_ID,
                notices("2").getJSONObject(0).getString("id")));
        assertOpens(AuthenticationActivity.class, StandInApp.nextStarted());
        StandInApp.launch(NotiDetailActivity.class, new Intent().putExtra(NotiDetailActivity.KEY_ID,
                notices("3").getJSONObject(0).getString("id")));
        assertOpens(RecommendActivity.class, StandInApp.nextStarted());
    }
}
