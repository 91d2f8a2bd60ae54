/*
 * Collects a real name, an ID card number and a card photo, then submits them for verification.
 * Picking the photo starts a content chooser; onActivityResult shows the picked image and uploads
 * it at once, and only a successful upload sets filePath to the server's image URL. The submit
 * button checks the two text fields and then filePath, so nothing is sent until an upload has
 * succeeded. A successful reply marks the shared user info as verified and closes the screen.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.utils.FileUtil;
import com.base.httplibrary.utils.StrUtil;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.OauthUserRequestData;
import com.torvatix.topstockrights.net.requestHttp.OauthUserRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.UploadRespParser;

public class AutonymApproveActivity extends BaseActivity {

    public static final int REQ_TRUE_NAME_AUTH = 1;

    /**
     * Request code for the image chooser. It shares the value 1 with REQ_TRUE_NAME_AUTH without
     * clashing, because one is an activity-result code and the other a network request tag.
     */
    private final int REQ_CODE_SELECT_IMAGE = 1;

    private Button mCommit;
    private EditText etUserName;
    private EditText etCardId;
    private ImageView ivUploadPhone;

    /**
     * Empty until an upload succeeds, then the image URL returned by the server; this URL is what
     * the submit request sends.
     */
    private String filePath;

    /**
     * One listener serves both views, which are told apart by identity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ivUploadPhone) {
                // Asks any app that can return an openable image; the picked image arrives in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQ_CODE_SELECT_IMAGE);
            }
            else if (v == mCommit) {
                if (StrUtil.isNull(etUserName.getText().toString())) {
                    ToastUtil.shortShow(getApplicationContext(), getString(R.string.hint_input_name));
                }
                else if (StrUtil.isNull(etCardId.getText().toString())) {
                    ToastUtil.shortShow(getApplicationContext(), getString(R.string.hint_input_card_id));
                }
                else if (StrUtil.isNull(filePath)) {
                    ToastUtil.shortShow(getApplicationContext(), getString(R.string.hint_upload_card_image));
                }
                else {
                    requestTrueNameAuth();
                }

            }
        }
    };

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_autonym_approve);

        ivUploadPhone = findViewById(R.id.iv_upload_phone);
        ivUploadPhone.setOnClickListener(mOnClickListener);
        etUserName = findViewById(R.id.et_user_name);
        etCardId = findViewById(R.id.et_user_card_id);
        mCommit = findViewById(R.id.btn_start);
        mCommit.setOnClickListener(mOnClickListener);
    }

    private void requestTrueNameAuth() {
        if (canRequest()) {
            OauthUserRequestData reqData = new OauthUserRequestData();

            // Name and card number go out as typed, without trimming.
            reqData.setRealName(etUserName.getText().toString());
            reqData.setUserCard(etCardId.getText().toString());
            reqData.setUseCardPhoto(filePath);
            reqData.setRequestType(REQ_TRUE_NAME_AUTH);
            new OauthUserRequestHttp(reqData, this);

            httpRequestStart(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser does not return RESULT_OK, so filePath and the preview stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_SELECT_IMAGE) {
                // get URI
                Uri uri = data.getData();

                // resolve the local file path of the picked image
                String path = FileUtil.getInstance().getFilePath(getApplicationContext(), uri);

                // The preview updates as soon as the image is picked, whether or not the upload
                // then succeeds.
                ivUploadPhone.setImageURI(uri);


                // Upload callback: filePath is replaced by the server image URL only when the
                // response parses as success. A failure shows its message.
                BaseResponse stateUpdate = new BaseResponse() {
                    @Override
                    public void success(BaseRequest request, String result) {
                        UploadRespParser rp = new UploadRespParser();
                        if (rp.parse(getApplicationContext(), result)) {
                            filePath = rp.getImageUrl();
                        }
                    }

                    @Override
                    public void fail(String errorMsg) {
                        ToastUtil.shortShow(getApplicationContext(), errorMsg);
                    }
                };

                // upload image to server
                FileUtil.getInstance().uploadMultiFile(path ,stateUpdate);
            }
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        final int type = request.getRequestType();
        switch (type) {
            case REQ_TRUE_NAME_AUTH:
                BaseRespParser rp = new BaseRespParser();
                if (rp.parse(this, result)) {
                    // Writes the verified flag straight into the shared user info rather than
                    // fetching it again.
                    GlobalData.sUserInfo.setIsOauth("1");
                    ToastUtil.shortShow(this, R.string.toast_real_name_auth_success);
                    finish();
                }
                break;
        }
    }
}
