/*
 * Runs Robolectric tests of profile editing, avatar upload, the verification centre, the real-name
 * form, role choice and adding a bank card, all against one StandInServer shared by the class.
 * Each test starts logged out and logs in under a new phone number. It then drives an activity
 * with clicks and typed text and hands back the results of any activities it started through
 * Robolectric shadows. Finally it checks toasts, finishing state, result codes and what the server
 * stored. openProfile saves the intent it captured in mProfileIntent, so j1 can later deliver the
 * profile's result back to the main screen.
 */
package com.torvatix.topstockrights.activity;

import static com.torvatix.topstockrights.StandInApp.clickSheetItem;
import static com.torvatix.topstockrights.StandInApp.myTab;
import static com.torvatix.topstockrights.StandInApp.server;
import static com.torvatix.topstockrights.StandInApp.string;
import static com.torvatix.topstockrights.StandInApp.toast;
import static com.torvatix.topstockrights.StandInApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * 资料与认证（J1–J9）：登录后从“我的”页或打开它们的界面起，对替身服务器运行
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Set in startServer before any test runs and used by every login and server query; one server
     * serves all tests in the class.
     */
    private static StandInServer sServer;
    /**
     * Static because JUnit creates a new test instance per method, so an instance counter would
     * restart and give two tests the same phone number.
     */
    private static int sPhone;
    /** “我的”页打开资料页的Intent */
    private Intent mProfileIntent;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StandInApp.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once, after the last test of the class.
        sServer.stop();
    }

    @Before
    public void setUp() {
        // Every test begins logged out and logs in itself, so no login state carries over from the
        // previous test.
        StandInApp.loggedOut();
    }

    /** 新用户登录（每个测试一个手机号） */
    private static String login(String role) throws Exception {
        // Pre-increment makes the first number end in 0001, and %04d pads the counter to four
        // digits, so counter 12 gives suffix 0012. The value returned by loginAs is used by j8 as
        // the uid. Role may be null.
        return StandInApp.loginAs(sServer, "1391000" + String.format("%04d", ++sPhone), role);
    }

    /** 服务器记下的用户资料 */
    private static JSONObject serverUser() throws Exception {
        // Queries the server by GlobalData.sUserId, so assertions see what the app actually sent
        // rather than its in-memory copy of the user.
        return server("/User/getUserInfo", "uid=" + GlobalData.sUserId).getJSONObject("data");
    }

    /** SelectTableView 右侧文字 */
    private static String rightLabel(Activity activity, int id) {
        // The row is a compound view, so tv_right_title is looked up inside that row only, not
        // across the whole activity.
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_right_title)).getText().toString();
    }

    /** “我的”页点头像，打开资料页 */
    private UserManagementActivity openProfile(MainActivity main) {
        main.findViewById(R.id.iv_avatar).performClick();
        // The captured request is kept in mProfileIntent because j1 later needs it to deliver the
        // profile's result to the main screen.
        mProfileIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserManagementActivity.class.getName(), mProfileIntent.getComponent().getClassName());
        // Launches with a copy, so the saved request intent is not changed by the launched
        // activity.
        return StandInApp.launch(UserManagementActivity.class, new Intent(mProfileIntent));
    }

    @Test
    public void j1_saveProfileReturnsItToMyTab() throws Exception {
        login("2");
        MainActivity main = myTab();
        UserManagementActivity profile = openProfile(main);
        assertEquals(GlobalData.sUserInfo.getNickname(), ((EditText) profile.findViewById(R.id.et_user_nick)).getText().toString());
        // Expects the phone masked as its first three digits, four asterisks, then everything from
        // index 7. For the first login number, 13910000001, this gives 139****0001.
        assertEquals(GlobalData.sUserInfo.getPhone().substring(0, 3) + "****" + GlobalData.sUserInfo.getPhone().substring(7),
                rightLabel(profile, R.id.stv_phone));
        type(profile, R.id.et_user_nick, "小王");
        type(profile, R.id.et_user_name, "王小明");
        type(profile, R.id.et_user_job, "工程师");
        type(profile, R.id.et_user_address, "上海市");
        profile.findViewById(R.id.btn_update).performClick();
        // Lets the update request and its callbacks finish before the toast and server state are
        // checked.
        StandInApp.settle();

        assertEquals(string(R.string.toast_update_success), toast());
        assertTrue(profile.isFinishing());
        // RESULT_OK is what the main screen receives in the step below.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        JSONObject user = serverUser();
        assertEquals("小王", user.getString("nickname"));
        assertEquals("王小明", user.getString("real_name"));
        assertEquals("工程师", user.getString("jop"));
        assertEquals("上海市", user.getString("address"));

        // Replays the profile's result into the main screen under the original request, so the
        // main screen reloads and shows the new real name.
        shadowOf(main).receiveResult(mProfileIntent, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        StandInApp.settle();
        assertEquals("王小明", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void j2_chooseSexSetsLabelAndIsSaved() throws Exception {
        login(null);
        UserManagementActivity profile = openProfile(myTab());
        // A user created with a null role shows the female label before any choice is made.
        assertEquals("女", rightLabel(profile, R.id.stv_sex));
        profile.findViewById(R.id.stv_sex).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择性别", shadowOf(dialog).getTitle().toString());
        // Item 0 is male, which the server then stores as "1".
        shadowOf(dialog).clickOnItem(0);
        assertEquals("男", rightLabel(profile, R.id.stv_sex));
        profile.findViewById(R.id.btn_update).performClick();
        StandInApp.settle();
        assertEquals("1", serverUser().getString("sex"));
    }

    /** 系统的权限对话框：用户允许或拒绝，系统把结果交回界面 */
    private static void answerPermission(Activity activity, int requestCode, boolean allow) {
        // Robolectric's requestPermissions shows up as a started activity with this action, so the
        // requested permission names can be read from it.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (allow) {
            // Grants only on allow, so later permission checks in the activity see the grant.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // Builds the same extras the system puts in a permission result. The results array here
        // carries a single code.
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Delivers through the internal path that Activity uses for permission replies, so the
        // activity's permission callback runs with requestCode.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, result);
    }

    /** 裁剪程序交回裁好的图（return-data）；媒体库把写入的图片存到它给出的路径（_data） */
    private static Intent cropResult(final Activity activity) {
        // When the activity opens an output stream on this Uri, the supplier looks up its DATA
        // column and writes to a real file there, creating parent folders first. This lets the
        // saved image be read back for upload.
        final Uri stored = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(stored, () -> {
            try (Cursor cursor = activity.getContentResolver().query(stored, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                file.getParentFile().mkdirs();
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        Intent data = new Intent("inline-data");
        // 260 by 260 matches the outputX that j3 asserts on the crop request.
        data.putExtra("data", Bitmap.createBitmap(260, 260, Bitmap.Config.ARGB_8888));
        return data;
    }

    @Test
    public void j3_albumPhotoIsCroppedUploadedAndSaved() throws Exception {
        login(null);
        UserManagementActivity profile = openProfile(myTab());
        profile.findViewById(R.id.rl_photo).performClick();
        clickSheetItem(R.string.label_photo_album);
        Intent album = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/77");
        // The album's reply is only a content Uri, which the activity must pass on to the crop
        // step.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        assertEquals(260, crop.getIntExtra("outputX", 0));
        // The crop result triggers a permission request with code 102. The upload continues only
        // after the grant below.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, cropResult(profile));
        answerPermission(profile, 102, true);
        StandInApp.settle();

        assertEquals(string(R.string.toast_update_success), toast());
        String url = serverUser().getString("header_pic");
        // The server stores the uploaded file under /files/upload_ and saves that URL as
        // header_pic.
        assertTrue(url, url.startsWith(sServer.getBase() + "/files/upload_"));
    }

    @Test
    public void j3_cameraNeedsPermissionsAndSdCard() throws Exception {
        login(null);
        UserManagementActivity profile = openProfile(myTab());
        profile.findViewById(R.id.rl_photo).performClick();
        clickSheetItem(R.string.label_take_photo);
        // Refusing request 100 produces the "Permission Denied" toast and opens no camera.
        answerPermission(profile, 100, false);
        assertEquals("Permission Denied", toast());

        profile.findViewById(R.id.rl_photo).performClick();
        clickSheetItem(R.string.label_take_photo);
        // Storage is marked removed before the grant, so the granted request 100 fails on the
        // storage check instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        answerPermission(profile, 100, true);
        assertEquals(string(R.string.please_make_sure_sdcard), toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        profile.findViewById(R.id.rl_photo).performClick();
        clickSheetItem(R.string.label_take_photo);
        // With storage mounted, this tap raises request 101. Granting it starts nothing itself;
        // the camera intent only appears after the next tap.
        answerPermission(profile, 101, true);
        profile.findViewById(R.id.rl_photo).performClick();
        clickSheetItem(R.string.label_take_photo);
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Returns no data, because the camera writes to the EXTRA_OUTPUT Uri. The crop request
        // must reuse that same Uri.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
    }

    @Test
    public void j4_profileSideLinks() throws Exception {
        login(null);
        UserManagementActivity profile = openProfile(myTab());
        profile.findViewById(R.id.stv_bind_bank_card).performClick();
        assertEquals(AddBankActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.stv_approve_info).performClick();
        assertEquals(AutonymApproveActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.stv_zm_credit).performClick();
        // The credit row opens nothing and only shows the not-supported toast.
        assertEquals(string(R.string.toast_not_support), toast());
    }

    @Test
    public void j5_verificationCenterShowsBoundAccounts() throws Exception {
        String phone = "13920000001";
        // Binds a third-party account id to the phone through the server API before logging in,
        // using the SMS code the server recorded. The server then reports WeChat as bound.
        StandInApp.post(sServer.getApiBase() + "/Sms/pushPhoneCode", "phone=" + phone);
        StandInApp.post(sServer.getApiBase() + "/User/bindPhone", "login_type=3&bind_uid=wx-j5&phone=" + phone
                + "&phone_code=" + sServer.lastSmsCode(phone));
        // With role "1", the role row reads as already approved, while the real-name row still
        // asks for approval.
        StandInApp.loginAs(sServer, phone, "1");
        AuthenticationActivity center = StandInApp.launch(AuthenticationActivity.class);
        assertTrue(GlobalData.sSatusInfo.isWechat());
        assertEquals(string(R.string.label_already_approve), rightLabel(center, R.id.stv_wx_credit));
        assertEquals(string(R.string.label_go_approve), rightLabel(center, R.id.stv_wb_credit));
        assertEquals(string(R.string.label_go_approve), rightLabel(center, R.id.stv_qq_credit));
        assertEquals(string(R.string.label_already_approve), rightLabel(center, R.id.stv_approve_role));
        assertEquals(string(R.string.label_go_approve), rightLabel(center, R.id.stv_approve_info));
    }

    @Test
    public void j6_verificationRows() throws Exception {
        login("2");
        AuthenticationActivity center = StandInApp.launch(AuthenticationActivity.class);
        center.findViewById(R.id.stv_approve_role).performClick();
        // With role "2", the role row is already approved, so it only toasts and starts no
        // activity. Compare j8, where a null role opens role selection.
        assertEquals(string(R.string.label_already_approve), toast());
        assertNull(shadowOf(center).getNextStartedActivity());
        center.findViewById(R.id.stv_approve_info).performClick();
        assertEquals(AutonymApproveActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.stv_bind_bank_card).performClick();
        assertEquals(AddBankActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        for (int row : new int[]{R.id.stv_zm_credit, R.id.stv_wb_credit, R.id.stv_qq_credit}) {
            // Clears earlier toasts so that toast() reads only what this click produced.
            ShadowToast.reset();
            center.findViewById(row).performClick();
            assertEquals(string(R.string.toast_not_support), toast());
        }
        ShadowToast.reset();
        center.findViewById(R.id.stv_wx_credit).performClick();
        // An unbound WeChat row in this state neither toasts nor starts an activity.
        assertNull(toast());
        assertNull(shadowOf(center).getNextStartedActivity());
    }

    /** 相册程序交回一张图片（内容提供者不给路径，只给数据流） */
    private static void pickImage(Activity activity) throws Exception {
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        // The content resolver gives only a stream for this document Uri, with no file path. The
        // bytes come from the server's id_card.png, opened here.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new URL(sServer.getBase() + "/files/id_card.png").openStream());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // Lets the activity read the stream and finish the photo upload before the test goes on.
        StandInApp.settle();
    }

    @Test
    public void j7_realNameFormUploadsPhotoAndSubmits() throws Exception {
        login(null);
        MainActivity main = myTab();
        // The real-name row on the main tab opens the form. The form is launched from a copy of
        // that intent.
        main.findViewById(R.id.stv_approve_info).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        AutonymApproveActivity form = StandInApp.launch(AutonymApproveActivity.class, new Intent(started));
        form.findViewById(R.id.iv_upload_phone).performClick();
        pickImage(form);
        type(form, R.id.et_user_name, "李四");
        type(form, R.id.et_user_card_id, "11010119900307123X");
        form.findViewById(R.id.btn_start).performClick();
        StandInApp.settle();

        assertEquals(string(R.string.toast_real_name_auth_success), toast());
        assertTrue(form.isFinishing());
        // Success updates both the in-memory user and the server record.
        assertEquals("1", GlobalData.sUserInfo.getIsOauth());
        JSONObject user = serverUser();
        assertEquals("1", user.getString("is_oauth"));
        assertEquals("李四", user.getString("real_name"));
    }

    @Test
    public void j7_formRefusesEmptyNameIdOrPhoto() throws Exception {
        login(null);
        AutonymApproveActivity form = StandInApp.launch(AutonymApproveActivity.class);
        form.findViewById(R.id.btn_start).performClick();
        // Checks run in order: name, then ID number, then photo. Each click stops at the first
        // missing field.
        assertEquals(string(R.string.hint_input_name), toast());
        type(form, R.id.et_user_name, "李四");
        form.findViewById(R.id.btn_start).performClick();
        assertEquals(string(R.string.hint_input_card_id), toast());
        type(form, R.id.et_user_card_id, "11010119900307123X");
        form.findViewById(R.id.btn_start).performClick();
        // Settles before the photo check, so any request the click might send would also have
        // finished.
        StandInApp.settle();
        assertEquals(string(R.string.hint_upload_card_image), toast());
        // No submission happened, so the server still holds "0".
        assertEquals("0", serverUser().getString("is_oauth"));
    }

    @Test
    public void j8_roleChoiceOpensQuestionnaires() throws Exception {
        // The uid from login must appear in both questionnaire URLs.
        String uid = login(null);
        AuthenticationActivity center = StandInApp.launch(AuthenticationActivity.class);
        center.findViewById(R.id.stv_approve_role).performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(RoleSelectActivity.class.getName(), started.getComponent().getClassName());
        RoleSelectActivity roles = StandInApp.launch(RoleSelectActivity.class, new Intent(started));
        roles.findViewById(R.id.iv_invest).performClick();
        Intent page = shadowOf(roles).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(string(R.string.act_wen_juan), page.getStringExtra(WebViewActivity.KEY_TITLE));
        // The invest choice opens the questionnaire page for this uid.
        assertTrue(page.getStringExtra(WebViewActivity.KEY_URL).endsWith("/Web/demo/approve.html?uid=" + uid));
        roles.findViewById(R.id.iv_financial_planner).performClick();
        page = shadowOf(roles).getNextStartedActivity();
        assertEquals(string(R.string.act_auth_da_ti), page.getStringExtra(WebViewActivity.KEY_TITLE));
        // The financial planner choice opens the answer page for the same uid.
        assertTrue(page.getStringExtra(WebViewActivity.KEY_URL).endsWith("/Web/demo/problem.html?uid=" + uid));
    }

    @Test
    public void j9_addBankCard() throws Exception {
        login(null);
        AddBankActivity add = StandInApp.launch(AddBankActivity.class);
        type(add, R.id.et_card_name, "王小明");
        type(add, R.id.et_card_no, "6222021234567890123");
        add.findViewById(R.id.btn_save_and_add).performClick();
        StandInApp.settle();
        assertEquals("银行卡添加成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        // Reads the server's card list with no parameters and checks that its first entry is the
        // saved number.
        JSONObject cards = server("/Order/getUserBankCard", "");
        assertEquals("6222021234567890123", cards.getJSONObject("data").getJSONArray("cardList").getJSONObject(0).getString("bank_number"));
    }

    @Test
    public void j9_formRefusesEmptyOwnerOrNumber() throws Exception {
        login(null);
        AddBankActivity add = StandInApp.launch(AddBankActivity.class);
        add.findViewById(R.id.btn_save_and_add).performClick();
        assertEquals(string(R.string.hint_input_card_owner), toast());
        type(add, R.id.et_card_name, "王小明");
        add.findViewById(R.id.btn_save_and_add).performClick();
        assertEquals(string(R.string.hint_input_card_no), toast());
        // The number field only accepts digits.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) add.findViewById(R.id.et_card_no)).getInputType());
        StandInApp.settle();
        // After both refusals the screen stays open; nothing submitted finished it.
        assertFalse(add.isFinishing());
    }

    @Test
    public void j1_recreatedProfileStillSaves() throws Exception {
        login("2");
        MainActivity main = myTab();
        main.findViewById(R.id.iv_avatar).performClick();
        // The profile is opened through StandInApp.recreated instead of launch. The nickname typed
        // afterwards must still reach the server.
        UserManagementActivity profile = StandInApp.recreated(UserManagementActivity.class,
                new Intent(shadowOf(main).getNextStartedActivity()));
        type(profile, R.id.et_user_nick, "小王");
        profile.findViewById(R.id.btn_update).performClick();
        StandInApp.settle();
        assertEquals("小王", serverUser().getString("nickname"));
    }

    @Test
    public void j6_realNameRowWithoutUserInfoOpensNothing() throws Exception {
        login("2");
        // Clearing the in-memory user after login leaves the real-name row with nothing to open.
        GlobalData.sUserInfo = null;
        AuthenticationActivity center = StandInApp.launch(AuthenticationActivity.class);
        center.findViewById(R.id.stv_approve_info).performClick();
        assertEquals(null, shadowOf(center).getNextStartedActivity());
    }
}
