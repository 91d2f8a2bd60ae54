/*
 * Robolectric tests of the client, advisor, holdings and collection screens against one
 * StandInServer per class. Each test begins logged out, logs in a new phone number with a role,
 * and seeds data by posting straight to the server through api. It then opens screens with
 * StandInApp, taps rows, toolbar titles and dialog buttons, and checks view texts, started intents
 * and the records the server holds afterwards. Album and camera photos are simulated by fetching
 * PNG bytes from the server, registering them under a content Uri and delivering the activity
 * result to the form.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.assertOpens;
import static com.torvatix.topstockrights.StandInApp.clickSheetItem;
import static com.torvatix.topstockrights.StandInApp.list;
import static com.torvatix.topstockrights.StandInApp.row;
import static com.torvatix.topstockrights.StandInApp.rows;
import static com.torvatix.topstockrights.StandInApp.server;
import static com.torvatix.topstockrights.StandInApp.string;
import static com.torvatix.topstockrights.StandInApp.text;
import static com.torvatix.topstockrights.StandInApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.standin.StandInServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.MyClientActivity;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.StandInApp;

import com.torvatix.topstockrights.metadata.ProductInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 客户、专属理财师、持有产品与收藏（L8–L17）
 */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {

    private static StandInServer sServer;
    /**
     * Counts logins so each one uses a new phone number; being static, it keeps rising across the
     * tests of the class.
     */
    private static int sPhone;
    /**
     * Counts picked photos so every album pick gets its own Uri.
     */
    private static int sImage;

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
        // Robolectric 的假 MediaStore（FakeMediaProvider）交出的图片文件，这里的 JVM 解不了码，ImageView 预览时崩溃；
        // 这台“手机”于是不用它：照片由登记的数据流提供，预览在此留空
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    private static void login(String role) throws Exception {
        // The counter is zero-padded to four digits, so the first login uses the prefix followed
        // by 0001.
        StandInApp.loginAs(sServer, "1381400" + String.format("%04d", ++sPhone), role);
    }

    /** 以当前用户直接请求替身服务器 */
    private static JSONObject api(String path, String form) throws Exception {
        // form follows the uid directly, so it is empty or starts with '&'; api(p, "&a=1") sends
        // token=<encoded token>&uid=<id>&a=1.
        return server(path, "uid=" + GlobalData.sUserId + form);
    }

    /** 理财师已有的一个客户 */
    private static void addCustomer() throws Exception {
        // All three photos point at one file on the server, so the stored record holds server URLs
        // rather than content Uris.
        String photo = sServer.getBase() + "/files/card.png";
        // Values go into the form unencoded; they contain no '&' or '=', and post writes them as
        // UTF-8.
        api("/Order/addUserCustomer", "&customer_name=赵六&investments_type=个人&user_card=110101199001011234"
                + "&birthday=1990-01-01&bank_photo=" + photo + "&user_card_photo_a=" + photo + "&user_card_photo_b=" + photo);
    }

    /**
     * Throws JSONException if the reply has no data array.
     */
    private static JSONArray serverCustomers() throws Exception {
        return api("/Order/getUserCustomer", "").getJSONArray("data");
    }

    /** 启动后点“我的”，等用户信息载入后点其中一项，返回被打开的界面 */
    private static Intent fromMyTab(int id) {
        // Built directly rather than through launch, so nothing is settled before the tab click;
        // until does the waiting instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_my).performClick();
        // The tab's fragment and its button grid only appear after the click and the loading that
        // follows, so both are polled until the grid has items.
        StandInApp.until("my tab loaded", () -> StandInApp.myTabView(main) != null
                && ((GridView) StandInApp.myTabView(main).findViewById(R.id.gv_button)).getCount() > 0);
        StandInApp.myTabView(main).findViewById(id).performClick();
        // Null when the tapped item starts no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** 图库交回用户选中的一张图片（MediaStore 的内容 Uri），表单上传它 */
    private static void pickFromAlbum(AddOrEditCustomDetailActivity form, int imageId) throws IOException {
        form.findViewById(imageId).performClick();
        clickSheetItem(R.string.label_photo_album);
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        // The form must ask for a pick intent; the Uri below ends in 500 plus the counter, e.g.
        // 501 on the first pick.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // 图库交回它里面的一张照片
        Uri picked = Uri.parse("content://media/external/images/media/" + (500 + ++sImage));
        // Registered before the result is delivered, so the content is already readable when the
        // form handles the pick.
        storePhoto(picked);
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Settles any request or callback the delivered result set off.
        StandInApp.settle();
    }

    /** 这个 Uri 下存着一张照片（一张 PNG） */
    private static void storePhoto(Uri uri) throws IOException {
        byte[] photo;
        // Downloads photo_<last Uri segment>.png from the server, e.g. photo_501.png for a Uri
        // ending in 501.
        try (InputStream in = new URL(sServer.getBase() + "/files/photo_" + uri.getLastPathSegment() + ".png").openStream()) {
            photo = in.readAllBytes();
        }
        // The bytes are read once, and the supplier wraps them in a new stream on every open, so
        // each read starts from the beginning.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(photo));
    }

    /** 我的客户页右上角打开的添加表单 */
    private static AddOrEditCustomDetailActivity addForm() {
        return StandInApp.launch(AddOrEditCustomDetailActivity.class,
                new Intent().putExtra(AddOrEditCustomDetailActivity.KEY_ENTRY_FLAG, AddOrEditCustomDetailActivity.FLAG_ADD));
    }

    private static void fillText(AddOrEditCustomDetailActivity form) {
        type(form, R.id.et_custom_name, "周七");
        type(form, R.id.et_invest_type, "机构");
        type(form, R.id.et_card_id, "310101198502023456");
        type(form, R.id.et_birthday, "1985-02-02");
    }

    private static void save(AddOrEditCustomDetailActivity form) {
        // settle lets any request the click starts, and its callbacks, finish before the caller
        // asserts.
        form.findViewById(R.id.btn_add_update).performClick();
        StandInApp.settle();
    }

    @Test
    public void l8_plannerSeesClientsFromMyTab() throws Exception {
        // A planner with one seeded customer: the my-tab item opens MyClientActivity, whose list
        // shows that customer as its only data row.
        login("1");
        addCustomer();
        Intent intent = fromMyTab(R.id.tv_my_client);
        assertOpens(MyClientActivity.class, intent);
        MyClientActivity clients = StandInApp.launch(MyClientActivity.class, intent);
        ListView list = list(clients.getWindow().getDecorView(), R.id.lv_my_custom);
        assertEquals(1, rows(list).getCount());
        assertEquals("赵六", text(row(list, 0), R.id.tv_custom_name_value));
        assertEquals("110101199001011234", text(row(list, 0), R.id.tv_card_id));
    }

    @Test
    public void l9_clientOpensItsDetail() throws Exception {
        login("1");
        addCustomer();
        MyClientActivity clients = StandInApp.launch(MyClientActivity.class);
        // row builds the first data row, and clicking it opens the detail screen showing the
        // seeded fields.
        row(list(clients.getWindow().getDecorView(), R.id.lv_my_custom), 0).performClick();
        Intent intent = shadowOf(clients).getNextStartedActivity();
        assertOpens(CustomDetailActivity.class, intent);
        CustomDetailActivity detail = StandInApp.launch(CustomDetailActivity.class, intent);
        assertEquals("赵六", text(detail, R.id.tv_custom_name));
        assertEquals("个人", text(detail, R.id.tv_invest_type));
        assertEquals("110101199001011234", text(detail, R.id.tv_card_id));
        assertEquals("1990-01-01", text(detail, R.id.tv_birthday));
    }

    @Test
    public void l10_longPressDeletesClientOnlyAfterConfirmAndReloads() throws Exception {
        login("1");
        addCustomer();
        MyClientActivity clients = StandInApp.launch(MyClientActivity.class);
        ListView list = list(clients.getWindow().getDecorView(), R.id.lv_my_custom);
        // getChildAt skips the header views to reach the first attached data row; longPress needs
        // an attached view for its window position, which row() views lack.
        StandInApp.longPress(list.getChildAt(list.getHeaderViewsCount()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandInApp.settle();
        // Cancelling the confirm dialog must leave the record on the server.
        assertEquals(1, serverCustomers().length());

        StandInApp.longPress(list.getChildAt(list.getHeaderViewsCount()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 抬起手指不再打开客户详情
        assertEquals(null, shadowOf(clients).getNextStartedActivity());
        assertEquals(string(R.string.dialog_sure_delete), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the positive button deletes: a toast confirms, the server list is empty and the
        // reloaded list has no data rows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInApp.settle();
        assertEquals("客户已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverCustomers().length());
        assertEquals(0, rows(list(clients.getWindow().getDecorView(), R.id.lv_my_custom)).getCount());
    }

    @Test
    public void l11_l13_editFormIsFilledAndSavesTheClient() throws Exception {
        login("1");
        addCustomer();
        MyClientActivity clients = StandInApp.launch(MyClientActivity.class);
        row(list(clients.getWindow().getDecorView(), R.id.lv_my_custom), 0).performClick();
        CustomDetailActivity detail = StandInApp.launch(CustomDetailActivity.class, shadowOf(clients).getNextStartedActivity());
        // The detail screen's right toolbar title opens the form in edit mode.
        detail.findViewById(R.id.tv_right_title).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertOpens(AddOrEditCustomDetailActivity.class, intent);
        assertEquals(AddOrEditCustomDetailActivity.FLAG_EDIT, intent.getStringExtra(AddOrEditCustomDetailActivity.KEY_ENTRY_FLAG));

        AddOrEditCustomDetailActivity form = StandInApp.launch(AddOrEditCustomDetailActivity.class, intent);
        // The edit form is prefilled from the stored record; after only the birthday changes,
        // saving closes the form and the record keeps its name.
        assertEquals("赵六", text(form, R.id.et_custom_name));
        assertEquals("个人", text(form, R.id.et_invest_type));
        assertEquals("110101199001011234", text(form, R.id.et_card_id));
        assertEquals("1990-01-01", text(form, R.id.et_birthday));
        type(form, R.id.et_birthday, "1990-12-31");
        save(form);
        assertEquals("客户信息已修改", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONObject customer = serverCustomers().getJSONObject(0);
        assertEquals("1990-12-31", customer.getString("birthday"));
        assertEquals("赵六", customer.getString("customer_name"));
    }

    @Test
    public void l11_l12_l13_newClientWithAlbumPhotosIsSavedAndFormCloses() throws Exception {
        login("1");
        MyClientActivity clients = StandInApp.launch(MyClientActivity.class);
        // The client list's right toolbar title opens the form in add mode, with empty fields.
        clients.findViewById(R.id.tv_right_title).performClick();
        Intent intent = shadowOf(clients).getNextStartedActivity();
        assertEquals(AddOrEditCustomDetailActivity.FLAG_ADD, intent.getStringExtra(AddOrEditCustomDetailActivity.KEY_ENTRY_FLAG));
        AddOrEditCustomDetailActivity form = StandInApp.launch(AddOrEditCustomDetailActivity.class, intent);
        assertEquals("", text(form, R.id.et_custom_name));

        fillText(form);
        // Three album picks fill the bank card and both ID card images, each from its own Uri.
        pickFromAlbum(form, R.id.iv_card_bank);
        pickFromAlbum(form, R.id.iv_id_card_a);
        pickFromAlbum(form, R.id.iv_id_card_b);
        save(form);
        assertEquals("客户添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONObject customer = serverCustomers().getJSONObject(0);
        assertEquals("周七", customer.getString("customer_name"));
        assertEquals("机构", customer.getString("investments_type"));
        assertEquals("310101198502023456", customer.getString("user_card"));
        assertEquals("1985-02-02", customer.getString("birthday"));
        // Each stored photo field starts with the server base plus /files/upload_, so the picked
        // content was uploaded and replaced by a server URL.
        for (String photo : new String[]{"bank_photo", "user_card_photo_a", "user_card_photo_b"}) {
            assertTrue(photo, customer.getString(photo).startsWith(sServer.getBase() + "/files/upload_"));
        }
    }

    /** 点一张图片，在底部菜单里选“拍照” */
    private static void tapCamera(AddOrEditCustomDetailActivity form) {
        form.findViewById(R.id.iv_card_bank).performClick();
        clickSheetItem(R.string.label_take_photo);
    }

    @Test
    public void l12_cameraPhotoIsUploaded() throws Exception {
        login("1");
        // Storage is mounted and both permissions are granted before the form is created, so the
        // camera item leads straight to the capture intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddOrEditCustomDetailActivity form = addForm();
        fillText(form);
        tapCamera(form);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // 相机把照片存到交给它的 Uri，然后只交回 RESULT_OK
        storePhoto((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result carries no data, so the photo can only come from the EXTRA_OUTPUT Uri the
        // form handed to the camera.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        StandInApp.settle();
        save(form);
        // 银行卡照片已上传，表单接着要身份证正面照
        assertEquals(string(R.string.label_upload_id_card_a), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void l12_cameraAsksForEachPermissionInTurn() throws Exception {
        login("1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Each round uses a fresh form; once round 0 grants the camera, round 1 requests storage
        // and uses code 101 instead of 100.
        for (int i = 0; i < asked.length; i++) {
            AddOrEditCustomDetailActivity form = addForm();
            tapCamera(form);
            assertEquals(100 + i, shadowOf(form).getLastRequestedPermission().requestCode);
            assertEquals(asked[i], shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
            // 打开的是系统的权限对话框，不是相机；用户在其中允许
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
            // Granted on the application, so the permission still holds for the next round's form.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
        }
    }

    @Test
    public void l13_eachEmptyFieldIsRefusedInOrder() throws Exception {
        login("1");
        AddOrEditCustomDetailActivity form = addForm();
        int[] fields = {R.id.et_custom_name, R.id.et_invest_type, R.id.et_card_id, R.id.et_birthday,
                R.id.iv_card_bank, R.id.iv_id_card_a, R.id.iv_id_card_b};
        int[] toasts = {R.string.hint_input_custom_name, R.string.hint_input_select_invest, R.string.hint_input_card_id,
                R.string.hint_custom_birthday, R.string.label_upload_bank_card, R.string.label_upload_id_card_a,
                R.string.label_upload_id_card_b};
        // Each save is refused at the first empty field, in field order. Rounds 0 to 3 then type
        // "x" and rounds 4 and 5 pick an album photo. Round 6 fills nothing, so the ID card back
        // stays empty and the form never saves.
        for (int i = 0; i < fields.length; i++) {
            save(form);
            assertEquals(string(toasts[i]), ShadowToast.getTextOfLatestToast());
            if (i < 4) {
                type(form, fields[i], "x");
            } else if (i < 6) {
                pickFromAlbum(form, fields[i]);
            }
        }
        // After seven refusals the form is still open and the server holds no customer.
        assertFalse(form.isFinishing());
        assertEquals(0, serverCustomers().length());
    }

    @Test
    public void l14_investorSeesAdvisorsWithQrCodesFromMyTab() throws Exception {
        login("2");
        // With role "2" the same my-tab item opens the advisor list instead of the client list.
        Intent intent = fromMyTab(R.id.tv_my_client);
        assertOpens(LiCaiShiActivity.class, intent);
        LiCaiShiActivity advisors = StandInApp.launch(LiCaiShiActivity.class, intent);
        ListView list = list(advisors.getWindow().getDecorView(), R.id.lv_li_cai_shi);
        // At least two advisors come back; the first card's name, mobile and messaging id are
        // checked, then its QR image.
        assertTrue(rows(list).getCount() >= 2);
        View card = row(list, 0);
        assertEquals("孙理财", text(card, R.id.tv_name));
        assertEquals("13900000001", text(card, R.id.tv_mobile));
        assertEquals("sun_licai", text(card, R.id.tv_wechat_id));
        qrLoaded(card);
    }

    /** 二维码图片从服务器取回并显示 */
    private static ImageView qrLoaded(View card) {
        ImageView qr = card.findViewById(R.id.iv_qr_code);
        // The drawable shown before loading is captured, and until waits for the view to hold a
        // different drawable object.
        Drawable placeholder = qr.getDrawable();
        StandInApp.until("QR code shown", () -> qr.getDrawable() != placeholder);
        return qr;
    }

    @Test
    public void l15_tappedAdvisorQrIsSaved() throws Exception {
        login("2");
        LiCaiShiActivity advisors = StandInApp.launch(LiCaiShiActivity.class);
        // The tap happens only once the QR code has loaded.
        qrLoaded(row(list(advisors.getWindow().getDecorView(), R.id.lv_li_cai_shi), 0)).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片保存成功！"));
        // The toast text from its first '/' onward is taken as the saved file's absolute path; the
        // file must sit in a folder named topRight and be non-empty.
        File saved = new File(toast.substring(toast.indexOf('/')));
        assertTrue(saved.getPath(), saved.getParentFile().getName().equals("topRight") && saved.length() > 0);
    }

    @Test
    public void l16_heldProductsOpenTheirDetail() throws Exception {
        login("1");
        // One seeded order, which must appear under current holdings and not under history.
        api("/Order/addOrder", "&good_name=医疗健康精选&customer_name=张三&play_date=2018-05-01&order_price=100");
        ProductOwnerActivity owner = StandInApp.launch(ProductOwnerActivity.class);
        // text() finds the first tv_tab_title inside the tab strip, which is the first tab's
        // title.
        assertEquals(string(R.string.label_product_having), text(owner.findViewById(R.id.tabs_collection), R.id.tv_tab_title));
        assertEquals(0, rows(owner.historyHoldPanel.getListView()).getCount());
        ListView having = owner.holdPanel.getListView();
        assertEquals(1, rows(having).getCount());
        row(having, 0).performClick();
        Intent intent = shadowOf(owner).getNextStartedActivity();
        assertOpens(ProductDetailActivity.class, intent);
        // The detail intent carries the product name as its title extra.
        assertEquals("医疗健康精选", intent.getStringExtra(ProductDetailActivity.KEY_TITLE));
    }

    @Test
    public void l17_collectionsOpenTheirScreens() throws Exception {
        login("1");
        // collect_cid 1, 2 and 3 land in the product, news and classroom tabs, as the clicks below
        // show; collect_id is the item each row opens.
        api("/User/addUserCollect", "&collect_cid=1&collect_id=2");
        api("/User/addUserCollect", "&collect_cid=2&collect_id=3");
        api("/User/addUserCollect", "&collect_cid=3&collect_id=101");
        CollectionActivity collection = StandInApp.launch(CollectionActivity.class);
        ViewGroup tabs = collection.findViewById(R.id.tabs_collection);
        ViewPager pager = collection.findViewById(R.id.viewpager);

        row(collection.topProductPanel.getListView(), 0).performClick();
        Intent product = shadowOf(collection).getNextStartedActivity();
        assertOpens(ProductDetailActivity.class, product);
        assertEquals("医疗健康精选", product.getStringExtra(ProductDetailActivity.KEY_TITLE));

        // Clicking a tab moves the pager to that tab's index.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        row(collection.hotNewsPanel.getPullToRefreshListView().getRefreshableView(), 0).performClick();
        Intent news = shadowOf(collection).getNextStartedActivity();
        assertOpens(WebViewActivity.class, news);
        // The news screen receives the collect_id as a string extra.
        assertEquals("3", news.getStringExtra(WebViewActivity.KEY_NEWS_ID));

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The classroom panel is a view holding a pull-to-refresh list, so the View overload of
        // list finds that list by id.
        row(list(collection.investClassroomPanel, R.id.lv_hot_news), 0).performClick();
        Intent video = shadowOf(collection).getNextStartedActivity();
        assertOpens(VideoActivity.class, video);
        assertEquals("101", video.getStringExtra(VideoActivity.KEY_CLASSROOM_ID));
    }

    @Test
    public void l8_l9_l11_recreatedClientScreensKeepTheirClient() throws Exception {
        login("1");
        addCustomer();
        // Each screen is recreated before use, and the intent for the next screen is taken from
        // the recreated instance.
        MyClientActivity clients = StandInApp.recreated(MyClientActivity.class, new Intent());
        ListView list = list(clients.getWindow().getDecorView(), R.id.lv_my_custom);
        assertEquals(1, rows(list).getCount());
        row(list, 0).performClick();
        CustomDetailActivity detail = StandInApp.recreated(CustomDetailActivity.class, shadowOf(clients).getNextStartedActivity());
        assertEquals("赵六", text(detail, R.id.tv_custom_name));
        detail.findViewById(R.id.tv_right_title).performClick();
        AddOrEditCustomDetailActivity form = StandInApp.recreated(AddOrEditCustomDetailActivity.class,
                shadowOf(detail).getNextStartedActivity());
        type(form, R.id.et_birthday, "1990-12-31");
        save(form);
        assertEquals("客户信息已修改", ShadowToast.getTextOfLatestToast());
        // Saving from the recreated edit form updates the one record instead of adding a second.
        assertEquals(1, serverCustomers().length());
        assertEquals("1990-12-31", serverCustomers().getJSONObject(0).getString("birthday"));
    }

    @Test
    public void l16_l17_recreatedHoldingsAndCollectionsListTheProductWhichItemClickOpens() throws Exception {
        login("1");
        api("/Order/addOrder", "&good_name=医疗健康精选&customer_name=张三&play_date=2018-05-01&order_price=100");
        api("/User/addUserCollect", "&collect_cid=1&collect_id=2");
        ProductOwnerActivity owner = StandInApp.recreated(ProductOwnerActivity.class, new Intent());
        assertEquals(1, rows(owner.holdPanel.getListView()).getCount());
        CollectionActivity collection = StandInApp.recreated(CollectionActivity.class, new Intent());
        ListView products = collection.topProductPanel.getListView();
        assertEquals(1, rows(products).getCount());
        // 列表的项被选中（例如方向键确认）时，打开的详情也带着这个产品
        products.performItemClick(row(products, 0), products.getHeaderViewsCount(), 0);
        ProductInfo product = shadowOf(collection).getNextStartedActivity().getParcelableExtra(ProductDetailActivity.KEY_PRODUCT_INFO);
        // The started detail intent carries the whole ProductInfo as a parcelable, and its fund
        // name matches the collected product's name.
        assertEquals("医疗健康精选", product.getFundName());
    }
}
