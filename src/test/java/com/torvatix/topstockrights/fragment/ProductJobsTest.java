package com.torvatix.topstockrights.fragment;

import static com.torvatix.topstockrights.StandInApp.pullUp;
import static com.torvatix.topstockrights.StandInApp.rows;
import static com.torvatix.topstockrights.StandInApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.MainActivity;
import com.torvatix.topstockrights.activity.ProductDetailActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.StartActivity;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.view.TopProductItemView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * 产品页：列表与状态标签、上拉加载下一页、点产品进详情（登录与角色认证的关口）
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * One server serves the whole class, so users and logins it stores in one test are still there
     * in the next; only the app side is reset by setUp.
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
        // Each test must begin logged out so that e3's first click reaches the login gate whatever
        // test ran before it.
        StandInApp.loggedOut();
    }

    /** 从启动页开始，进主界面，点底部的产品 */
    private static PullToRefreshListView productTab() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // Advancing the main looper two seconds lets what StartActivity posts run and record an
        // activity start; nextStarted then supplies that intent to launch MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = StandInApp.launch(MainActivity.class, StandInApp.nextStarted());
        main.findViewById(R.id.rl_product).performClick();
        // Settling before the list is read lets the first page come back from the server and fill
        // the adapter.
        StandInApp.settle();
        // The tab's list is a PullToRefreshListView; callers take getRefreshableView for the plain
        // ListView or keep the wrapper to trigger pullUp.
        return main.findViewById(R.id.lv_hot_news);
    }

    private static TopProductItemView row(ListView list, int position) {
        // Throws ClassCastException if the adapter builds any other view type for this position.
        return (TopProductItemView) StandInApp.row(list, position);
    }

    @Test
    public void e1_productTabListsProductsWithStateAndTags() {
        ListView list = productTab().getRefreshableView();
        assertEquals(5, rows(list).getCount());
        TopProductItemView first = row(list, 0);
        assertEquals("新材料成长一号", text(first, R.id.tv_found_name));
        assertEquals("股权基金", text(first, R.id.tv_category));
        assertEquals("在售", text(first, R.id.tv_state1));
        // The three tag views are joined with spaces so one assertion checks their texts and
        // order.
        assertEquals("新材料 稳健 三年期", text(first, R.id.tv_state2) + " " + text(first, R.id.tv_state3) + " " + text(first, R.id.tv_state4));
        TopProductItemView soldOut = row(list, 2);
        assertEquals("已售罄", text(soldOut, R.id.tv_state1));
        assertEquals("固定收益", text(soldOut, R.id.tv_state3));
        // This product has fewer tags, so the unused fourth tag view must be GONE rather than
        // shown empty.
        assertEquals(View.GONE, soldOut.findViewById(R.id.tv_state4).getVisibility());
    }

    @Test
    public void e2_pullUpLoadsNextPageThenToastsNoMoreData() {
        PullToRefreshListView ptr = productTab();
        // Pull-to-refresh wraps the adapter in a HeaderViewListAdapter to add its header and
        // footer, so counts are read from getWrappedAdapter to leave those out.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ptr.getRefreshableView().getAdapter();
        pullUp(ptr);
        // Second page: 5 + 2 = 7 products in total, with the new last one at index 6.
        assertEquals(7, adapter.getWrappedAdapter().getCount());
        assertEquals("创新药B轮", text(row(ptr.getRefreshableView(), 6), R.id.tv_found_name));
        // No toast may appear while a pull still brings data.
        assertNull(ShadowToast.getTextOfLatestToast());
        pullUp(ptr);
        // The pull after the last page gets no rows, so the toast appears and the count stays at
        // 7.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(7, adapter.getWrappedAdapter().getCount());
    }

    @Test
    public void e3_productRowOpensDetailBehindLoginAndRoleGates() throws Exception {
        ListView list = productTab().getRefreshableView();
        row(list, 0).performClick();
        // While logged out, a row click opens LoginActivity instead of the detail page.
        assertEquals(LoginActivity.class.getName(), StandInApp.nextStarted().getComponent().getClassName());

        // Logged in with null as the role argument, the same click stops at the role-certification
        // dialog.
        StandInApp.loginAs(sServer, "13800000301", null);
        row(list, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未进行角色认证，是否立即认证？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog must open RoleSelectActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        assertEquals(RoleSelectActivity.class.getName(), StandInApp.nextStarted().getComponent().getClassName());

        String uid = StandInApp.loginAs(sServer, "13800000302", "2");
        row(list, 1).performClick();
        Intent detail = StandInApp.nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((ProductInfo) detail.getParcelableExtra(ProductDetailActivity.KEY_PRODUCT_INFO)).getProductId());
        assertEquals("1", detail.getStringExtra(ProductDetailActivity.KEY_COLLECTION_TYPE));
        assertEquals("医疗健康精选", detail.getStringExtra(ProductDetailActivity.KEY_TITLE));
        // The detail URL must carry both the product id and the uid of the logged-in user.
        assertEquals("http://203.0.113.10/Web/addh5/index.html?goods_id=2&uid=" + uid, detail.getStringExtra(ProductDetailActivity.KEY_URL));
    }

    @Test
    public void e1_reusedRowShowsOnlyItsOwnTags() {
        ListView list = productTab().getRefreshableView();
        TopProductItemView reused = row(list, 0);
        // Row 0's view, which shows all four tags, is passed back as the convertView for position
        // 2, which has fewer; the recycled view must hide the extra tag.
        rows(list).getView(2, reused, list);
        assertEquals(View.GONE, reused.findViewById(R.id.tv_state4).getVisibility());
    }
}
