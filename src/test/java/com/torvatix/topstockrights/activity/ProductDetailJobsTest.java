/*
 * Covers the product detail page and the booking form, each test logged in as a fresh planner
 * against one StandInServer for the class. detailIntent opens the main screen's product tab and
 * clicks the first product, openDetail launches the detail from that Intent, and openBooking goes
 * one step further through the detail's book button. Tests then click buttons and check started
 * web pages, the collect icon, the share sheet, the customer and date pickers and what the booking
 * sends. Server state is set up or read back through StandInApp.server with the user id that setUp
 * stores.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.list;
import static com.torvatix.topstockrights.StandInApp.row;
import static com.torvatix.topstockrights.StandInApp.server;
import static com.torvatix.topstockrights.StandInApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 产品详情与预约：详情页、客服、对比、收藏、分享、预约表单（选客户、选打款日期、提交成订单）
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    private static StandInServer sServer;
    /**
     * Starts from a fixed number and is incremented before each login, so every test uses a new
     * phone number, which the share test also reads back.
     */
    private static long sPhone = 13800000400L;
    /**
     * The id returned by loginAs; expected URLs and server queries use it to refer to this test's
     * user.
     */
    private String mUid;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** 每个测试一个新的理财师 */
    @Before
    public void setUp() throws Exception {
        StandInApp.loggedOut();
        // Role "1" is the planner role; the share card below is expected to label the user as 理财师.
        mUid = StandInApp.loginAs(sServer, String.valueOf(++sPhone), "1");
    }

    /** 主界面的产品页里点第一个产品（新材料成长一号），返回打开详情的 Intent */
    private static Intent detailIntent() {
        MainActivity main = StandInApp.launch(MainActivity.class);
        main.findViewById(R.id.rl_product).performClick();
        // settle lets the product tab load its list before its first row is clicked.
        StandInApp.settle();
        ListView list = list(main, R.id.lv_hot_news);
        row(list, 0).performClick();
        // The Intent started by that row click, returned for the caller to launch or recreate.
        return StandInApp.nextStarted();
    }

    private static ProductDetailActivity openDetail() {
        return StandInApp.launch(ProductDetailActivity.class, detailIntent());
    }

    /** 详情页点预约，打开预约表单 */
    private static AppointmentActivity openBooking() {
        openDetail().findViewById(R.id.tv_order).performClick();
        // Launches the form from the Intent the book button started, so the form receives the
        // product chosen on the detail page.
        return StandInApp.launch(AppointmentActivity.class, StandInApp.nextStarted());
    }

    private static int collectIcon(ProductDetailActivity detail) {
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the top icon;
        // the shadow reports the resource it was built from, so the test can tell collected from
        // not collected.
        return shadowOf(((TextView) detail.findViewById(R.id.tv_collect)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static void assertWebPage(String title, String url) {
        Intent started = StandInApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra(WebViewActivity.KEY_TITLE));
        // A prefix match is used because extra query parameters may follow; the URL doubles as the
        // failure message.
        assertTrue(started.getStringExtra(WebViewActivity.KEY_URL), started.getStringExtra(WebViewActivity.KEY_URL).startsWith(url));
    }

    @Test
    public void e4_detailShowsTitlePageAndCollectStateFromServer() throws Exception {
        // The product is collected on the server before the page opens, so the collected icon
        // shows state read from the server.
        server("/User/addUserCollect", "collect_cid=1&collect_id=1");
        ProductDetailActivity detail = openDetail();
        assertEquals("新材料成长一号", text(detail, R.id.tv_left_title));
        assertEquals("http://203.0.113.10/Web/addh5/index.html?goods_id=1&uid=" + mUid,
                shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(R.mipmap.collection, collectIcon(detail));
    }

    @Test
    public void e5_consultOpensServicePage() {
        openDetail().findViewById(R.id.tv_consult).performClick();
        assertWebPage("在线客服", "https://cschat-ccs.aliyun.com/h5portal.htm");
    }

    @Test
    public void e6_compareOpensComparisonPage() {
        openDetail().findViewById(R.id.iv_compare).performClick();
        assertWebPage("产品对比", "http://203.0.113.10/Web/addh5/contrast.html?uid=" + mUid + "&goods_id=1");
    }

    @Test
    public void e7_collectAndUncollectToggleOnServerAndIconFollows() throws Exception {
        ProductDetailActivity detail = openDetail();
        // A new user starts with no collection, so the icon is first the cancel form.
        assertEquals(R.mipmap.collection_cancel, collectIcon(detail));
        detail.findViewById(R.id.tv_collect).performClick();
        StandInApp.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.collection, collectIcon(detail));
        // After collecting, the server's goods list for this user must hold product "1".
        JSONArray goods = server("/User/getUserCollect", "uid=" + mUid).getJSONObject("data").getJSONArray("goodsList");
        assertEquals("1", goods.getJSONObject(0).getString("goods_id"));

        detail.findViewById(R.id.tv_collect).performClick();
        StandInApp.settle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.collection_cancel, collectIcon(detail));
        // The second click removes it, leaving the list empty.
        assertEquals(0, server("/User/getUserCollect", "uid=" + mUid).getJSONObject("data").getJSONArray("goodsList").length());
    }

    @Test
    public void e8_shareSheetSharesThroughShareStandIn() {
        ProductDetailActivity detail = openDetail();
        detail.findViewById(R.id.tv_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View card = sheet.getContentView();
        assertTrue(sheet.isShowing());
        // sPhone still holds the number this test logged in with, which the card shows as the
        // mobile.
        assertEquals(String.valueOf(sPhone), text(card, R.id.tv_mobile));
        assertEquals("理财师", text(card, R.id.tv_role));

        card.findViewById(R.id.rl_card).performClick();
        card.findViewById(R.id.ll_we_chat_friend).performClick();
        StandInApp.settle();
        List<String> log = new ArrayList<>();
        // Only the last two "dev" log lines are compared, since earlier tests and steps may have
        // logged under the same tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dev")) {
            log.add(item.msg);
        }
        assertEquals(Arrays.asList("share url: http://203.0.113.10/Web/addh5/index.html?goods_id=1&uid=" + mUid + "&uid=" + mUid,
                "onComplete"), log.subList(log.size() - 2, log.size()));
        // Sharing to a friend leaves the sheet open, while the friend-area share below closes it
        // with a toast.
        assertTrue(sheet.isShowing());

        card.findViewById(R.id.ll_friend_area).performClick();
        StandInApp.settle();
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void e9_bookOpensFormWithProductName() {
        assertEquals("新材料成长一号", text(openBooking(), R.id.et_product_name));
    }

    @Test
    public void e10_pickCustomerFromUsersCustomers() throws Exception {
        server("/Order/addUserCustomer", "customer_name=张三");
        server("/Order/addUserCustomer", "customer_name=李四");
        AppointmentActivity booking = openBooking();
        booking.findViewById(R.id.iv_custom).performClick();
        StandInApp.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Exactly the two customers added above are offered, in the order they were added.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("张三", dialog.getListView().getAdapter().getItem(0).toString());
        // Picking position 1 must put the second customer's name in the form.
        dialog.getListView().performItemClick(null, 1, 1);
        StandInApp.settle();
        assertEquals("李四", text(booking, R.id.tv_client_name));
    }

    @Test
    public void e11_pickRemitDateWrittenAsYyyyMmDd() {
        AppointmentActivity booking = openBooking();
        booking.findViewById(R.id.rl_container4).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        // Confirming without changing the date gives the picker's starting date as eight digits,
        // year then month then day, with no separators.
        assertEquals("20180201", text(booking, R.id.tv_remit_date));

        booking.findViewById(R.id.rl_container4).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 10 is written as 11 in the text.
        picker.updateDate(2019, 10, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        assertEquals("20191125", text(booking, R.id.tv_remit_date));
    }

    @Test
    public void e12_consultFromBookingOpensServicePage() {
        openBooking().findViewById(R.id.tv_consult).performClick();
        assertWebPage("在线客服", "https://cschat-ccs.aliyun.com/h5portal.htm");
    }

    @Test
    public void e13_submitBookingIsRecordedAsOrder() throws Exception {
        AppointmentActivity booking = openBooking();
        ((TextView) booking.findViewById(R.id.tv_appointment_price)).setText("0");
        ((TextView) booking.findViewById(R.id.tv_client_name)).setText("王五");
        booking.findViewById(R.id.rl_container4).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        booking.findViewById(R.id.btn_appointment).performClick();
        StandInApp.settle();
        // 服务器拒绝时提示它的消息，表单留着再试
        assertEquals("请输入正确的预约金额", ShadowToast.getTextOfLatestToast());
        assertFalse(booking.isFinishing());

        ((TextView) booking.findViewById(R.id.tv_appointment_price)).setText("500000");
        booking.findViewById(R.id.btn_appointment).performClick();
        StandInApp.settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // With a valid amount the form finishes, and exactly one order is stored for this user.
        assertTrue(booking.isFinishing());

        JSONArray orders = server("/Order/getUserOrder", "uid=" + mUid).getJSONObject("data").getJSONArray("orderList");
        assertEquals(1, orders.length());
        JSONObject order = server("/Order/orderView", "order_no=" + orders.getJSONObject(0).getString("order_no"))
                .getJSONObject("data").getJSONObject("orderInfo");
        // The four stored fields are joined with spaces so that a single assertion checks them
        // all.
        assertEquals("新材料成长一号 王五 500000 20180201", order.getString("goods_name") + " " + order.getString("customer_name")
                + " " + order.getString("order_price") + " " + order.getString("play_date"));
    }

    @Test
    public void e13_bookingFormRefusesEachEmptyFieldInOrder() throws Exception {
        // Launched without an Intent, so even the product name starts empty and is the first field
        // refused.
        AppointmentActivity booking = StandInApp.launch(AppointmentActivity.class);
        String[] hints = {"请输入产品名称", "请输入预约金额", "请选择投资人", "请选择打款日期"};
        int[] fields = {R.id.et_product_name, R.id.tv_appointment_price, R.id.tv_client_name, R.id.tv_remit_date};
        String[] values = {"医疗健康精选", "100", "张三", "20180201"};
        // Each pass submits with field i and all later ones empty, expects field i's hint, then
        // fills it, so the refusals are checked in field order.
        for (int i = 0; i < fields.length; i++) {
            booking.findViewById(R.id.btn_appointment).performClick();
            StandInApp.settle();
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
            ((TextView) booking.findViewById(fields[i])).setText(values[i]);
        }
        assertFalse(booking.isFinishing());
        // No submission got past the form, so the server holds no order for this user.
        assertEquals(0, server("/Order/getUserOrder", "uid=" + mUid).getJSONObject("data").getJSONArray("orderList").length());
    }

    @Test
    public void e4_e7_recreatedDetailShowsItsPageAndStillCollects() throws Exception {
        // A recreated detail must load its page again and still send the collect request.
        ProductDetailActivity detail = StandInApp.recreated(ProductDetailActivity.class, detailIntent());
        assertEquals("http://203.0.113.10/Web/addh5/index.html?goods_id=1&uid=" + mUid,
                shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        detail.findViewById(R.id.tv_collect).performClick();
        StandInApp.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }
}
