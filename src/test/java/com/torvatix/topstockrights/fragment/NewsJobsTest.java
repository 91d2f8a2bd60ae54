/*
 * Robolectric tests open the news tab of MainActivity, found as the fragment tagged "2", and check
 * its four category panels against fixed data from the StandInServer. The panels hold hot news,
 * hot themes, classroom lessons and roadshow videos. The helpers reach each panel through a
 * NewsFragment field, count adapter rows without the pull-to-refresh header and footer, and pick
 * the row view actually on screen, so clicks reach the listeners the panel attached. The
 * login-gated tests keep one row view and click it three times: logged out, unverified, then
 * verified. They expect LoginActivity, then a role dialog, then VideoActivity.
 */
package com.torvatix.topstockrights.fragment;

import static com.torvatix.topstockrights.StandInApp.pullUp;
import static com.torvatix.topstockrights.StandInApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.base.myandroidlibrary.view.ImageListBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.activity.HotThemeActivity;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.MainActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.VideoActivity;
import com.torvatix.topstockrights.activity.WebViewActivity;
import com.torvatix.topstockrights.view.ImageTextItemView;
import com.torvatix.topstockrights.view.ProductShowItemView;
import com.torvatix.topstockrights.view.TabsView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 资讯标签（F1–F8）：从主界面进入资讯标签，内容来自替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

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
        // Each test starts logged out; the gated tests log in partway through with loginAs and
        // keep the same fragment, without launching it again.
        StandInApp.loggedOut();
    }

    /** 打开主界面，点资讯标签 */
    private static NewsFragment openNewsTab() {
        MainActivity main = StandInApp.launch(MainActivity.class);
        main.findViewById(R.id.rl_news).performClick();
        StandInApp.settle();
        // The fragment is looked up in the framework FragmentManager, not the support one, under
        // tag "2"; the cast fails if another fragment holds that tag.
        return (NewsFragment) main.getFragmentManager().findFragmentByTag("2");
    }

    /** 点资讯标签里的第 index 个分类 */
    private static void clickTab(NewsFragment news, int index) {
        ((TabsView) news.getView().findViewById(R.id.tabs_news)).getChildAt(index).performClick();
        // Tab indexes used by the tests: 1 is hot themes, 2 is classroom and 3 is roadshow.
        StandInApp.settle();
    }

    private static ListView list(View panel) {
        // Every panel's list uses the id lv_hot_news, so the lookup has to be limited to the given
        // panel.
        return StandInApp.list(panel, R.id.lv_hot_news);
    }

    /** 面板列表的行（不含下拉刷新加的头尾） */
    private static Adapter rows(View panel) {
        return StandInApp.rows(list(panel));
    }

    /** 列表里显示出来的第 index 行 */
    private static View shownRow(View panel, int index) {
        ListView list = list(panel);
        // The child index is the row index plus header views minus the first visible position; for
        // example, one header with the list at the top makes row 0 child 1. getChildAt returns
        // null if that row is not laid out.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    @Test
    public void f1_newsTabLoadsBannerAndHotNews() {
        NewsFragment news = openNewsTab();
        assertEquals(4, ((ViewGroup) news.getView().findViewById(R.id.tabs_news)).getChildCount());
        ImageListBar banner = news.getView().findViewById(R.id.ilb_studio);
        // The news-tab banner has two pages, unlike the five on the home page.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(10, rows(news.mHotNewsPanel).getCount());
        assertEquals("股权投资迎来新机遇", text(shownRow(news.mHotNewsPanel, 0), R.id.tv_news_title));
    }

    @Test
    public void f2_bannerTapOpensArticleOrAsksLogin() {
        NewsFragment news = openNewsTab();
        ViewPager pages = (ViewPager) ((ViewGroup) news.getView().findViewById(R.id.ilb_studio)).getChildAt(0);
        // Pager children are clicked in child order; child 0 opens article 5, and child 1 needs a
        // login.
        pages.getChildAt(0).performClick();
        Intent article = StandInApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5", article.getStringExtra(WebViewActivity.KEY_NEWS_ID));
        pages.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), StandInApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void f3_pullUpLoadsNextPageThenSaysNoMore() {
        NewsFragment news = openNewsTab();
        PullToRefreshListView ptr = news.mHotNewsPanel.findViewById(R.id.lv_hot_news);
        pullUp(ptr);
        assertEquals(12, rows(news.mHotNewsPanel).getCount());
        // The second pull finds no more data, so a toast is shown and the count stays at 12.
        pullUp(ptr);
        assertEquals(news.getString(R.string.toast_no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows(news.mHotNewsPanel).getCount());
    }

    @Test
    public void f4_hotThemesTabOpensTheme() {
        NewsFragment news = openNewsTab();
        clickTab(news, 1);
        assertEquals(3, rows(news.mHotThemePanel).getCount());
        shownRow(news.mHotThemePanel, 0).performClick();
        Intent theme = StandInApp.nextStarted();
        assertEquals(HotThemeActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals("1", theme.getStringExtra(HotThemeActivity.KEY_CID));
        assertEquals("新能源", theme.getStringExtra(HotThemeActivity.KEY_THEME_TITLE));
    }

    @Test
    public void f5_classroomTabListsClasses() {
        NewsFragment news = openNewsTab();
        clickTab(news, 2);
        assertEquals(4, rows(news.investClassroomPanel).getCount());
    }

    @Test
    public void f6_classOpensVideoBehindLoginAndRole() throws Exception {
        NewsFragment news = openNewsTab();
        clickTab(news, 2);
        // Held across the logins below and clicked again each time, so the gate is decided by the
        // login state at the moment of each click.
        View firstClass = shownRow(news.investClassroomPanel, 0);
        firstClass.performClick();
        assertEquals(LoginActivity.class.getName(), StandInApp.nextStarted().getComponent().getClassName());

        StandInApp.loginAs(sServer, "13800001001", null);
        firstClass.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(news.getString(R.string.dialog_role_auth_first), text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button leads on to RoleSelectActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        assertEquals(RoleSelectActivity.class.getName(), StandInApp.nextStarted().getComponent().getClassName());

        StandInApp.loginAs(sServer, "13800001002", "2");
        firstClass.performClick();
        Intent video = StandInApp.nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra(VideoActivity.KEY_CLASSROOM_ID));
        // Classroom lessons open the video screen with type "1"; roadshow videos in f8 use "2".
        assertEquals("1", video.getStringExtra(VideoActivity.KEY_VIDEO_TYPE));
    }

    @Test
    public void f7_roadshowTabGroupsByCategoryAndHeaderFolds() {
        NewsFragment news = openNewsTab();
        clickTab(news, 3);
        assertEquals(2, rows(news.productShowPanel).getCount());
        ProductShowItemView group = (ProductShowItemView) shownRow(news.productShowPanel, 0);
        assertEquals("新能源", text(group, R.id.tv_product_name));
        View videos = group.findViewById(R.id.rl_products);
        assertEquals(1, ((ViewGroup) videos).getChildCount());
        assertEquals(2, ((ViewGroup) ((ViewGroup) videos).getChildAt(0)).getChildCount());
        // The group header is tapped through dispatchTouchEvent from the group view instead of
        // performClick; each tap flips the video area between hidden and visible.
        tap(group, group.findViewById(R.id.rl_top_product));
        assertEquals(View.GONE, videos.getVisibility());
        tap(group, group.findViewById(R.id.rl_top_product));
        assertEquals(View.VISIBLE, videos.getVisibility());
    }

    /** 在 target 的中心按下又抬起，事件从 root 分发 */
    private static void tap(View root, View target) {
        int[] rootAt = new int[2];
        int[] at = new int[2];
        root.getLocationInWindow(rootAt);
        target.getLocationInWindow(at);
        // The touch point is the target's centre relative to root; for a root at (0,200) and a
        // 100x60 target at (40,260), x = 40 + 50 = 90 and y = 60 + 30 = 90.
        float x = at[0] - rootAt[0] + target.getWidth() / 2f;
        float y = at[1] - rootAt[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is 50 ms after the down event at the same point, with no meta state.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StandInApp.settle();
    }

    @Test
    public void f8_roadshowVideoOpensBehindLoginAndRole() throws Exception {
        NewsFragment news = openNewsTab();
        clickTab(news, 3);
        ViewGroup videos = (ViewGroup) shownRow(news.productShowPanel, 0).findViewById(R.id.rl_products);
        // The second video of the first group's first row is used, titled "刘总".
        ImageTextItemView second = (ImageTextItemView) ((ViewGroup) videos.getChildAt(0)).getChildAt(1);
        assertEquals("刘总", text(second, R.id.tv_title));
        second.performClick();
        assertEquals(LoginActivity.class.getName(), StandInApp.nextStarted().getComponent().getClassName());

        StandInApp.loginAs(sServer, "13800001004", null);
        second.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For the unverified user the dialog is shown and no screen is started until it is
        // answered.
        assertNull(StandInApp.nextStarted());

        // A role-"1" user gets through the gate, and the video opens with classroom id 202, its
        // name and type "2".
        StandInApp.loginAs(sServer, "13800001003", "1");
        second.performClick();
        Intent video = StandInApp.nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra(VideoActivity.KEY_CLASSROOM_ID));
        assertEquals("光伏电站项目路演", video.getStringExtra(VideoActivity.KEY_NAME));
        assertEquals("2", video.getStringExtra(VideoActivity.KEY_VIDEO_TYPE));
    }
}
