/*
 * Robolectric tests that drive the content screens (theme news list, web article, video detail and
 * PDF) against a StandInServer, which is started once for the class and stopped after the last
 * test. Each test starts logged out. Most screens are opened the way the app opens them: a
 * CommonUtil helper is called on a host activity, the Intent it starts is taken from
 * StandInApp.nextStarted, and that Intent is launched. Server-side effects of sharing, collecting
 * and study-time reporting are checked by querying the server's User endpoints through userData.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.list;
import static com.torvatix.topstockrights.StandInApp.rows;
import static com.torvatix.topstockrights.StandInApp.server;
import static com.torvatix.topstockrights.StandInApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.utils.CommonUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * 内容页（G1–G7）：题材、网页、视频、PDF，内容来自替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /**
     * Article address prefix that goNewsDetail completes with the news id, so id "3" must load
     * NEWS_URL + "3"; the g2 and title tests compare against it.
     */
    private static final String NEWS_URL = "http://203.0.113.10/Web/news/news.html?news_id=";

    /**
     * Shared by every test: it is set in startServer before the first test and stopped once after
     * the last, and video() reads its base address.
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
        // Resets login state before every test, so a session created by loginAs in one test cannot
        // leak into the next.
        StandInApp.loggedOut();
    }

    /** 打开内容页的界面 */
    private static Activity host() {
        // A bare Activity taken through its full setup lifecycle, used only as the context that
        // the CommonUtil helpers start from; the Intent they start is read back with nextStarted
        // and not run by this host.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void back(Activity activity) {
        // Dispatches the up event after the down event, giving the activity the same pair a real
        // back key produces, whichever event its back handling reacts to.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** 该用户的接口（getUserCollect、getUserInfo）在服务器上的回答 */
    private static JSONObject userData(String action, String uid) throws Exception {
        // Calls the server's /User/<action> endpoint with the uid as the parameter and unwraps its
        // data object; for example, "getUserCollect" returns the newsList and classroomList arrays
        // that the collect tests read.
        return server("/User/" + action, "uid=" + uid).getJSONObject("data");
    }

    /** 点开分享面板里的一行 */
    private static void shareRow(Activity activity, int id) {
        activity.findViewById(R.id.iv_share_more).performClick();
        // Only WebViewActivity and VideoActivity are handled here; the share-button click comes
        // first so the dialog exists and holds the rows looked up next.
        View dialog = activity instanceof WebViewActivity ? ((WebViewActivity) activity).dialog.getContentView()
                : ((VideoActivity) activity).dialog.getContentView();
        dialog.findViewById(id).performClick();
        // Lets the share or collect request finish, so callers can check toasts and server state
        // straight after.
        StandInApp.settle();
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches by prefix, so a logged message that begins with "onComplete" counts even
            // when more text follows.
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    /** 视频页的参数，与投资课堂、路演列表给的一样 */
    private static Intent video(String type, String id) {
        Intent intent = new Intent();
        intent.putExtra(VideoActivity.KEY_PIC_URL, sServer.getBase() + "/files/video_" + id + ".png");
        intent.putExtra(VideoActivity.KEY_CLASSROOM_ID, id);
        intent.putExtra(VideoActivity.KEY_VIDEO_TYPE, type);
        // Every video starts uncollected, so the first tap on the message row in g5 is expected to
        // collect.
        intent.putExtra(VideoActivity.KEY_IS_COLLECT, "0");
        return intent;
    }

    @Test
    public void g1_themePageListsItsNews() {
        CommonUtil.goHotThemePage(host(), "1", sServer.getBase() + "/files/theme_1.png", "新能源");
        HotThemeActivity theme = StandInApp.launch(HotThemeActivity.class, StandInApp.nextStarted());
        assertEquals("新能源", text(theme, R.id.tv_left_title));
        ListView list = list(theme, R.id.lv_hot_news);
        // The count is the number of news rows the server returns for theme "1"; the title comes
        // from the name passed to goHotThemePage.
        assertEquals(4, rows(list).getCount());
    }

    @Test
    public void g2_webPageLoadsUrlGoesBackThroughHistoryAndBridgeGoesHome() {
        CommonUtil.goNewsDetail(host(), "3", "创新药企加速出海");
        WebViewActivity web = StandInApp.launch(WebViewActivity.class, StandInApp.nextStarted());
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(NEWS_URL + "3", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_share_more).getVisibility());
        // 网页视图在这里不加载：测试替它记下历史
        shadow.pushEntryToHistory(NEWS_URL + "3");
        // A true return means the client loads the link itself in the same view, which is why the
        // last loaded URL becomes the "4" article.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, NEWS_URL + "4"));
        assertEquals(NEWS_URL + "4", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(NEWS_URL + "4");
        // With two history entries, back steps to the previous page instead of closing the screen.
        back(web);
        assertFalse(web.isFinishing());
        assertEquals(NEWS_URL + "3", view.getUrl());

        ((WebViewActivity.AndroidClient) shadow.getJavascriptInterface("cube")).popToHomePage();
        Intent home = StandInApp.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // After the earlier step back only the first history entry is current, so this back press
        // closes the screen.
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void newsLinkCutsLongTitlesAndNeedsIdAndTitle() {
        Activity host = host();
        CommonUtil.goNewsDetail(host, "11", "股权转让的税务要点与投资者须知");
        Intent article = StandInApp.nextStarted();
        // A 15-character title keeps its first 12 characters followed by "...", as this case
        // shows.
        assertEquals("股权转让的税务要点与投资...", article.getStringExtra(WebViewActivity.KEY_TITLE));
        assertEquals(NEWS_URL + "11", article.getStringExtra(WebViewActivity.KEY_URL));
        // A null id starts nothing, so nextStarted returns null.
        CommonUtil.goNewsDetail(host, null, "股权转让的税务要点");
        assertEquals(null, StandInApp.nextStarted());
    }

    @Test
    public void g3_articleSharesAndCollectsThenUncollects() throws Exception {
        // loginAs returns the uid that the userData queries below use.
        String uid = StandInApp.loginAs(sServer, "13800002001", "2");
        CommonUtil.goNewsDetail(host(), "2", "储能行业融资活跃");
        WebViewActivity web = StandInApp.launch(WebViewActivity.class, StandInApp.nextStarted());
        shareRow(web, R.id.ll_we_chat_friend);
        assertTrue(logged("appdebug", "onComplete"));
        shareRow(web, R.id.ll_friend_area);
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());

        shareRow(web, R.id.ll_message);
        // The message row toggles the article's collect state; the first tap collects it and
        // closes the share dialog.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(web.dialog.isShowing());
        assertEquals("2", userData("getUserCollect", uid).getJSONArray("newsList").getJSONObject(0).getString("news_id"));
        // A second tap on the same row uncollects, leaving the server's newsList empty.
        shareRow(web, R.id.ll_message);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, userData("getUserCollect", uid).getJSONArray("newsList").length());
    }

    @Test
    public void g4_videoLoadsClassOrRoadshowDetailAndSetsUpPlayer() {
        // Type "1" loads a classroom course and type "2" a roadshow, with id 101 and 203 as the
        // items requested.
        VideoActivity video = StandInApp.launch(VideoActivity.class, video("1", "101"));
        assertEquals("股权投资入门", text(video, R.id.tv_video_name));
        assertEquals("王老师", text(video, R.id.tv_author));
        assertEquals("2018-03-01", text(video, R.id.tv_date));
        assertEquals("什么是股权投资，它和股票有什么不同。", text(video, R.id.tv_content).trim());
        JCVideoPlayerStandard player = video.findViewById(R.id.player_list_video);
        assertEquals(sServer.getBase() + "/files/classroom_101.mp4", player.url);
        // Back is pressed without going full screen, so it finishes the screen.
        video.onBackPressed();
        assertTrue(video.isFinishing());

        VideoActivity road = StandInApp.launch(VideoActivity.class, video("2", "203"));
        assertEquals("创新药项目路演", text(road, R.id.tv_video_name));
        assertEquals("周总", text(road, R.id.tv_author));
        player = road.findViewById(R.id.player_list_video);
        assertEquals(sServer.getBase() + "/files/roadshow_203.mp4", player.url);
    }

    @Test
    public void g5_videoSharesAndCollectsThenUncollects() throws Exception {
        String uid = StandInApp.loginAs(sServer, "13800002002", "1");
        VideoActivity video = StandInApp.launch(VideoActivity.class, video("2", "202"));
        shareRow(video, R.id.ll_we_chat_friend);
        assertTrue(logged("VideoActivity", "onComplete"));

        shareRow(video, R.id.ll_message);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Roadshow videos are also collected into classroomList under their classroom_id.
        assertEquals("202", userData("getUserCollect", uid).getJSONArray("classroomList").getJSONObject(0).getString("classroom_id"));
        shareRow(video, R.id.ll_message);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, userData("getUserCollect", uid).getJSONArray("classroomList").length());
    }

    @Test
    public void g6_leavingVideoReportsStudyTime() throws Exception {
        String uid = StandInApp.loginAs(sServer, "13800002003", "2");
        Intent intent = video("1", "103");
        // The Intent from video() has no component, so it is pointed at VideoActivity before the
        // controller is built; the controller is kept so that pause can be driven.
        intent.setClass(RuntimeEnvironment.getApplication(), VideoActivity.class);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        StandInApp.settle();
        assertEquals("0", userData("getUserInfo", uid).getString("classroom_length"));
        // Pausing the screen reports the study time; before this the server still holds "0".
        controller.pause();
        StandInApp.settle();
        // 不到一分钟按一分钟计
        assertEquals("1", userData("getUserInfo", uid).getString("classroom_length"));
    }

    @Test
    public void studyMinutesAreWholeMinutes() {
        // 150000 ms is 2.5 minutes and becomes "2", so partial minutes are dropped; 65 * 60000
        // becomes "65", with no split into hours.
        assertEquals("2", CommonUtil.formatToMinuteTime(150000));
        assertEquals("65", CommonUtil.formatToMinuteTime(65 * 60000));
    }

    @Test
    public void videoWhoseDetailFailsShowsServerMessageAndReportsNothing() throws Exception {
        String uid = StandInApp.loginAs(sServer, "13800002004", "2");
        // Id 999 makes the detail request fail; the server's message is toasted, the wait view is
        // hidden, and pausing afterwards leaves classroom_length at "0".
        Intent intent = video("1", "999");
        intent.setClass(RuntimeEnvironment.getApplication(), VideoActivity.class);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        StandInApp.settle();
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.wait_view).getVisibility());
        controller.pause();
        StandInApp.settle();
        assertEquals("0", userData("getUserInfo", uid).getString("classroom_length"));
    }

    @Test
    public void g7_pdfScreenFetchesFileByCidAndHandsItToTheView() {
        Intent intent = new Intent();
        // The title is passed as a string resource id, not as text.
        intent.putExtra(PdfActivity.KEY_ACT_TITLE, R.string.label_law);
        intent.putExtra(PdfActivity.KEY_PDF_CID, "4");
        PdfActivity pdf = StandInApp.launch(PdfActivity.class, intent);
        assertEquals(pdf.getString(R.string.label_law), text(pdf, R.id.tv_left_title));
        // 文件流交给了 PDF 视图；pdfium 的 Android 原生库在这里载不了，视图报告错误（README 所说的替身界限）
        StandInApp.until("the PDF view answers", () -> "加载错误".equals(ShadowToast.getTextOfLatestToast()));
        // Back is pressed only after the view has reported its error, and it then finishes the
        // screen.
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void g4_recreatedVideoLoadsItsDetailAgain() {
        // The screen goes through recreation and must request and show the detail again rather
        // than come back blank.
        VideoActivity video = StandInApp.recreated(VideoActivity.class, video("1", "101"));
        assertEquals("股权投资入门", text(video, R.id.tv_video_name));
    }
}
