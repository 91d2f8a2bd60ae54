/*
 * Robolectric tests for the task center, study classes, the stock steward list and detail, the
 * recommend code, the about page and feedback, each run while logged in against one StandInServer
 * shared by the class. Each test logs in with a new phone number, so it works with a user no
 * earlier test has used. Expected content is fetched straight from the server through api and
 * compared with what the screens show. The local click helper clicks a view, settles, and returns
 * the next started intent for the test to inspect.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.assertOpens;
import static com.torvatix.topstockrights.StandInApp.list;
import static com.torvatix.topstockrights.StandInApp.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.base.myandroidlibrary.view.SelectTableView;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.view.CompanyNewsPanel;
import com.torvatix.topstockrights.view.StockInfoPanel;
import com.torvatix.topstockrights.view.TabsView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 任务中心、云学院、股管家、推荐好友、关于我们与意见反馈（M1–M8），登录后从打开它们的界面进入
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private static StandInServer sServer;
    /**
     * Counter for the phone numbers used in setUp. It is static so it keeps rising across the
     * separate instance JUnit creates for each test.
     */
    private static int sPhone;

    /**
     * Uid of the user logged in for the current test; the feedback test looks for it in the server
     * log.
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

    @Before
    public void setUp() throws Exception {
        StandInApp.loggedOut();
        // Builds "136" plus the counter padded to eight digits, giving eleven digits: the first
        // test logs in as 13600000001 and the second as 13600000002.
        mUid = StandInApp.loginAs(sServer, "136" + String.format("%08d", ++sPhone), "2");
    }

    /** 直接问替身服务器，得到应用应当显示的内容 */
    private static JSONObject api(String path, String form) throws Exception {
        // Posts the form to the server's API base plus the path and parses the reply, so
        // expectations come from the same server the app reads rather than from fixed values.
        return new JSONObject(StandInApp.post(sServer.getApiBase() + path, form));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** 下拉刷新列表里的行（不含它的头尾） */
    private static ListAdapter rows(View view, int id) {
        return StandInApp.rows(list(view, id));
    }

    /** 点一个控件，返回被启动的界面 */
    private static Intent click(View view) {
        // Returns null when nothing was started; m2 relies on this.
        view.performClick();
        StandInApp.settle();
        return StandInApp.nextStarted();
    }

    @Test
    public void m1_taskCenterLoadsStatusAndSplitsTasks() throws Exception {
        // Clearing the cached status first means the non-null check proves TaskCenterActivity
        // loaded it.
        GlobalData.sSatusInfo = null;
        TaskCenterActivity screen = StandInApp.launch(TaskCenterActivity.class);
        assertNotNull(GlobalData.sSatusInfo);
        JSONArray tasks = api("/Index/getTaskList", "").getJSONArray("data");
        ViewGroup high = screen.findViewById(R.id.ll_high_task);
        ViewGroup base = screen.findViewById(R.id.ll_base_task);
        // 两个高级任务之间有一条分隔线
        assertEquals(3, high.getChildCount());
        assertEquals(3, base.getChildCount());
        // Tasks 0 to 2 fill the base list. Tasks 3 and 4 fill the high list at children 0 and 2,
        // with the divider at child 1. The reward label is the task price followed by " 元奖励".
        JSONObject first = tasks.getJSONObject(0);
        assertEquals(first.getString("task_name"), text(base.getChildAt(0).findViewById(R.id.tv_task_name)));
        assertEquals(first.getString("task_price") + " 元奖励", text(base.getChildAt(0).findViewById(R.id.tv_get_money)));
        assertEquals(tasks.getJSONObject(3).getString("task_name"), text(high.getChildAt(0).findViewById(R.id.tv_task_name)));
        assertEquals(tasks.getJSONObject(4).getString("task_name"), text(high.getChildAt(2).findViewById(R.id.tv_task_name)));
    }

    @Test
    public void m2_taskButtonIsNotOpenYet() {
        TaskCenterActivity screen = StandInApp.launch(TaskCenterActivity.class);
        // The button on the first base task is closed: its label and the toast both show the
        // closed text, and the click starts nothing.
        View button = ((ViewGroup) screen.findViewById(R.id.ll_base_task)).getChildAt(0).findViewById(R.id.tv_btn_task);
        assertEquals("暂未开放", text(button));
        assertEquals(null, click(button));
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m3_studyListsClassesAndOpensVideo() throws Exception {
        StudyActivity screen = StandInApp.launch(StudyActivity.class);
        ListAdapter classes = rows(screen.findViewById(R.id.panelStudy), R.id.lv_hot_news);
        // The expected rows come from page 1 with a page size of 10, and the list's row count must
        // match that page.
        JSONArray rows = api("/Index/getClassroomList", "page=1&page_size=10").getJSONObject("data").getJSONArray("classroomList");
        assertEquals(rows.length(), classes.getCount());
        // Clicking row 1 rather than row 0 checks that the clicked row's own classroom id is
        // passed, not just the first one.
        Intent video = click(classes.getView(1, null, null));
        assertOpens(VideoActivity.class, video);
        assertEquals(rows.getJSONObject(1).getString("classroom_id"), video.getStringExtra(VideoActivity.KEY_CLASSROOM_ID));
    }

    @Test
    public void m4_stewardListOpensDetail() throws Exception {
        StockManageActivity screen = StandInApp.launch(StockManageActivity.class);
        JSONArray pics = api("/User/getManagement", "").getJSONObject("data").getJSONArray("pic_list");
        ListAdapter stewards = rows(screen.getWindow().getDecorView(), R.id.lv_stock);
        assertEquals(pics.length(), stewards.getCount());
        // Clicking row 1 must pass that row's eid from pic_list to the detail screen.
        Intent detail = click(stewards.getView(1, null, null));
        assertOpens(StockManageDetailActivity.class, detail);
        assertEquals(pics.getJSONObject(1).getString("eid"), detail.getStringExtra(StockManageDetailActivity.KEY_EID));
    }

    @Test
    public void m5_stewardDetailShowsStockInfoAndCompanyNews() throws Exception {
        // The eid extra selects which steward's lists the screen loads; the server is asked with
        // the same eid=2 to get the expected data.
        Intent intent = new Intent().putExtra(StockManageDetailActivity.KEY_EID, "2");
        StockManageDetailActivity screen = StandInApp.launch(StockManageDetailActivity.class, intent);
        JSONObject data = api("/User/getManagementList", "eid=2").getJSONObject("data");
        TabsView tabs = screen.findViewById(R.id.tabs);
        assertEquals(screen.getString(R.string.label_stock_info), text(tabs.getChildAt(0).findViewById(R.id.tv_tab_title)));
        assertEquals(screen.getString(R.string.label_company_news), text(tabs.getChildAt(1).findViewById(R.id.tv_tab_title)));
        // Each tab is a panel found in the view pager by its class. Both lists are expected to
        // hold exactly one row.
        ListAdapter info = rows(panel(screen, StockInfoPanel.class), R.id.lv_hot_news);
        ListAdapter news = rows(panel(screen, CompanyNewsPanel.class), R.id.lv_hot_news);
        JSONObject stock = data.getJSONArray("management_news_list").getJSONObject(0);
        JSONObject company = data.getJSONArray("management_company_list").getJSONObject(0);
        assertEquals(1, info.getCount());
        View infoRow = info.getView(0, null, null);
        assertEquals(stock.getString("name"), text(infoRow.findViewById(R.id.tv_stock_content)));
        // Both kinds of row open a page keyed by the news id. News rows must also pass their name
        // as the title.
        assertEquals(stock.getString("id"), click(infoRow).getStringExtra(WebViewActivity.KEY_NEWS_ID));
        assertEquals(1, news.getCount());
        View newsRow = news.getView(0, null, null);
        assertEquals(company.getString("name"), text(newsRow.findViewById(R.id.tv_news_title)));
        Intent page = click(newsRow);
        assertOpens(WebViewActivity.class, page);
        assertEquals(company.getString("id"), page.getStringExtra(WebViewActivity.KEY_NEWS_ID));
        assertEquals(company.getString("name"), page.getStringExtra(WebViewActivity.KEY_TITLE));
    }

    /**
     * Returns the first pager child that is an instance of the given class, and fails with the
     * class's simple name when no child matches.
     */
    private static View panel(StockManageDetailActivity screen, Class<?> panel) {
        ViewGroup pager = screen.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (panel.isInstance(pager.getChildAt(i))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(panel.getSimpleName());
    }

    @Test
    public void m6_recommendShowsCopiesAndSharesCode() throws Exception {
        RecommendActivity screen = StandInApp.launch(RecommendActivity.class);
        // The code shown must equal the recommend_code the server reports for this user.
        String code = server("/User/getRecommendCode", "").getJSONObject("data").getString("recommend_code");
        TextView codeView = screen.findViewById(R.id.tv_recommend_code);
        assertEquals(code, text(codeView));
        // Clicking the code copies it to the clipboard and confirms with a toast.
        click(codeView);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getText().toString());
        assertEquals("复制文本成功", ShadowToast.getTextOfLatestToast());

        // The log is cleared first, so only the share triggered next can produce the onComplete
        // entry under the tag "dev". The QQ option is expected to show the not-supported toast.
        ShadowLog.clear();
        click(screen.findViewById(R.id.ll_we_chat_friend));
        assertTrue(ShadowLog.getLogsForTag("dev").stream().anyMatch(log -> "onComplete".equals(log.msg)));
        click(screen.findViewById(R.id.ll_qq));
        assertEquals(screen.getString(R.string.toast_not_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void m7_aboutShowsServicePhoneAndOpensItsRows() throws Exception {
        AboutActivity screen = StandInApp.launch(AboutActivity.class);
        SelectTableView phone = screen.findViewById(R.id.stv_server_phone);
        // The right-hand label must show the number the server reports, and clicking it must give
        // an ACTION_DIAL intent whose data is "tel:" followed by that same number.
        String number = api("/Index/getServicePhone", "").getJSONObject("data").getString("content");
        assertEquals(number, phone.getMtvRightLabelText());
        Intent dial = click(phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
        assertOpens(FeedbackActivity.class, click(screen.findViewById(R.id.stv_help)));
        assertOpens(RecommendActivity.class, click(screen.findViewById(R.id.stv_recommend_friend)));
        Intent agreement = click(screen.findViewById(R.id.stv_agreement));
        // Agreement and about-us both open PdfActivity, with cids 3 and 2. The agreement also
        // passes its title as a string resource id.
        assertEquals("3", agreement.getStringExtra(PdfActivity.KEY_PDF_CID));
        assertEquals(R.string.label_agreement, agreement.getIntExtra(PdfActivity.KEY_ACT_TITLE, 0));
        Intent about = click(screen.findViewById(R.id.stv_about_us));
        assertOpens(PdfActivity.class, about);
        assertEquals("2", about.getStringExtra(PdfActivity.KEY_PDF_CID));

        // Launches PdfActivity from a copy of the about intent, so the extras it carries decide
        // the left title.
        PdfActivity pdf = StandInApp.launch(PdfActivity.class, new Intent(about));
        assertEquals(screen.getString(R.string.label_about_us), text(pdf.findViewById(R.id.tv_left_title)));
        // 这台 JVM 载入不了 pdfium 的本地库：PDF 视图拿到数据流后解码失败，界面提示加载错误
        StandInApp.until("stream handed to the PDF view", () -> "加载错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 执行一段操作，返回其间替身服务器写到标准输出的日志 */
    private static String serverLog(Runnable action) {
        // Saves the real System.out, redirects output into an auto-flushing buffer, and restores
        // it in finally so a failing action cannot leave output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return log.toString();
    }

    @Test
    public void m8_feedbackSendsTypedText() {
        FeedbackActivity screen = StandInApp.launch(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        // The server log must contain "feedback from", the logged-in uid, a colon and the typed
        // text. The whole log is the assertion message, so a failure shows what was printed.
        String log = serverLog(() -> click(screen.findViewById(R.id.btn_commit)));
        assertTrue(log, log.contains("feedback from " + mUid + ": 希望增加夜间模式"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void m8_emptyFeedbackIsRefused() {
        FeedbackActivity screen = StandInApp.launch(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.et_content)).setText("   ");
        // Text of only spaces counts as empty: no addFeedback entry reaches the server log, a
        // prompt toast is shown and the screen stays open.
        String log = serverLog(() -> click(screen.findViewById(R.id.btn_commit)));
        assertFalse(log, log.contains("addFeedback"));
        assertEquals(screen.getString(R.string.toast_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void m3_recreatedStudyListsClassesAgain() throws Exception {
        // StudyActivity obtained through StandInApp.recreated must fill its class list again.
        StudyActivity screen = StandInApp.recreated(StudyActivity.class, new Intent());
        assertTrue(rows(screen.findViewById(R.id.panelStudy), R.id.lv_hot_news).getCount() > 0);
    }
}
