/*
 * Robolectric tests drive the home page of MainActivity against a StandInServer that the class
 * starts once and stops after the last test, and each test begins from StandInApp.loggedOut(). A
 * test either launches MainActivity directly as a logged-out user or calls home(), which logs in
 * with a role and launches the activity again. The helpers tap banner pages, list rows, grid cells
 * and icons, and the test then checks the Intent from StandInApp.nextStarted(), a toast, a dialog
 * or assertStarted. Some expectations are read from the same server at test time, such as the
 * message count and the suggestion count. Others are fixed data: five banner pages, ten news rows
 * on the first page, and titles and ids.
 */
package com.torvatix.topstockrights.fragment;

import static com.torvatix.topstockrights.StandInApp.assertStarted;
import static com.torvatix.topstockrights.StandInApp.rowCount;
import static com.torvatix.topstockrights.StandInApp.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.activity.AppointmentActivity;
import com.torvatix.topstockrights.activity.AuthenticationActivity;
import com.torvatix.topstockrights.activity.CollectionActivity;
import com.torvatix.topstockrights.activity.HotThemeActivity;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.MainActivity;
import com.torvatix.topstockrights.activity.MessageCenterActivity;
import com.torvatix.topstockrights.activity.ProductDetailActivity;
import com.torvatix.topstockrights.activity.RecommendActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.SearchResultActivity;
import com.torvatix.topstockrights.activity.StockManageActivity;
import com.torvatix.topstockrights.activity.StudyActivity;
import com.torvatix.topstockrights.activity.TaskCenterActivity;
import com.torvatix.topstockrights.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * 首页（C1–C11）：从主界面的首页标签出发，对着替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Prefix of the expected article URL; tests append the news id, so banner page 0 expects id 1
     * and news row 2 expects id 3. Banner page 4 in c2 builds its expected URL from
     * sServer.getBase() instead.
     */
    private static final String NEWS_URL = "http://203.0.113.10/Web/news/news.html?news_id=";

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
        // Runs before each test so a login made by an earlier test is not carried over; tests that
        // need a user then call home().
        StandInApp.loggedOut();
    }

    /** 以给定角色登录（"0" 未认证），再像重新打开应用那样进入首页 */
    private static MainActivity home(String phone, String role) throws Exception {
        // Role "0" becomes null for loginAs, which gives an account with no verified role; any
        // other role string is passed on unchanged.
        String uid = StandInApp.loginAs(sServer, phone, "0".equals(role) ? null : role);
        // Cleared before launch so that what c1 later reads from sUserInfo was filled in by this
        // launch and not left over from an earlier test.
        GlobalData.sUserInfo = null;
        MainActivity main = StandInApp.launch(MainActivity.class);
        // Fails at once if the launched activity did not pick up the uid that loginAs returned.
        assertEquals(uid, GlobalData.sUserId);
        return main;
    }

    /** 点开轮播图的第 index 页 */
    private static void tapBanner(MainActivity main, int index) {
        // The cast expects the ViewPager to be the first child of the ilb_studio container and
        // fails if it is not.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.ilb_studio)).getChildAt(0);
        // Passing false skips the scroll animation, so the layout below places the pages at their
        // final offsets straight away.
        pager.setCurrentItem(index, false);
        layout(main);
        // The pager holds only some pages as children, and child order is not page order, so the
        // page is found by its left edge. For example, index 3 with a 1080-pixel pager looks for
        // left == 3240, which assumes full-width pages with no margin.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == index * pager.getWidth()) {
                page.performClick();
                return;
            }
        }
        // Reached when no attached child sits at that offset, for example if the pager did not
        // keep that page as a child.
        throw new AssertionError("no banner page " + index);
    }

    /** 按窗口大小重新量一次、排一次版 */
    private static void layout(MainActivity main) {
        // Re-measures the decor view at exactly its current size and lays it out at the origin;
        // the size stays the same, but child positions are recomputed, which tapBanner and c5
        // read.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** 点列表的第 position 项（列表自己取出的那一行；ListView 跳过表头） */
    private static void tapItem(AdapterView<?> list, int position) {
        // ListView adapter positions count header views, so with one header a caller's position 2
        // becomes 3. GridView and the hot-theme list use the position unchanged.
        if (list instanceof ListView) {
            position += ((ListView) list).getHeaderViewsCount();
        }
        // Builds a new row from the adapter with no convert view instead of using the row on
        // screen, so any click listener set in getView is on this row.
        View row = list.getAdapter().getView(position, null, list);
        // Rows that carry their own click listener are clicked directly; otherwise the tap goes
        // through the AdapterView's item-click path with the adapter's item id.
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
        // Callers check for a started screen right after the tap, so the helper settles first.
        StandInApp.settle();
    }

    /** 最近的对话框显示 message，点“确定” */
    private static void confirmDialog(MainActivity main, int message) {
        // The cast requires the newest dialog to be a support AlertDialog; a different dialog type
        // fails with ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled after the positive click so the click's handling runs before
        // the caller's assertStarted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the search text, then moves the main looper 500 ms forward so work posted with a delay
     * up to that long runs before settle().
     */
    private static void type(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.et_search_content)).setText(text);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        StandInApp.settle();
    }

    @Test
    public void c1_homeLoadsBannerUserThemesNewsAndCount() throws Exception {
        // The role "2" login is what the role checks below depend on: sUserInfo reports "2" and
        // the ll_role bar is hidden.
        MainActivity main = home("13800008001", "2");
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.ilb_studio)).getChildAt(0);
        // Five banner pages; tapBanner in c2 uses indexes 0 to 4 and relies on this count.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("2", GlobalData.sUserInfo.getUserRole());
        assertEquals(View.GONE, main.findViewById(R.id.ll_role).getVisibility());
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.hs_hot_news_list)).getAdapter().getCount());
        ListView news = main.findViewById(R.id.lv_product);
        // The first news page has ten rows; c5 expects 12 once the next page is added.
        assertEquals(10, rowCount(news));
        View row = news.getAdapter().getView(0, null, news);
        assertEquals("股权投资迎来新机遇", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("2018-03-20", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        // The expected count comes from a direct server call, and both the badge text and
        // GlobalData.sNotiCountInfo must equal it.
        String count = server("/User/getMessageCount", "").getJSONObject("data").getString("message_count");
        assertEquals(count, ((TextView) main.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(count, GlobalData.sNotiCountInfo.getMessageCount());
    }

    @Test
    public void c2_bannerTapOpensWhatItsTypeNames() throws Exception {
        MainActivity main = home("13800008002", "2");
        // Page 0 opens an article in WebViewActivity carrying both its URL and news id 1.
        tapBanner(main, 0);
        Intent news = StandInApp.nextStarted();
        assertEquals(NEWS_URL + "1", news.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals("1", news.getStringExtra(WebViewActivity.KEY_NEWS_ID));
        tapBanner(main, 1);
        Intent product = StandInApp.nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra(ProductDetailActivity.KEY_GOODS_ID));
        assertEquals("新材料成长一号", product.getStringExtra(ProductDetailActivity.KEY_TITLE));
        // The product URL includes the uid of the current user, so it is built from
        // GlobalData.sUserId after login.
        assertEquals("http://203.0.113.10/Web/addh5/index.html?goods_id=1&uid=" + GlobalData.sUserId,
                product.getStringExtra(ProductDetailActivity.KEY_URL));
        tapBanner(main, 2);
        // For this verified role-"2" user, page 2 shows a toast instead of starting a screen.
        assertEquals("您已经认证", ShadowToast.getTextOfLatestToast());
        tapBanner(main, 3);
        assertStarted(RecommendActivity.class);
        tapBanner(main, 4);
        Intent link = StandInApp.nextStarted();
        assertEquals("详情", link.getStringExtra(WebViewActivity.KEY_TITLE));
        // Page 4 sets the title "详情", and its URL is built from the server base with news id 12.
        assertEquals(sServer.getBase() + "/Web/news/news.html?news_id=12", link.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void c2_bannerGatesAskForLoginAndRole() throws Exception {
        // Still logged out from setUp, so pages 1 and 3 each lead to LoginActivity.
        MainActivity main = StandInApp.launch(MainActivity.class);
        tapBanner(main, 1);
        assertStarted(LoginActivity.class);
        tapBanner(main, 3);
        assertStarted(LoginActivity.class);
        // home() launches a new MainActivity, so main is reassigned and the taps below go to the
        // new instance.
        main = home("13800008003", "0");
        tapBanner(main, 1);
        // For the unverified user, page 1 first asks for role verification in a dialog and starts
        // RoleSelectActivity only after the positive button.
        confirmDialog(main, R.string.dialog_role_auth);
        assertStarted(RoleSelectActivity.class);
        // Page 2 starts RoleSelectActivity without a dialog, so no confirmDialog call comes first.
        tapBanner(main, 2);
        assertStarted(RoleSelectActivity.class);
    }

    @Test
    public void c3_hotThemeOpensThemePage() throws Exception {
        MainActivity main = StandInApp.launch(MainActivity.class);
        // The hot-theme list is not a ListView, so position 1 is used as is; it maps to theme cid
        // "2".
        tapItem((AdapterView<?>) main.findViewById(R.id.hs_hot_news_list), 1);
        Intent theme = StandInApp.nextStarted();
        assertEquals(HotThemeActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("2", theme.getStringExtra(HotThemeActivity.KEY_CID));
        assertEquals("医疗健康", theme.getStringExtra(HotThemeActivity.KEY_THEME_TITLE));
        assertTrue(theme.getStringExtra(HotThemeActivity.KEY_THEME_URL).endsWith("/files/theme_2.png"));
    }

    @Test
    public void c4_newsRowOpensArticle() throws Exception {
        MainActivity main = StandInApp.launch(MainActivity.class);
        // News row 2, shifted past the ListView header, is the article with id 3.
        tapItem((ListView) main.findViewById(R.id.lv_product), 2);
        Intent article = StandInApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(NEWS_URL + "3", article.getStringExtra(WebViewActivity.KEY_URL));
        assertEquals("3", article.getStringExtra(WebViewActivity.KEY_NEWS_ID));
        assertEquals("创新药企加速出海", article.getStringExtra(WebViewActivity.KEY_TITLE));
    }

    @Test
    public void c5_scrollToBottomLoadsNextNewsPage() throws Exception {
        MainActivity main = StandInApp.launch(MainActivity.class);
        // Layout is needed first so the scroll view's child has a real height to scroll to.
        layout(main);
        ScrollView scroll = main.findViewById(R.id.ssv_container);
        // Scrolling by the full child height reaches the bottom, because ScrollView clamps the
        // offset to its range; that loads the second page, giving 12 rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        StandInApp.settle();
        ListView news = main.findViewById(R.id.lv_product);
        assertEquals(12, rowCount(news));
    }

    @Test
    public void c6_typingShowsSuggestionsFromServer() throws Exception {
        MainActivity main = StandInApp.launch(MainActivity.class);
        View dropdown = main.findViewById(R.id.rl_search_contain);
        type(main, "能");
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        ListView keywords = main.findViewById(R.id.lv_search).findViewById(android.R.id.list);
        // The expected row count comes from posting the same keyword, URL-encoded as UTF-8, to
        // searchKeyword, so the check follows whatever the server returns.
        assertEquals(new JSONObject(StandInApp.post(sServer.getApiBase() + "/Index/searchKeyword", "keyword=" + URLEncoder.encode("能", "UTF-8")))
                .getJSONArray("data").length(), rowCount(keywords));
        // Clearing the text leaves the dropdown visible.
        type(main, "");
        assertEquals(View.VISIBLE, dropdown.getVisibility());
        // This text hides the dropdown.
        type(main, "无此内容");
        assertEquals(View.GONE, dropdown.getVisibility());
    }

    @Test
    public void c7_suggestionOpensSearchResults() throws Exception {
        MainActivity main = StandInApp.launch(MainActivity.class);
        type(main, "能");
        ListView keywords = main.findViewById(R.id.lv_search).findViewById(android.R.id.list);
        // The first suggestion passes its own text as the search keyword.
        tapItem(keywords, 0);
        Intent results = StandInApp.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("新能源电站收益权", results.getStringExtra(SearchResultActivity.KEY_KEYWORD));
    }

    @Test
    public void c8_dailySignInShowsCount() throws Exception {
        MainActivity main = home("13800008008", "2");
        // Grid cell 0 is the daily sign-in; each test logs in with its own phone number, so this
        // account signs in for the first time and the dialog reports "1".
        tapItem((AdapterView<?>) main.findViewById(R.id.gv_button), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.label_qd_success),
                ((TextView) dialog.findViewById(R.id.tv_qd_state)).getText().toString());
        assertEquals(main.getString(R.string.label_qd_info, "1"),
                ((TextView) dialog.findViewById(R.id.tv_qd_info)).getText().toString());
    }

    @Test
    public void c9_gridShortcutsOpenTheirScreens() throws Exception {
        MainActivity main = home("13800008009", "2");
        AdapterView<?> grid = main.findViewById(R.id.gv_button);
        // Screens are listed in grid order starting at cell 1, because cell 0 is the sign-in
        // covered by c8; the loop therefore taps i + 1.
        Class<?>[] screens = {AppointmentActivity.class, AuthenticationActivity.class, CollectionActivity.class,
                StudyActivity.class, WebViewActivity.class, TaskCenterActivity.class, StockManageActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapItem(grid, i + 1);
            assertStarted(screens[i]);
        }
    }

    @Test
    public void c9_gridAsksLoginAndStudyAsksVerification() throws Exception {
        MainActivity main = StandInApp.launch(MainActivity.class);
        // While logged out, grid cell 1 leads to LoginActivity.
        tapItem((AdapterView<?>) main.findViewById(R.id.gv_button), 1);
        assertStarted(LoginActivity.class);
        main = home("13800008010", "0");
        // Cell 4 (StudyActivity in c9) asks an unverified user for role verification first.
        tapItem((AdapterView<?>) main.findViewById(R.id.gv_button), 4);
        confirmDialog(main, R.string.dialog_role_auth_first);
        assertStarted(RoleSelectActivity.class);
    }

    @Test
    public void c10_questionnairesOpenForUnverifiedUser() throws Exception {
        MainActivity main = home("13800008011", "0");
        // The ll_role bar with the two questionnaire icons is shown only to the unverified user;
        // c1 checks it is hidden for role "2".
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_role).getVisibility());
        main.findViewById(R.id.iv_invest).performClick();
        Intent invest = StandInApp.nextStarted();
        assertEquals(main.getString(R.string.act_wen_juan), invest.getStringExtra(WebViewActivity.KEY_TITLE));
        // Both questionnaire URLs end with the current uid.
        assertEquals("http://203.0.113.10/Web/demo/approve.html?uid=" + GlobalData.sUserId,
                invest.getStringExtra(WebViewActivity.KEY_URL));
        main.findViewById(R.id.iv_financial_planner).performClick();
        Intent planner = StandInApp.nextStarted();
        assertEquals(main.getString(R.string.act_auth_da_ti), planner.getStringExtra(WebViewActivity.KEY_TITLE));
        assertEquals("http://203.0.113.10/Web/demo/problem.html?uid=" + GlobalData.sUserId,
                planner.getStringExtra(WebViewActivity.KEY_URL));
    }

    @Test
    public void c11_messageIconOpensMessageCenter() throws Exception {
        MainActivity main = StandInApp.launch(MainActivity.class);
        // The message icon sends a logged-out user to LoginActivity, and a logged-in user to
        // MessageCenterActivity.
        main.findViewById(R.id.iv_msg).performClick();
        assertStarted(LoginActivity.class);
        main = home("13800008012", "2");
        main.findViewById(R.id.iv_msg).performClick();
        assertStarted(MessageCenterActivity.class);
    }
}
