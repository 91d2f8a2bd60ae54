/*
 * Robolectric tests open the "My" tab of MainActivity for users of role "1", role "2" or no role,
 * and compare its views with what the StandInServer returns for the same saved token. openMyTab
 * logs in with a new phone number each time and then calls showMyTab, which stores the activity
 * and the tab's root view in mMain and mMy. The text, visibility and click helpers all search only
 * inside mMy. click returns the Intent from nextStarted(), so a test checks it with assertOpens,
 * or expects null when a tap must start nothing. Calling openMyTab again in the same test replaces
 * mMain and mMy, so later lookups act on the newest tab.
 */
package com.torvatix.topstockrights.fragment;

import static com.torvatix.topstockrights.StandInApp.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.base.myandroidlibrary.view.SelectTableView;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.MyClientActivity;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.activity.AboutActivity;
import com.torvatix.topstockrights.activity.AutonymApproveActivity;
import com.torvatix.topstockrights.activity.CollectionActivity;
import com.torvatix.topstockrights.activity.LiCaiShiActivity;
import com.torvatix.topstockrights.activity.MainActivity;
import com.torvatix.topstockrights.activity.MessageCenterActivity;
import com.torvatix.topstockrights.activity.MyContractActivity;
import com.torvatix.topstockrights.activity.MyWalletActivity;
import com.torvatix.topstockrights.activity.OrderActivity;
import com.torvatix.topstockrights.activity.PdfActivity;
import com.torvatix.topstockrights.activity.ProductOwnerActivity;
import com.torvatix.topstockrights.activity.RecommendActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.SettingActivity;
import com.torvatix.topstockrights.activity.SettingNotificationActivity;
import com.torvatix.topstockrights.activity.StockManageActivity;
import com.torvatix.topstockrights.activity.TaskCenterActivity;
import com.torvatix.topstockrights.activity.UpdateWithdrawPwdActivity;
import com.torvatix.topstockrights.activity.UserManagementActivity;
import com.torvatix.topstockrights.utils.MySharePreference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的标签页（I1–I13）：从主界面进入“我的”，数据来自替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

    /**
     * Shared by every test in the class; it is started and stopped in the static class-level
     * hooks.
     */
    private static StandInServer sServer;
    /**
     * A counter that is incremented before use and never reset, so every login in the class gets a
     * new account. It is formatted to eight digits after "137", so 1 becomes 13700000001.
     */
    private static int sPhone;

    /**
     * Per-test state: mMain and mMy are set by showMyTab, and mUid by openMyTab.
     */
    private MainActivity mMain;
    private View mMy;
    private String mUid;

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
        StandInApp.loggedOut();
    }

    /** 以某角色登录，打开主界面并点“我的”标签，走完用户信息请求 */
    private void openMyTab(String role) throws Exception {
        // A null role is passed straight to loginAs, which is how i1, i11 and i12 get an
        // unverified user.
        mUid = StandInApp.loginAs(sServer, "137" + String.format("%08d", ++sPhone), role);
        showMyTab();
    }

    private void showMyTab() {
        mMain = StandInApp.myTab();
        // One Intent is taken and dropped before any test tap, so the first click() in a test
        // returns only what that tap started.
        StandInApp.nextStarted();
        // 首页也有同样 id 的控件，只在“我的”页面里找
        mMy = StandInApp.myTabView(mMain);
    }

    private String text(int id) {
        return ((TextView) mMy.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return mMy.findViewById(id).getVisibility();
    }

    /** 点一个控件，返回被启动的界面 */
    private Intent click(int id) {
        mMy.findViewById(id).performClick();
        StandInApp.settle();
        return StandInApp.nextStarted();
    }

    /**
     * Reads the token saved after login, so serverUser() and the direct posts act as the same user
     * the tab shows.
     */
    private static String token() {
        return new MySharePreference(RuntimeEnvironment.getApplication()).getString(MySharePreference.KEY_TOKEN);
    }

    /** 服务器记下的当前用户 */
    private JSONObject serverUser() throws Exception {
        // Asks the server again on every call, so the result after an update reflects the change,
        // such as real_name in i5.
        return new JSONObject(StandInApp.post(sServer.getApiBase() + "/User/getUserInfo", "token=" + token()))
                .getJSONObject("data");
    }

    @Test
    public void i1_plannerProfileLoadsWithEightOrderIcons() throws Exception {
        openMyTab("1");
        JSONObject user = serverUser();
        assertEquals("认证理财师", text(R.id.tv_grade));
        assertEquals(user.getString("recommend_code"), text(R.id.tv_recommend_code));
        // The balance is shown as the server's account_price with the "元" suffix.
        assertEquals(user.getString("account_price") + "元", text(R.id.tv_my_money));
        // A role-"1" user gets eight order icons; the role-"2" test below expects six.
        assertEquals(8, ((GridView) mMy.findViewById(R.id.gv_button)).getAdapter().getCount());
        assertEquals("我的客户", text(R.id.tv_my_client));
        // The commission row is shown for role "1" only; both other roles hide it.
        assertEquals(View.VISIBLE, visibility(R.id.rl_yong_jin));
        assertEquals("0分钟", ((SelectTableView) mMy.findViewById(R.id.stv_study_classes)).getMtvRightLabelText());
        // The badge must equal the count the server returns for this token at test time.
        assertEquals(new JSONObject(StandInApp.post(sServer.getApiBase() + "/User/getMessageCount", "token=" + token()))
                .getJSONObject("data").getString("message_count"), text(R.id.tv_msg));
        assertEquals(mUid, GlobalData.sUserInfo.getUid());
    }

    @Test
    public void i1_investorAndUnverifiedHideCommission() throws Exception {
        openMyTab("2");
        assertEquals("认证投资客", text(R.id.tv_grade));
        assertEquals("专属理财师", text(R.id.tv_my_client));
        assertEquals(View.GONE, visibility(R.id.rl_yong_jin));
        assertEquals(6, ((GridView) mMy.findViewById(R.id.gv_button)).getAdapter().getCount());

        // A second login in the same test; mMy now points at the new tab, so the role-"2" results
        // above are not reused.
        openMyTab(null);
        assertEquals(mMain.getString(R.string.label_not_auth), text(R.id.tv_grade));
        assertEquals(View.GONE, visibility(R.id.tv_my_client));
        assertEquals(View.GONE, visibility(R.id.rl_yong_jin));
    }

    @Test
    public void i2_amountsHideAndShow() throws Exception {
        openMyTab("1");
        // sSystemData is static and not reset by setUp, so the flag is set explicitly; with it
        // true, the first tap masks the amounts.
        GlobalData.sSystemData.setShowMoney(true);
        click(R.id.iv_show_or_hide);
        assertEquals("*****元", text(R.id.tv_my_money));
        assertEquals("*****万元", text(R.id.tv_invest_money));
        click(R.id.iv_show_or_hide);
        // The second tap shows the amounts again; this new account's balance is shown as "0.00元".
        assertEquals("0.00元", text(R.id.tv_my_money));
    }

    @Test
    public void i3_recommendCodeIsCopied() throws Exception {
        openMyTab("2");
        click(R.id.tv_recommend_code);
        ClipboardManager clipboard = (ClipboardManager) mMain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(serverUser().getString("recommend_code"), clipboard.getText().toString());
        assertEquals("复制文本成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void i4_gridIconOpensOrdersOfThatState() throws Exception {
        openMyTab("1");
        GridView grid = mMy.findViewById(R.id.gv_button);
        // Item clicks are sent with no view, and the order state is the position plus one: 5 gives
        // "6" and 7 gives "8".
        grid.performItemClick(null, 5, 5);
        Intent intent = StandInApp.nextStarted();
        assertOpens(OrderActivity.class, intent);
        assertEquals("6", intent.getStringExtra(OrderActivity.KEY_ORDER_STATE));
        grid.performItemClick(null, 7, 7);
        assertEquals("8", StandInApp.nextStarted().getStringExtra(OrderActivity.KEY_ORDER_STATE));
    }

    @Test
    public void i5_avatarEditsProfileAndTabRefreshes() throws Exception {
        openMyTab("2");
        Intent edit = click(R.id.iv_avatar);
        assertOpens(UserManagementActivity.class, edit);
        // The edit screen is launched with a copy of the Intent the tab started, so the original
        // stays unchanged for receiveResult below.
        UserManagementActivity screen = StandInApp.launch(UserManagementActivity.class, new Intent(edit));
        ((EditText) screen.findViewById(R.id.et_user_name)).setText("王小明");
        screen.findViewById(R.id.btn_update).performClick();
        StandInApp.settle();
        // The screen must report RESULT_OK after the update, and the server must then hold the new
        // name.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("王小明", serverUser().getString("real_name"));
        // The edit screen's result is delivered back to mMain with the original request Intent;
        // the tab's name field is then checked for the new value.
        shadowOf(mMain).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("王小明", text(R.id.tv_user_name));
    }

    @Test
    public void i6_i7_gradeAndOrderSuccessOpenPdfs() throws Exception {
        openMyTab("1");
        Intent grade = click(R.id.tv_grade);
        assertOpens(PdfActivity.class, grade);
        // The title is passed as a string resource id, so it is read with getIntExtra and a
        // default of 0.
        assertEquals(R.string.act_title_grade, grade.getIntExtra(PdfActivity.KEY_ACT_TITLE, 0));
        Intent success = click(R.id.stv_order_success);
        assertEquals(R.string.label_order_success, success.getIntExtra(PdfActivity.KEY_ACT_TITLE, 0));
        assertEquals("1", success.getStringExtra(PdfActivity.KEY_PDF_CID));
        // Launching the PDF screen from a copy of the Intent checks that the passed title resource
        // reaches tv_left_title.
        PdfActivity pdf = StandInApp.launch(PdfActivity.class, new Intent(success));
        assertEquals(pdf.getString(R.string.label_order_success),
                ((TextView) pdf.findViewById(R.id.tv_left_title)).getText().toString());
    }

    @Test
    public void i8_walletGetsBalance() throws Exception {
        openMyTab("1");
        Intent wallet = click(R.id.rl_my_wallet);
        assertOpens(MyWalletActivity.class, wallet);
        // The wallet receives the balance as the KEY_YU_E extra, which must equal the server's
        // account_price.
        assertEquals(serverUser().getString("account_price"), wallet.getStringExtra(MyWalletActivity.KEY_YU_E));
    }

    @Test
    public void i9_plainLinksOpenTheirScreens() throws Exception {
        openMyTab("1");
        assertOpens(TaskCenterActivity.class, click(R.id.stv_task_center));
        assertOpens(RecommendActivity.class, click(R.id.stv_recommend));
        Intent orders = click(R.id.stv_my_order);
        assertOpens(OrderActivity.class, orders);
        // Opening orders from this link passes no state extra, while the grid in i4 always passes
        // one.
        assertEquals(null, orders.getStringExtra(OrderActivity.KEY_ORDER_STATE));
        assertOpens(CollectionActivity.class, click(R.id.tv_collection));
        assertOpens(ProductOwnerActivity.class, click(R.id.tv_product_owner));
        assertOpens(MyContractActivity.class, click(R.id.tv_my_contract));
        assertOpens(StockManageActivity.class, click(R.id.stv_steward));
        assertOpens(AboutActivity.class, click(R.id.stv_about));
        // Both the message icon and its count label open MessageCenterActivity.
        assertOpens(MessageCenterActivity.class, click(R.id.iv_msg));
        assertOpens(MessageCenterActivity.class, click(R.id.tv_msg));
    }

    @Test
    public void i10_myClientsForPlannerAdvisorsForInvestor() throws Exception {
        openMyTab("1");
        // The same control opens MyClientActivity for role "1" and LiCaiShiActivity for role "2".
        assertOpens(MyClientActivity.class, click(R.id.tv_my_client));
        openMyTab("2");
        assertOpens(LiCaiShiActivity.class, click(R.id.tv_my_client));
    }

    @Test
    public void i11_roleVerificationOpensOnlyForUnverified() throws Exception {
        openMyTab(null);
        assertOpens(RoleSelectActivity.class, click(R.id.stv_approve_role));
        openMyTab("2");
        // A verified user starts no screen from this entry and gets the "finished" toast instead.
        assertEquals(null, click(R.id.stv_approve_role));
        assertEquals(mMain.getString(R.string.label_role_auth_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void i12_realNameVerificationOpensUntilDone() throws Exception {
        openMyTab("2");
        assertOpens(AutonymApproveActivity.class, click(R.id.stv_approve_info));
        // The real-name data is posted straight to the server with the current token instead of
        // going through AutonymApproveActivity.
        StandInApp.post(sServer.getApiBase() + "/User/userOauth", "token=" + token()
                + "&real_name=王小明&user_card=110101199001011234&user_card_photo_a=a.png");
        // The tab is reopened without a new login so its profile is read again and shows the
        // finished state.
        showMyTab();
        assertEquals(mMain.getString(R.string.label_role_auth_finish),
                ((SelectTableView) mMy.findViewById(R.id.stv_approve_info)).getMtvRightLabelText());
        assertEquals(null, click(R.id.stv_approve_info));
        assertEquals(mMain.getString(R.string.label_role_auth_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void i13_settingOpensPushSettingAndCashPassword() throws Exception {
        openMyTab("1");
        Intent setting = click(R.id.stv_setting);
        assertOpens(SettingActivity.class, setting);
        assertOpens(SettingActivity.class, click(R.id.iv_setting));
        // Launched from a copy of the settings Intent, this screen then opens the push-setting and
        // cash-password screens, each of which is launched in turn.
        SettingActivity screen = StandInApp.launch(SettingActivity.class, new Intent(setting));
        screen.findViewById(R.id.stv_notification).performClick();
        Intent push = StandInApp.nextStarted();
        assertOpens(SettingNotificationActivity.class, push);
        // For this new account, the message notification checkbox is checked when the screen
        // opens.
        assertTrue(((CheckBox) StandInApp.launch(SettingNotificationActivity.class, push).findViewById(R.id.cb_message)).isChecked());
        screen.findViewById(R.id.stv_update_withdraw_pwd).performClick();
        Intent password = StandInApp.nextStarted();
        assertOpens(UpdateWithdrawPwdActivity.class, password);
        // The cash-password screen must not start finishing as soon as it opens.
        assertFalse(StandInApp.launch(UpdateWithdrawPwdActivity.class, password).isFinishing());
    }

    @Test
    public void i2_hiddenAmountsStayHiddenWhenTheProfileLoads() throws Exception {
        // Set before the tab opens so the amount shown after the profile loads stays masked.
        GlobalData.sSystemData.setShowMoney(false);
        openMyTab("1");
        assertEquals("*****元", text(R.id.tv_my_money));
    }

    @Test
    public void i1_tapsBeforeTheProfileLoadsOpenNothing() throws Exception {
        StandInApp.loginAs(sServer, "137" + String.format("%08d", ++sPhone), "1");
        // Called after login and before the tab opens; in that state each control below must start
        // no screen.
        StandInApp.unreachable();
        showMyTab();
        for (int id : new int[]{R.id.stv_approve_role, R.id.stv_approve_info, R.id.rl_my_wallet, R.id.tv_my_client, R.id.iv_avatar}) {
            assertEquals(null, click(id));
        }
    }
}
