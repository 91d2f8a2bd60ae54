/*
 * Edits the user's profile, starting from a UserInfo2 passed in under KEY_USER_INFO. The text
 * fields and sex are copied into that object and sent in one update request. A successful reply
 * returns the edited object as the activity result and closes the screen. A new head picture
 * follows a separate path: action sheet, camera or album, crop, then a write-storage permission
 * check. After that the cropped file is shown and uploaded, and the returned URL goes through
 * mHandler into a second update request that carries only the picture. The two update requests are
 * told apart by REQ_UPDATE_USER_INFO and REQ_UPDATE_USER_INFO_HEAD.
 */
package com.torvatix.topstockrights.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.utils.FileUtil;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.PermissionHelper;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.util.Utility;
import com.base.myandroidlibrary.view.CircleImageView;
import com.base.myandroidlibrary.view.SelectTableView;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.UserInfo2;
import com.torvatix.topstockrights.net.requestData.UserUpdateRequestData;
import com.torvatix.topstockrights.net.requestHttp.UserUpdateReqestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.UploadRespParser;
import com.torvatix.topstockrights.utils.ActionSheetDialogUtil;
import com.torvatix.topstockrights.utils.CommonUtil;

public class UserManagementActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mrlPhoto;
    private CircleImageView mivUserPhoto;
    private Button mBtnUpdate;
    private EditText etNickName, etRealName, etJob, etAddress;
    /**
     * Selectable rows. stv_phone only shows the masked number and gets no click listener, while
     * stvSex holds the chosen sex as its right-hand label.
     */
    SelectTableView stvBindBankCard, stvSex, stv_phone, stvApproveInfo,stvZmCredit;
    /**
     * Keeps the crop result so the write-permission callback can replay it through
     * onActivityResult.
     */
    private Intent mIntent;
    /**
     * Taken from the launching intent, changed in place by the update button, and returned to the
     * caller once the profile update succeeds.
     */
    private UserInfo2 userInfo;
    public static final int REQ_UPDATE_USER_INFO = 1;
    public static final int REQ_UPDATE_USER_INFO_HEAD = 2;
    /**
     * Same key for the incoming extra and the outgoing result, so the caller reads the edited
     * object back under the key it used to send it.
     */
    public static final String KEY_USER_INFO = UserManagementActivity.class.getName() + ".userInfo";

    private Uri mPhotoUri;

    /**
     * Bundle key and message code used to pass the uploaded image URL from the upload callback to
     * mHandler.
     */
    private String KEY_IMAGE_URL = "imageUrl";
    private final int WHAT_MESSAGE_URL = 1;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity. The head-picture request therefore starts on that thread,
     * whatever thread the upload callback runs on.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_MESSAGE_URL){
                Bundle bundle = msg.getData();
                String url = bundle.getString(KEY_IMAGE_URL);
                // Calls the String overload, which sends only the picture URL.
                requestUpdateUser(url);
            }
        }
    };

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_user_management);
        mrlPhoto = findViewById(R.id.rl_photo);
        mivUserPhoto = findViewById(R.id.iv_user_photo);
        mrlPhoto.setOnClickListener(this);
        mBtnUpdate = findViewById(R.id.btn_update);
        mBtnUpdate.setOnClickListener(this);
        etNickName = findViewById(R.id.et_user_nick);
        etRealName = findViewById(R.id.et_user_name);
        etJob = findViewById(R.id.et_user_job);
        etAddress = findViewById(R.id.et_user_address);

        stvBindBankCard = findViewById(R.id.stv_bind_bank_card);
        stvBindBankCard.setOnClickListener(this);
        stvSex = findViewById(R.id.stv_sex);
        stvSex.setOnClickListener(this);

        stv_phone = findViewById(R.id.stv_phone);
        stvApproveInfo = findViewById(R.id.stv_approve_info);
        stvZmCredit = findViewById(R.id.stv_zm_credit);
        stvZmCredit.setOnClickListener(this);
        stvApproveInfo.setOnClickListener(this);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Fields are filled from the intent on every creation; typed text is restored after.
        Intent intent = getIntent();
        // May be null; the fields then stay blank and nothing is downloaded.
        userInfo = intent.getParcelableExtra(KEY_USER_INFO);
        if (userInfo != null) {
            etNickName.setText(userInfo.getNickname());
            etRealName.setText(userInfo.getRealName());
            etJob.setText(userInfo.getJop());
            etAddress.setText(userInfo.getAddress());
            // Only "1" shows 男; any other value, null included, shows 女.
            stvSex.setRightLabelText("1".equals(userInfo.getSex()) ? "男" : "女");
            stv_phone.setRightLabelText(formMobile(userInfo.getPhone()));
            CommonUtil.downLoadImage(this, userInfo.getHeaderPic(), mivUserPhoto, R.mipmap.icon_default_pic);
        }
    }

    /**
     * Returns "" for null. A number whose length equals GlobalData.PHONE_NUMBER_SIZE keeps
     * characters 0–2 and 7–10 and masks the rest, so "12345678901" gives "123****8901". Any other
     * length is returned unchanged.
     */
    private String formMobile(String mobile) {
        String result = "";
        if (mobile != null) {
            if (mobile.length() == GlobalData.PHONE_NUMBER_SIZE) {
                result = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            } else {
                result = mobile;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_approve_info:
                // "1" means verification is already done, so only a toast is shown; any other
                // value opens the verification screen.
                if ("1".equals(userInfo.getIsOauth())) {
                    ToastUtil.shortShow(this, R.string.label_role_auth_finish);
                } else {
                    Intent intent = new Intent(this, AutonymApproveActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.stv_bind_bank_card:
                Intent intent = new Intent(this, AddBankActivity.class);
                startActivity(intent);
                break;
            case R.id.stv_zm_credit:
                CommonUtil.toastNotSupport(this);
                break;
            case R.id.rl_photo:
                updateHeadImageDialog();
                break;
            case R.id.stv_sex:
                showSexSelectDialog();
                break;
            case R.id.btn_update:
                // Copies the typed text into userInfo before sending, so the object returned on
                // success already holds the edits.
                userInfo.setNickname(etNickName.getText().toString());
                userInfo.setRealName(etRealName.getText().toString());
                userInfo.setJop(etJob.getText().toString());
                userInfo.setAddress(etAddress.getText().toString());
                // Reverses the mapping used in onInitWork: a label of exactly 男 becomes "1", any
                // other label becomes "2".
                if (stvSex.getMtvRightLabelText().equals("男")) {
                    userInfo.setSex("1");
                } else {
                    userInfo.setSex("2");
                }
                requestUpdateUser(userInfo);
                break;
        }
    }

    private void showSexSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择性别");
        // The which index from the dialog picks from this array, so index 0 sets 男 and index 1
        // sets 女.
        final String[] sexes = {"男", "女"};
        builder.setItems(sexes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stvSex.setRightLabelText(sexes[which]);
            }
        });
        builder.show();
    }

    private void updateHeadImageDialog() {
        ActionSheetDialogUtil.getInstance().showActionDialog(this);
    }

    /**
     * 显示获取后的图片，并返回绝对路径
     */
    public String setViewAndGetFilePath(Intent intent) {
        Uri originalUri = null;
        Bitmap bitmap = null;

		/* 读取相册缩放图片 */
        if (intent.getData() != null) {
            originalUri = intent.getData();
        } else {
		/* 将拍摄的照片显示出来 */
            bitmap = (Bitmap) intent.getExtras().get("data");
            originalUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
        }

        String filePath = Utility.getRealFilePath(this, originalUri);
        mivUserPhoto.setImageBitmap(bitmap);
        return filePath;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results both go to cropping: the camera uses the URI held by
        // ActionSheetDialogUtil, the album uses the picked URI. Only the crop result leads on to
        // the upload.
        if (requestCode == ActionSheetDialogUtil.START_ACTIVITY_REQ_CODE_TAKE_PHOTO) {//拍照
            if (resultCode == RESULT_OK) {
                ActionSheetDialogUtil.getInstance().beginCrop(ActionSheetDialogUtil.getInstance().mPhotoUri, this);
            }
        } else if (requestCode == ActionSheetDialogUtil.START_ACTIVITY_REQ_CODE_OPEN_ALBUM) {//相册
            if (resultCode == RESULT_OK) {
                ActionSheetDialogUtil.getInstance().beginCrop(data.getData(), this);
            }
        } else if (requestCode == ActionSheetDialogUtil.START_ACTIVITY_REQ_CODE_CUT_PHOTO) {//裁剪完成
            if (resultCode == RESULT_OK) {
                // Saved before the permission check, because the permission callback has no other
                // access to this intent.
                mIntent = data;
                // When isPermissionDenied returns true, the write permission is requested first and
                // handled in onRequestPermissionsResult with code 102. Otherwise the file is shown
                // and uploaded at once.
                boolean lacksPermission = PermissionHelper.isPermissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (lacksPermission) {//请求权限
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PermissionHelper.Code.WRITE_STORAGE);
                } else {//不请求权限
                    String fileUrl = setViewAndGetFilePath(mIntent);
                    // Only a parsed upload reply sends the image URL on to mHandler; an unparsed
                    // reply is dropped without a message.
                    FileUtil.getInstance().uploadMultiFile(fileUrl, new BaseResponse() {
                        @Override
                        public void success(BaseRequest request, String result) {
                            UploadRespParser rp = new UploadRespParser();
                            if (rp.parse(getApplicationContext(),result)){
                                Message message = new Message();
                                message.what = WHAT_MESSAGE_URL;
                                Bundle bundle = new Bundle();
                                bundle.putString(KEY_IMAGE_URL,rp.getImageUrl());
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(String errorMsg) {
                            // Shows the upload error text; no update request is sent.
                            ToastUtil.shortShow(getApplicationContext(), errorMsg);
                        }
                    });
                }

            }
        }
    }

    /**
     * Sends an update that sets only the header picture, tagged REQ_UPDATE_USER_INFO_HEAD so its
     * reply keeps the screen open.
     */
    void requestUpdateUser(String headUrl) {
        if (canRequest()) {
            UserUpdateRequestData reqData = new UserUpdateRequestData();
            reqData.setHeaderPic(headUrl);
            reqData.setRequestType(REQ_UPDATE_USER_INFO_HEAD);
            new UserUpdateReqestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    void requestUpdateUser(UserInfo2 userInfo) {
        // With a null userInfo or canRequest() false, nothing is sent and no message is shown.
        if (userInfo != null && canRequest()) {
            UserUpdateRequestData reqData = new UserUpdateRequestData();
            reqData.setRealName(userInfo.getRealName());
            reqData.setAddress(userInfo.getAddress());
            reqData.setJop(userInfo.getJop());
            reqData.setNickname(userInfo.getNickname());
            reqData.setSex(userInfo.getSex());
            reqData.setRequestType(REQ_UPDATE_USER_INFO);
            new UserUpdateReqestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is read, matching the single permission asked for in each
        // case.
        if (requestCode == PermissionHelper.Code.CAMERA) {//拍照
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许
                ActionSheetDialogUtil.getInstance().takePhoto(this);
            } else {// 拒绝
                ToastUtil.shortShow(this, "Permission Denied");
            }
        } else if (requestCode == PermissionHelper.Code.WRITE_STORAGE) { //写SD卡权限

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许
                // Replays the crop result with the saved intent, so the permission check in
                // onActivityResult runs again and the upload branch is taken when it reports the
                // permission as held.
                onActivityResult(ActionSheetDialogUtil.START_ACTIVITY_REQ_CODE_CUT_PHOTO, RESULT_OK, mIntent);
            } else {// 拒绝
                ToastUtil.shortShow(this, "Permission Denied");
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();

        switch (type) {
            case REQ_UPDATE_USER_INFO:
                BaseRespParser rp = new BaseRespParser();
                if (rp.parse(getApplicationContext(), result)) {
                    ToastUtil.shortShow(getApplicationContext(), R.string.toast_update_success);
                    Intent intent = new Intent();
                    // Hands the edited userInfo back to the caller under the same key it was
                    // passed in with.
                    intent.putExtra(KEY_USER_INFO, userInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case REQ_UPDATE_USER_INFO_HEAD:
                // The success toast shows only for a parsed head-picture reply, and the screen
                // stays open.
                BaseRespParser headRp = new BaseRespParser();
                if (headRp.parse(getApplicationContext(), result)) {
                    ToastUtil.shortShow(getApplicationContext(), R.string.toast_update_success);
                }
                break;
        }
    }

}
