/*
 * Checks the order and contract screens against a StandInServer shared by the class, where each
 * test first books a product as a new user so the server holds one order and one contract for it.
 * bookedUser logs in and books through the api helper, which passes the user id kept in GlobalData
 * after login, and returns the order number the later assertions use. Tests then launch
 * OrderActivity, OrderDetailActivity, MyContractActivity or PdfActivity and compare the rows,
 * titles and fields with the booked values. pickState drives the state drop-down of the order
 * page, and orderIcons finds the order grid on the "my" tab.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.list;
import static com.torvatix.topstockrights.StandInApp.row;
import static com.torvatix.topstockrights.StandInApp.rows;
import static com.torvatix.topstockrights.StandInApp.server;
import static com.torvatix.topstockrights.StandInApp.string;
import static com.torvatix.topstockrights.StandInApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 订单与合同（L1–L7）：预约得到的订单、订单详情与状态、合同、合同 PDF、回寄信息
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The product name booked in every test; list rows, detail and contract titles are all
     * expected to contain it.
     */
    private static final String PRODUCT = "新材料成长一号";
    private static StandInServer sServer;
    /**
     * Incremented before each login so that each test books as a new user and sees only its own
     * order.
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

    /**
     * Only logs out here; login is left to bookedUser because the role differs between tests.
     */
    @Before
    public void setUp() {
        StandInApp.loggedOut();
    }

    /** 以某角色登录的新用户，像预约页那样预约了一个产品（服务器把预约记成订单与合同），返回订单号 */
    private static String bookedUser(String role) throws Exception {
        // "1381300" plus four zero-padded digits: the first call uses 0001, giving an eleven-digit
        // number.
        StandInApp.loginAs(sServer, "1381300" + String.format("%04d", ++sPhone), role);
        // The booking is sent straight to the server, mirroring what the booking page submits, and
        // the "order_no" of its reply is returned for later checks.
        return api("/Order/addOrder", "&good_name=" + PRODUCT + "&customer_name=张三&play_date=2018-05-01&order_price=100")
                .getJSONObject("data").getString("order_no");
    }

    /** 以当前用户直接请求替身服务器 */
    private static JSONObject api(String path, String form) throws Exception {
        // Unlike a token-based call, the user is named by GlobalData.sUserId, so this must run
        // after loginAs has set it.
        return server(path, "uid=" + GlobalData.sUserId + form);
    }

    /** 在订单页的标题下拉里选一个状态 */
    private static View pickState(OrderActivity orders, int itemId) {
        orders.findViewById(R.id.tv_order_title).performClick();
        // The drop-down is a PopupWindow, so it is found through the application shadow's latest
        // popup rather than in the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View pop = popup.getContentView();
        pop.findViewById(itemId).performClick();
        // settle lets the reload caused by the choice finish before the popup and the list are
        // checked.
        StandInApp.settle();
        assertFalse(popup.isShowing());
        // The content view is returned even though the popup is closed, so callers can still
        // inspect which state items were visible.
        return pop;
    }

    /** “我的”页的订单图标（首页也有同样 id 的网格） */
    private static GridView orderIcons(MainActivity main) {
        View my = StandInApp.myTabView(main);
        // Returns null while the "my" tab has not been built yet, which lets the until loop below
        // poll without failing.
        return my == null ? null : (GridView) my.findViewById(R.id.gv_button);
    }

    @Test
    public void l1_orderIconOfMyTabListsOrdersOfThatState() throws Exception {
        String orderNo = bookedUser("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        // The grid fills in asynchronously; waiting for eight items keeps the item click from
        // landing on an empty grid.
        StandInApp.until("planner's 8 order icons", () -> orderIcons(main) != null && orderIcons(main).getCount() == 8);
        GridView grid = orderIcons(main);
        // Position 0 of the planner's grid is expected to open the order list with state "1",
        // whose title is label_ordering.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra(OrderActivity.KEY_ORDER_STATE));

        OrderActivity orders = StandInApp.launch(OrderActivity.class, intent);
        assertEquals(string(R.string.label_ordering), text(orders.getWindow().getDecorView(), R.id.tv_order_title));
        ListView list = list(orders, R.id.lv_all_order);
        assertEquals(1, rows(list).getCount());
        View item = row(list, 0);
        assertEquals(PRODUCT, text(item, R.id.tv_product_name));
        // The order number row prefixes the number with the label_order_no string, so both are
        // joined for the comparison.
        assertEquals(string(R.string.label_order_no) + orderNo, text(item, R.id.tv_order_no));
        assertEquals(string(R.string.label_ordering), text(item, R.id.tv_order_state));
    }

    @Test
    public void l2_filterRetitlesAndReloads() throws Exception {
        bookedUser("1");
        OrderActivity orders = StandInApp.launch(OrderActivity.class);
        ListView list = list(orders, R.id.lv_all_order);
        assertEquals(1, rows(list).getCount());

        // The new booking is not in the failed state, so choosing it must empty the list while
        // also retitling the page.
        View pop = pickState(orders, R.id.tv_fail);
        assertEquals(string(R.string.label_fail), text(orders.getWindow().getDecorView(), R.id.tv_order_title));
        assertEquals(0, rows(list).getCount());
        // For a planner, role "1", the pay states are offered; the next test shows they are hidden
        // for role "2".
        assertEquals(View.VISIBLE, pop.findViewById(R.id.tv_wait_pay).getVisibility());

        pickState(orders, R.id.tv_all_order);
        assertEquals(string(R.string.act_all_order), text(orders.getWindow().getDecorView(), R.id.tv_order_title));
        assertEquals(1, rows(list).getCount());
    }

    @Test
    public void l2_payStatesAreOfferedToPlannersOnly() throws Exception {
        bookedUser("2");
        OrderActivity orders = StandInApp.launch(OrderActivity.class);
        View pop = pickState(orders, R.id.tv_ordering);
        // Both pay items are hidden for role "2", yet the order list still shows that user's one
        // booking.
        assertEquals(View.GONE, pop.findViewById(R.id.tv_wait_pay).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.tv_pay_success).getVisibility());
        assertEquals(1, rows(list(orders, R.id.lv_all_order)).getCount());
    }

    @Test
    public void l3_l4_orderOpensItsDetailWithStateHistory() throws Exception {
        String orderNo = bookedUser("1");
        // The list is opened with state "10" given directly in the Intent; the booked order is
        // still expected as its first row.
        OrderActivity orders = StandInApp.launch(OrderActivity.class, new Intent().putExtra(OrderActivity.KEY_ORDER_STATE, "10"));
        // Clicking the row must start OrderDetailActivity with the same order number that
        // bookedUser returned.
        row(list(orders, R.id.lv_all_order), 0).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(orderNo, intent.getStringExtra(OrderDetailActivity.KEY_ORDER_NO));

        OrderDetailActivity detail = StandInApp.launch(OrderDetailActivity.class, intent);
        assertEquals(PRODUCT, text(detail.getWindow().getDecorView(), R.id.tv_product_name));
        assertEquals(orderNo, text(detail.getWindow().getDecorView(), R.id.tv_order_no));
        // Customer, amount and pay date come back exactly as bookedUser sent them to the server.
        assertEquals("张三", text(detail.findViewById(R.id.odiCustomName), R.id.tv_value));
        assertEquals("100", text(detail.findViewById(R.id.odiAppointmentCash), R.id.tv_value));
        assertEquals("2018-05-01", text(detail.findViewById(R.id.odiPayDate), R.id.tv_value));
        LinearLayout states = detail.findViewById(R.id.ll_state_list);
        // A fresh booking has exactly one state in its history, the booking success entry.
        assertEquals(1, states.getChildCount());
        assertEquals("预约下单成功", text(states.getChildAt(0), R.id.tv_state));
    }

    @Test
    public void l5_contractsShowMailingInfoOfTheFirst() throws Exception {
        bookedUser("1");
        // The mailing info is changed on the server before the page opens, so the fields below
        // show what the page loaded on creation.
        api("/Order/updateOrderContract", "&recipient=李四&contact=13800001111&address=上海市浦东新区");
        MyContractActivity contracts = StandInApp.launch(MyContractActivity.class);
        assertEquals("上海市浦东新区", text(contracts.getWindow().getDecorView(), R.id.tvBackAddressValue));
        assertEquals("李四", text(contracts.getWindow().getDecorView(), R.id.tvAcceptPeopleValue));
        assertEquals("13800001111", text(contracts.getWindow().getDecorView(), R.id.tvContractPhonesValue));
        ListView list = list(contracts, R.id.lv_my_contract);
        assertEquals(1, rows(list).getCount());
        // The contract name is the label followed by the product name and the "认购合同" suffix.
        assertEquals(string(R.string.label_contract_name) + PRODUCT + "认购合同", text(row(list, 0), R.id.tv_contract_name));
        assertEquals(string(R.string.label_sign_zhu_ti) + "张三", text(row(list, 0), R.id.tv_contract_zhuti));
    }

    @Test
    public void l6_contractOpensItsPdf() throws Exception {
        bookedUser("1");
        MyContractActivity contracts = StandInApp.launch(MyContractActivity.class);
        row(list(contracts, R.id.lv_my_contract), 0).performClick();
        Intent intent = shadowOf(contracts).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra(PdfActivity.KEY_PDF_URL);
        // The URL is passed as the failure message so a mismatch shows which address was sent.
        assertTrue(url, url.startsWith(sServer.getBase() + "/files/contract_"));

        PdfActivity pdf = StandInApp.launch(PdfActivity.class, intent);
        assertEquals(PRODUCT + "认购合同", text(pdf.getWindow().getDecorView(), R.id.tv_left_title));
        // 合同文件已取回并交给了 PDF 控件；这里的 JVM 载不了 pdfium 的本地库，控件于是报告加载错误
        assertEquals("加载错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void l7_mailingInfoIsSaved() throws Exception {
        bookedUser("1");
        MyContractActivity contracts = StandInApp.launch(MyContractActivity.class);
        ((EditText) contracts.findViewById(R.id.et_accept_name)).setText("王五");
        ((EditText) contracts.findViewById(R.id.et_contract_phone)).setText("13800002222");
        ((EditText) contracts.findViewById(R.id.et_address)).setText("北京市朝阳区");
        // The right title button saves; settle lets the request finish before the toast and the
        // server are read.
        contracts.findViewById(R.id.tv_right_title).performClick();
        StandInApp.settle();
        assertEquals("邮寄信息已保存", ShadowToast.getTextOfLatestToast());
        // The server's first contract must now carry the three typed values in its back_ fields.
        JSONObject contract = api("/Order/getOrderContract", "").getJSONObject("data").getJSONArray("contractList").getJSONObject(0);
        assertEquals("王五", contract.getString("back_recipient"));
        assertEquals("13800002222", contract.getString("back_contact"));
        assertEquals("北京市朝阳区", contract.getString("back_address"));
    }

    @Test
    public void l7_eachEmptyMailingFieldIsRefused() throws Exception {
        bookedUser("1");
        MyContractActivity contracts = StandInApp.launch(MyContractActivity.class);
        int[] fields = {R.id.et_accept_name, R.id.et_contract_phone, R.id.et_address};
        int[] toasts = {R.string.hint_input_accept_name, R.string.hint_input_contract_mobile, R.string.hint_input_mail_address};
        // Each pass saves with field i and those after it still empty, expects the hint for field
        // i, then fills it with "x", so every field's refusal is checked in turn.
        for (int i = 0; i < fields.length; i++) {
            contracts.findViewById(R.id.tv_right_title).performClick();
            StandInApp.settle();
            assertEquals(string(toasts[i]), ShadowToast.getTextOfLatestToast());
            ((EditText) contracts.findViewById(fields[i])).setText("x");
        }
        // The loop ends without a final save, so nothing reached the server and the recipient is
        // still empty.
        assertEquals("", api("/Order/getOrderContract", "").getJSONObject("data").getJSONArray("contractList")
                .getJSONObject(0).getString("back_recipient"));
    }

    @Test
    public void l3_l5_recreatedDetailAndContractsShowTheirDataAgain() throws Exception {
        String orderNo = bookedUser("1");
        // After the activity is recreated, the detail and the contracts list must load their data
        // again and show the same order and contract.
        OrderDetailActivity detail = StandInApp.recreated(OrderDetailActivity.class,
                new Intent().putExtra(OrderDetailActivity.KEY_ORDER_NO, orderNo));
        assertEquals(orderNo, text(detail.getWindow().getDecorView(), R.id.tv_order_no));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_state_list)).getChildCount());
        MyContractActivity contracts = StandInApp.recreated(MyContractActivity.class, new Intent());
        assertEquals(1, rows(list(contracts, R.id.lv_my_contract)).getCount());
    }
}
