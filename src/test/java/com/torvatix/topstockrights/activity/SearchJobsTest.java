/*
 * Tests the search result screen, launched with a keyword extra the way home-page suggestions open
 * it, against one StandInServer for the class. Rows are built directly from the ListView's
 * adapter, so their view classes and texts can be checked, and then tapped to read the intent each
 * tap starts. Taps are checked both logged out, where product and classroom rows lead to login,
 * and after login, where each row opens its own detail screen.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.view.ImageItemView;
import com.torvatix.topstockrights.view.NewsItemView;
import com.torvatix.topstockrights.view.TopProductItemView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 搜索结果（D1–D2）：首页的联想词打开搜索结果，对着替身服务器
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** “能”在替身服务器的数据里同时命中产品、资讯、课堂和项目 */
    private static final String KEYWORD = "能";

    private static StandInServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves all tests in the class and is stopped after the last one.
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUp() {
        // Each test starts logged out. d2 relies on this for its first two taps.
        StandInApp.loggedOut();
    }

    /** 像首页的联想词那样打开搜索结果 */
    private static ListView search(String keyword) {
        SearchResultActivity activity = StandInApp.launch(SearchResultActivity.class,
                new Intent().putExtra(SearchResultActivity.KEY_KEYWORD, keyword));
        return activity.findViewById(android.R.id.list);
    }

    /** 列表第 position 个数据行（跳过下拉刷新的表头），由列表的适配器取出 */
    private static View row(ListView list, int position) {
        // Skips the pull-to-refresh headers. With one header, data position 0 is adapter index 1.
        int index = position + list.getHeaderViewsCount();
        // Passing a null convertView makes the adapter build a fresh row, so the row's class shows
        // which item view was chosen for that data.
        return list.getAdapter().getView(index, null, list);
    }

    private static Intent tap(ListView list, int position) {
        row(list, position).performClick();
        // Each tap must start some activity; a null intent fails the test here.
        Intent intent = StandInApp.nextStarted();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void d1_resultsListProductsNewsClassroomsAndProjects() {
        ListView list = search(KEYWORD);
        // Six rows, in order: two products, news, classroom, project and news.
        assertEquals(6, rowCount(list));
        Class<?>[] views = {TopProductItemView.class, TopProductItemView.class, NewsItemView.class,
                ImageItemView.class, NewsItemView.class, NewsItemView.class};
        for (int i = 0; i < views.length; i++) {
            assertEquals(views[i], row(list, i).getClass());
        }
        assertEquals("储能行业融资活跃", ((TextView) row(list, 2).findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("人工智能项目路演回顾", ((TextView) row(list, 4).findViewById(R.id.tv_news_title)).getText().toString());
        // 项目有自己的行类型，不算作资讯
        int header = list.getHeaderViewsCount();
        // Rows 2 and 4 both use NewsItemView, but the project row has its own view type, so it is
        // not recycled as a news row.
        assertTrue(list.getAdapter().getItemViewType(header + 4) != list.getAdapter().getItemViewType(header + 2));
    }

    @Test
    public void d1_noResultShowsEmptyView() {
        ListView list = search("无此内容");
        assertEquals(0, rowCount(list));
        View empty = list.getEmptyView();
        assertNotNull(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view's second child holds the no-data label.
        assertEquals(list.getContext().getString(R.string.label_no_data),
                ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString());
    }

    @Test
    public void d2_resultOpensProductArticleOrVideo() throws Exception {
        ListView list = search(KEYWORD);
        // Logged out, tapping a product or a classroom sends the user to login.
        assertEquals(LoginActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(list, 3).getComponent().getClassName());

        String uid = StandInApp.loginAs(sServer, "13800008020", "2");
        // Searches again after login, so the rows are built with the logged-in state.
        list = search(KEYWORD);
        Intent product = tap(list, 0);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        ProductInfo info = product.getParcelableExtra(ProductDetailActivity.KEY_PRODUCT_INFO);
        assertEquals("3", info.getProductId());
        assertEquals("新能源电站收益权", product.getStringExtra(ProductDetailActivity.KEY_TITLE));
        // The product URL carries the goods id and the logged-in uid.
        assertEquals("http://203.0.113.10/Web/addh5/index.html?goods_id=3&uid=" + uid,
                product.getStringExtra(ProductDetailActivity.KEY_URL));

        Intent news = tap(list, 2);
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://203.0.113.10/Web/news/news.html?news_id=2", news.getStringExtra(WebViewActivity.KEY_URL));
        // A news row passes both the article URL and its news id.
        assertEquals("2", news.getStringExtra(WebViewActivity.KEY_NEWS_ID));

        Intent video = tap(list, 3);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra(VideoActivity.KEY_CLASSROOM_ID));
        assertEquals("1", video.getStringExtra(VideoActivity.KEY_VIDEO_TYPE));
        // The classroom row opens video with its classroom id, video type "1" and a picture from
        // the server's files.
        assertTrue(video.getStringExtra(VideoActivity.KEY_PIC_URL).endsWith("/files/roadshow_201.png"));

        Intent project = tap(list, 4);
        assertEquals(WebViewActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("http://203.0.113.10/Web/news/news.html?news_id=9", project.getStringExtra(WebViewActivity.KEY_URL));
        // The project row opens a web page titled with the project's own name.
        assertEquals("人工智能项目路演回顾", project.getStringExtra(WebViewActivity.KEY_TITLE));
    }

    @Test
    public void d1_recreatedResultsShowAgain() {
        SearchResultActivity activity = StandInApp.recreated(SearchResultActivity.class,
                new Intent().putExtra(SearchResultActivity.KEY_KEYWORD, KEYWORD));
        // The recreated screen must load the same six rows again from its keyword extra.
        assertEquals(6, rowCount((ListView) activity.findViewById(android.R.id.list)));
    }
}
