/*
 * Robolectric tests for the wallet: the balance, the earnings list, the withdrawal screen with
 * bank card selection, adding a card, withdrawing with the cash password, and setting or changing
 * that password. Each test logs in with a new phone number against one StandInServer shared by the
 * class, then prepares server state directly through addCard and setCashPassword before opening
 * screens. Screens are launched either with the extras their parents would pass or from the intent
 * a parent actually started. Results are checked on screen and by asking the server, as balance
 * does.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.list;
import static com.torvatix.topstockrights.StandInApp.myTab;
import static com.torvatix.topstockrights.StandInApp.rows;
import static com.torvatix.topstockrights.StandInApp.server;
import static com.torvatix.topstockrights.StandInApp.string;
import static com.torvatix.topstockrights.StandInApp.text;
import static com.torvatix.topstockrights.StandInApp.toast;
import static com.torvatix.topstockrights.StandInApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.view.BankCardItemView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 钱包与提现（K1–K8）：登录后从“我的”页或打开它们的界面起，对替身服务器运行
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static StandInServer sServer;
    /**
     * Counter for setUp's phone numbers; it is static so it survives the new instance JUnit makes
     * for each test.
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
        // "1393000" plus four padded digits gives eleven digits, for example 13930000001 for the
        // first test.
        StandInApp.loginAs(sServer, "1393000" + String.format("%04d", ++sPhone), "2");
    }

    /** 服务器上加一张卡（绑卡任务奖励 10 元记入余额） */
    private static void addCard(String number) throws Exception {
        // The server must answer with code 200. k1, k3 and k6 expect a 10.00 balance from one
        // added card, and k6 withdraws 6 of it, leaving 4.00.
        assertEquals(200, server("/Order/addUserBankCard", "real_name=王小明&bank_number=" + number).getInt("code"));
    }

    private static void setCashPassword(String password) throws Exception {
        // Sets the password on the server directly, so tests reach the withdraw dialog without
        // going through SetWithdrawPwdActivity.
        assertEquals(200, server("/Order/updateUserCashPassword", "cash_password=" + password).getInt("code"));
    }

    private static String balance() throws Exception {
        // Reads account_price from the user info as a string such as "10.00".
        return server("/User/getUserInfo", "").getJSONObject("data").getString("account_price");
    }

    private static String startedClass(Activity activity) {
        // Takes the next started intent from the shadow and returns its class name, or null if
        // nothing was started. Each call consumes one intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static GetMoneyActivity withdrawScreen(String yuE) {
        return StandInApp.launch(GetMoneyActivity.class, new Intent().putExtra(GetMoneyActivity.KEY_YU_E, yuE));
    }

    /** 银行卡列表的行 */
    private static BankCardItemView cardRow(GetMoneyActivity screen, int position) {
        ListView list = screen.findViewById(R.id.lv_bank_list);
        // Indexes the list's laid-out children, so it finds only rows currently on screen; these
        // tests use at most two cards.
        return (BankCardItemView) list.getChildAt(position);
    }

    private static int cardCount(GetMoneyActivity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_bank_list)).getAdapter();
        // A list with no adapter counts as zero cards.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void k1_walletShowsBalance() throws Exception {
        addCard("6222021234567890123");
        MainActivity main = myTab();
        main.findViewById(R.id.rl_my_wallet).performClick();
        // Launches the wallet from the intent the My tab actually started, so any extras it sets
        // reach the wallet. With one added card the wallet must show 10.00.
        Intent started = shadowOf(main).getNextStartedActivity();
        MyWalletActivity wallet = StandInApp.launch(MyWalletActivity.class, new Intent(started));
        assertEquals("10.00", text(wallet, R.id.tv_my_wallet));
        wallet.findViewById(R.id.tv_money_detail).performClick();
        assertEquals(MoneyDetailActivity.class.getName(), startedClass(wallet));
    }

    @Test
    public void k2_withdrawAsksForCashPasswordFirst() throws Exception {
        MyWalletActivity wallet = StandInApp.launch(MyWalletActivity.class,
                new Intent().putExtra(MyWalletActivity.KEY_YU_E, "0.00"));
        wallet.findViewById(R.id.tv_get_money).performClick();
        StandInApp.settle();
        // With no cash password set, the withdraw button shows a dialog instead of the withdraw
        // screen; the dialog's positive button leads to SetWithdrawPwdActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.dialog_set_cash_password), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        assertEquals(SetWithdrawPwdActivity.class.getName(), startedClass(wallet));

        // Once the server has a password, the same button opens GetMoneyActivity and passes the
        // balance through KEY_YU_E unchanged, here 0.00.
        setCashPassword("123456");
        wallet.findViewById(R.id.tv_get_money).performClick();
        StandInApp.settle();
        Intent started = shadowOf(wallet).getNextStartedActivity();
        assertEquals(GetMoneyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("0.00", started.getStringExtra(GetMoneyActivity.KEY_YU_E));
    }

    @Test
    public void k3_earningsList() throws Exception {
        addCard("6222021234567890123");
        MoneyDetailActivity detail = StandInApp.launch(MoneyDetailActivity.class);
        ListView list = list(detail, R.id.lv_money_detail);
        TextView from = null;
        // Takes the first laid-out child that contains tv_from. That row, for the card reward,
        // must name the bind-card task and show 10.00.
        for (int i = 0; i < list.getChildCount() && from == null; i++) {
            from = list.getChildAt(i).findViewById(R.id.tv_from);
        }
        assertEquals("任务奖励：绑定银行卡", from.getText().toString());
        assertEquals("10.00", ((TextView) ((android.view.View) from.getParent()).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void k4_withdrawScreenListsCardsAndSelectsOne() throws Exception {
        addCard("6222021234567890123");
        addCard("6227001234567890");
        GetMoneyActivity screen = withdrawScreen("10.00");
        assertEquals("10.00", text(screen, R.id.tv_yu_e));
        assertEquals(2, cardCount(screen));
        // Selection is single: clicking card 1 deselects card 0, and clicking a card that is
        // already selected keeps it selected rather than toggling it off.
        cardRow(screen, 0).performClick();
        assertTrue(cardRow(screen, 0).getBankCardInfo().isSelected());
        cardRow(screen, 1).performClick();
        assertFalse(cardRow(screen, 0).getBankCardInfo().isSelected());
        assertTrue(cardRow(screen, 1).getBankCardInfo().isSelected());
        cardRow(screen, 1).performClick();
        assertTrue(cardRow(screen, 1).getBankCardInfo().isSelected());
    }

    @Test
    public void k5_addCardFromWithdrawReloadsList() throws Exception {
        GetMoneyActivity screen = withdrawScreen("0.00");
        assertEquals(0, cardCount(screen));
        // Adding a card goes through AddBankActivity. Its result is handed back to the withdraw
        // screen with receiveResult, after which the list must show one card.
        screen.findViewById(R.id.ll_add_bank_card).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        AddBankActivity add = StandInApp.launch(AddBankActivity.class, new Intent(started));
        type(add, R.id.et_card_name, "王小明");
        type(add, R.id.et_card_no, "6228481234567890");
        add.findViewById(R.id.btn_save_and_add).performClick();
        StandInApp.settle();
        shadowOf(screen).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        StandInApp.settle();
        assertEquals(1, cardCount(screen));
    }

    /** 点“提现”，在密码框里输入密码并确定 */
    private static void withdraw(GetMoneyActivity screen, String amount, String password) {
        // Types the amount and clicks withdraw, which must open a password dialog; the dialog's
        // positive button submits with the typed password.
        type(screen, R.id.et_get_money_much, amount);
        screen.findViewById(R.id.btn_get_money).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
    }

    @Test
    public void k6_withdrawalWithPassword() throws Exception {
        addCard("6222021234567890123");
        setCashPassword("123456");
        GetMoneyActivity screen = withdrawScreen("10.00");
        cardRow(screen, 0).performClick();
        // Withdrawing 6 from 10.00 must start SuccessActivity without finishing the screen and
        // leave 4.00 on the server.
        withdraw(screen, "6", "123456");
        assertEquals(SuccessActivity.class.getName(), startedClass(screen));
        assertFalse(screen.isFinishing());
        assertEquals("4.00", balance());
    }

    @Test
    public void k6_withdrawalRefusesEmptyAmountAndSendsNoEmptyPassword() throws Exception {
        addCard("6222021234567890123");
        setCashPassword("123456");
        GetMoneyActivity screen = withdrawScreen("10.00");
        cardRow(screen, 0).performClick();
        // With no amount typed, the button only shows a toast and opens no dialog. An empty
        // password in the dialog must start nothing and leave the balance at 10.00.
        screen.findViewById(R.id.btn_get_money).performClick();
        assertEquals(string(R.string.toast_input_get_money_number), toast());
        assertNull(ShadowDialog.getLatestDialog());
        withdraw(screen, "6", "");
        assertNull(startedClass(screen));
        assertEquals("10.00", balance());
    }

    /** 填两次密码，点确定 */
    private static void submitPassword(Activity screen, String password, String repeat) {
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_password_repeat, repeat);
        screen.findViewById(R.id.btn_start).performClick();
        StandInApp.settle();
    }

    @Test
    public void k7_setCashPassword() throws Exception {
        SetWithdrawPwdActivity screen = StandInApp.launch(SetWithdrawPwdActivity.class);
        // A valid matching pair must show the update toast, finish the screen and make the server
        // report is_base as 1.
        submitPassword(screen, "abc123", "abc123");
        assertEquals(string(R.string.toast_update_pwd), toast());
        assertTrue(screen.isFinishing());
        assertEquals("1", server("/Order/getUserCashPassword", "").getJSONObject("data").getString("is_base"));
    }

    @Test
    public void k7_formRefusesEachRule() throws Exception {
        SetWithdrawPwdActivity screen = StandInApp.launch(SetWithdrawPwdActivity.class);
        // Each call breaks one rule, in order: empty input, 5 characters, 14 characters, an empty
        // repeat, then a mismatched repeat; both 5 and 14 characters get the length toast. The
        // form never finishes, and the server still reports is_base as 0.
        submitPassword(screen, "", "");
        assertEquals(string(R.string.toast_input_pwd), toast());
        submitPassword(screen, "12345", "12345");
        assertEquals(string(R.string.toast_withdraw_pwd_setting), toast());
        submitPassword(screen, "12345678901234", "12345678901234");
        assertEquals(string(R.string.toast_withdraw_pwd_setting), toast());
        submitPassword(screen, "123456", "");
        assertEquals(string(R.string.hint_repeat_pwd), toast());
        submitPassword(screen, "123456", "654321");
        assertEquals(string(R.string.toast_different_pwd), toast());
        assertFalse(screen.isFinishing());
        assertEquals("0", server("/Order/getUserCashPassword", "").getJSONObject("data").getString("is_base"));
    }

    @Test
    public void k8_changeCashPasswordThroughSettings() throws Exception {
        setCashPassword("123456");
        MainActivity main = myTab();
        main.findViewById(R.id.stv_setting).performClick();
        SettingActivity settings = StandInApp.launch(SettingActivity.class, new Intent(shadowOf(main).getNextStartedActivity()));
        settings.findViewById(R.id.stv_update_withdraw_pwd).performClick();
        UpdateWithdrawPwdActivity screen = StandInApp.launch(UpdateWithdrawPwdActivity.class,
                new Intent(shadowOf(settings).getNextStartedActivity()));
        // Without the old password the change is refused with the old-password prompt; after
        // typing 123456 as the old password it succeeds.
        submitPassword(screen, "654321", "654321");
        assertEquals(string(R.string.hint_withdraw_old_pwd_setting), toast());
        type(screen, R.id.et_old_password, "123456");
        submitPassword(screen, "654321", "654321");
        assertEquals(string(R.string.toast_update_pwd), toast());
        assertTrue(screen.isFinishing());
        // Proves the new password is 654321, because the server accepts it as the old password
        // when changing it to itself.
        assertEquals(200, server("/User/updateUserCashPassword", "old_cash_password=654321&cash_password=654321").getInt("code"));
    }

    @Test
    public void k1_k3_k4_recreatedScreensShowTheirDataAgain() throws Exception {
        // One card gives a balance of 10.00 and one earnings row. Each screen obtained through
        // StandInApp.recreated must show its data again.
        addCard("6222021234567890123");
        MyWalletActivity wallet = StandInApp.recreated(MyWalletActivity.class,
                new Intent().putExtra(MyWalletActivity.KEY_YU_E, "10.00"));
        assertEquals("10.00", text(wallet, R.id.tv_my_wallet));
        MoneyDetailActivity detail = StandInApp.recreated(MoneyDetailActivity.class, new Intent());
        assertEquals(1, rows(list(detail, R.id.lv_money_detail)).getCount());
        GetMoneyActivity screen = StandInApp.recreated(GetMoneyActivity.class,
                new Intent().putExtra(GetMoneyActivity.KEY_YU_E, "10.00"));
        assertEquals("10.00", text(screen, R.id.tv_yu_e));
        assertEquals(1, cardCount(screen));
    }
}
