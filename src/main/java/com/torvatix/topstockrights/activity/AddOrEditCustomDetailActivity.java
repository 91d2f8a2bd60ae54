/*
 * A form that adds a new customer or edits an existing one, with four text fields and three
 * photos: a bank card and two ID card images. onInitWork reads the entry flag from the intent. In
 * edit mode it also fills the fields from a CustomerInfo parcelable and keeps that customer's
 * image URLs. Tapping a photo opens an action sheet with a request code. The result arrives in
 * onActivityResult, which shows the picture at once and uploads the file, then stores the returned
 * URL in the field that matches the code. validData requires every text field and all three URLs
 * before the add or edit request is sent. On success the server message is shown and the screen
 * closes.
 */
package com.torvatix.topstockrights.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.httplibrary.utils.FileUtil;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.CustomerInfo;
import com.torvatix.topstockrights.net.requestData.UpdateOrAddCustomRequestData;
import com.torvatix.topstockrights.net.requestHttp.AddCustomRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.UpdateCustomerRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.UploadRespParser;
import com.torvatix.topstockrights.utils.ActionSheetDialogUtil;
import com.torvatix.topstockrights.utils.CommonUtil;

/**
 * 添加编辑客户或者添加客户
 */
public class AddOrEditCustomDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQ_CUSTOM_ADD = 1;
    public static final int REQ_CUSTOM_EDIT = 2;

    public static final String FLAG_ADD = "1";
    public static final String FLAG_EDIT = "2";

    /**
     * Keys are prefixed with the class name so their extras cannot clash with extras that other
     * screens put in the same intent.
     */
    public static final String KEY_ENTRY_FLAG = AddOrEditCustomDetailActivity.class.getName()
            + ".entryFlag";
    public static final String KEY_CUSTOM_INFO = AddOrEditCustomDetailActivity.class.getName()
            + ".customInfo";

    /**
     * These album codes are not final and stay zero until onInitLayout sets them to the matching
     * take-photo code plus step.
     */
    private static int REQ_CODE_BANK_CARD_FROM_ALBUM;
    private static final int REQ_CODE_BANK_CARD_TAKE_PHOTO = 10;

    private static int REQ_CODE_ID_CARD_A_FROM_ALBUM;
    private static final int REQ_CODE_ID_CARD_A_TAKE_PHOTO = 20;

    private static int REQ_CODE_ID_CARD_B_FROM_ALBUM;
    private static final int REQ_CODE_ID_CARD_B_TAKE_PHOTO = 30;

    /**
     * Defaults to add. onInitWork replaces it from the intent.
     */
    private String mEntryFlag = FLAG_ADD;

    /**
     * Step is the offset between a take-photo code and its album code. It is also passed to the
     * action sheet.
     */
    private int step;
    /**
     * These hold the server URLs of the three uploaded images. validData checks them rather than
     * the previews. In edit mode they start as the customer's existing URLs.
     */
    private String mBankPicUrl;
    private String mIDCardAUrl;
    private String mIDCardBUrl;
    /**
     * Set only in edit mode. requestCustomsEdit sends its id.
     */
    private CustomerInfo mCustomInfo;

    private EditText metCustomName;
    private EditText metInvestType;
    private EditText metCardId;
    private EditText metBirthday;

    private Button mBtnAddOrEditCustom;

    //images
    private ImageView ivBankPic;
    private ImageView ivIDCardAPic;
    private ImageView ivIDCardBPic;


    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_add_edit_custom_detail);

        metCustomName = findViewById(R.id.et_custom_name);
        metInvestType = findViewById(R.id.et_invest_type);
        metCardId = findViewById(R.id.et_card_id);
        metBirthday = findViewById(R.id.et_birthday);
        mBtnAddOrEditCustom = findViewById(R.id.btn_add_update);
        // The entry flag decides which request the single button sends.
        mBtnAddOrEditCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEntryFlag.equals(FLAG_ADD)) {
                    requestCustomAdd();
                } else {
                    requestCustomsEdit();
                }
            }
        });
        //images
        ivBankPic = findViewById(R.id.iv_card_bank);
        ivBankPic.setOnClickListener(this);
        ivIDCardAPic = findViewById(R.id.iv_id_card_a);
        ivIDCardAPic.setOnClickListener(this);
        ivIDCardBPic = findViewById(R.id.iv_id_card_b);
        ivIDCardBPic.setOnClickListener(this);

        step = 1;

        // With step 1 the album codes become 11, 21 and 31, beside the take-photo codes 10, 20 and
        // 30. setImage and setImageUrl accept either code of a pair for the same slot.
        REQ_CODE_BANK_CARD_FROM_ALBUM = REQ_CODE_BANK_CARD_TAKE_PHOTO + step;
        REQ_CODE_ID_CARD_A_FROM_ALBUM = REQ_CODE_ID_CARD_A_TAKE_PHOTO + step;
        REQ_CODE_ID_CARD_B_FROM_ALBUM = REQ_CODE_ID_CARD_B_TAKE_PHOTO + step;
    }

    @Override
    public void onClick(View v) {
        if (v == ivBankPic) {
            showActionDialog(REQ_CODE_BANK_CARD_TAKE_PHOTO);
        } else if (v == ivIDCardAPic) {
            showActionDialog(REQ_CODE_ID_CARD_A_TAKE_PHOTO);
        } else if (v == ivIDCardBPic) {
            showActionDialog(REQ_CODE_ID_CARD_B_TAKE_PHOTO);
        }
    }

    private void showActionDialog(int requestCode) {
        // The action sheet receives both the take-photo code and step.
        ActionSheetDialogUtil.getInstance().showActionDialog(this, requestCode, step);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both the preview and the stored URL unchanged.
        if (resultCode == Activity.RESULT_OK) {
            setImageUrl(data, requestCode);
        }
    }

    private void setImageUrl(Intent data, int requestCode) {
        // 拍照时相机把照片写到 ActionSheetDialogUtil 交给它的 Uri，不一定交回 data
        Uri uri = data != null && data.getData() != null ? data.getData() : ActionSheetDialogUtil.getInstance().mPhotoUri;
        // The preview is set before the upload starts, so it shows the new picture even if the
        // upload then fails.
        setImage(uri, requestCode);
        // The content Uri is turned into a file path, which the multipart upload needs.
        String fileUrl = FileUtil.getInstance().getFilePath(getApplicationContext(), uri);
        FileUtil.getInstance().uploadMultiFile(fileUrl, new BaseResponse() {
            @Override
            public void success(BaseRequest baseRequest, String result) {
                //不同需要绑定不同的ui控件
                UploadRespParser rp = new UploadRespParser();
                if (rp.parse(getApplicationContext(), result)) {
                    // requestCode is the one captured when this upload began, so each reply fills
                    // the slot it was started for. If parsing fails, that slot keeps its earlier
                    // URL.
                    if (REQ_CODE_BANK_CARD_TAKE_PHOTO == requestCode
                            || REQ_CODE_BANK_CARD_FROM_ALBUM == requestCode) {
                        mBankPicUrl = rp.getImageUrl();
                    } else if (REQ_CODE_ID_CARD_A_TAKE_PHOTO == requestCode
                            || REQ_CODE_ID_CARD_A_FROM_ALBUM == requestCode) {
                        mIDCardAUrl = rp.getImageUrl();
                    } else if (REQ_CODE_ID_CARD_B_TAKE_PHOTO == requestCode
                            || REQ_CODE_ID_CARD_B_FROM_ALBUM == requestCode) {
                        mIDCardBUrl = rp.getImageUrl();
                    }
                }
            }

            // Upload failure shows its message, and the field keeps its previous URL (the
            // server's one in edit mode, or null).
            @Override
            public void fail(String errorMessage) {
                ToastUtil.shortShow(getApplicationContext(), errorMessage);
            }
        });
    }

    /**
     * 设置图片
     */
    public void setImage(Uri uri, int requestCode) {
        // A code that matches none of the three pairs changes no image.
        if (REQ_CODE_BANK_CARD_TAKE_PHOTO == requestCode
                || REQ_CODE_BANK_CARD_FROM_ALBUM == requestCode) {
            ivBankPic.setImageURI(uri);
        } else if (REQ_CODE_ID_CARD_A_TAKE_PHOTO == requestCode
                || REQ_CODE_ID_CARD_A_FROM_ALBUM == requestCode) {
            ivIDCardAPic.setImageURI(uri);
        } else if (REQ_CODE_ID_CARD_B_TAKE_PHOTO == requestCode
                || REQ_CODE_ID_CARD_B_FROM_ALBUM == requestCode) {
            ivIDCardBPic.setImageURI(uri);
        }
    }

    // 验证填写
    private boolean validData() {
        // Checks run in screen order, and only the first missing item is reported. The image
        // checks need an uploaded URL, so a preview alone does not pass them.
        boolean result = false;
        if (StrUtil.isNull(metCustomName.getText().toString())) {
            ToastUtil.shortShow(this, R.string.hint_input_custom_name);
        } else if (StrUtil.isNull(metInvestType.getText().toString())) {
            ToastUtil.shortShow(this, R.string.hint_input_select_invest);
        } else if (StrUtil.isNull(metCardId.getText().toString())) {
            ToastUtil.shortShow(this, R.string.hint_input_card_id);
        } else if (StrUtil.isNull(metBirthday.getText().toString())) {
            ToastUtil.shortShow(this, R.string.hint_custom_birthday);
        } else if (StrUtil.isNull(mBankPicUrl)) {
            ToastUtil.shortShow(this, R.string.label_upload_bank_card);
        } else if (StrUtil.isNull(mIDCardAUrl)) {
            ToastUtil.shortShow(this, R.string.label_upload_id_card_a);
        } else if (StrUtil.isNull(mIDCardBUrl)) {
            ToastUtil.shortShow(this, R.string.label_upload_id_card_b);
        } else {
            result = true;
        }
        return result;
    }

    private void requestCustomAdd() {
        // validData runs first, so canRequest is not called when the form is incomplete.
        if (validData() && canRequest()) {
            UpdateOrAddCustomRequestData reqData = new UpdateOrAddCustomRequestData();
            reqData.setCustomerName(metCustomName.getText().toString());
            reqData.setInvestmentsType(metInvestType.getText().toString());
            reqData.setUserCard(metCardId.getText().toString());
            reqData.setBirthday(metBirthday.getText().toString());

            reqData.setBankPhoto(mBankPicUrl);
            reqData.setUserCardPhotoA(mIDCardAUrl);
            reqData.setUserCardPhotoB(mIDCardBUrl);
            reqData.setRequestType(REQ_CUSTOM_ADD);
            new AddCustomRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    /**
     * Sends the same fields as an add, plus the id of the customer read in onInitWork, under a
     * different request type and request class.
     */
    private void requestCustomsEdit() {
        if (validData() && canRequest()) {
            UpdateOrAddCustomRequestData reqData = new UpdateOrAddCustomRequestData();
            reqData.setCustomerName(metCustomName.getText().toString());
            reqData.setInvestmentsType(metInvestType.getText().toString());
            reqData.setUserCard(metCardId.getText().toString());
            reqData.setBirthday(metBirthday.getText().toString());

            reqData.setBankPhoto(mBankPicUrl);
            reqData.setUserCardPhotoA(mIDCardAUrl);
            reqData.setUserCardPhotoB(mIDCardBUrl);

            reqData.setId(mCustomInfo.getId());
            reqData.setRequestType(REQ_CUSTOM_EDIT);
            new UpdateCustomerRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The intent is read on every creation, so a recreated edit screen still updates.
        Intent intent = getIntent();
        // The default add flag is overwritten here by the extra the caller passed.
        mEntryFlag = intent.getStringExtra(KEY_ENTRY_FLAG);
        if (mEntryFlag.equals(FLAG_EDIT)) {
            mCustomInfo = intent.getParcelableExtra(KEY_CUSTOM_INFO);
            if(mCustomInfo!=null){
                metCustomName.setText(mCustomInfo.getCustomerName());
                metInvestType.setText(mCustomInfo.getInvestmentsType());
                metCardId.setText(mCustomInfo.getUserCard());
                metBirthday.setText(mCustomInfo.getBirthday());

                mBankPicUrl = mCustomInfo.getBankPhoto();
                mIDCardAUrl = mCustomInfo.getUserCardPhotoA();
                mIDCardBUrl = mCustomInfo.getUserCardPhotoB();

                // Only non-null URLs are downloaded. The add-card icon is passed as the image to
                // use for each view.
                if(mCustomInfo.getBankPhoto()!=null)
                CommonUtil.downLoadImage(this,mCustomInfo.getBankPhoto(),ivBankPic,R.mipmap.icon_add_bank_card);
                if(mCustomInfo.getUserCardPhotoA()!=null)
                CommonUtil.downLoadImage(this,mCustomInfo.getUserCardPhotoA(),ivIDCardAPic,R.mipmap.icon_add_bank_card);
                if(mCustomInfo.getUserCardPhotoB()!=null)
                CommonUtil.downLoadImage(this,mCustomInfo.getUserCardPhotoB(),ivIDCardBPic,R.mipmap.icon_add_bank_card);
            }
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();
        BaseRespParser rp = new BaseRespParser();
        // Both outcomes toast the server message and close without calling setResult, so the
        // caller gets Android's default cancelled result.
        switch (type) {
            case REQ_CUSTOM_ADD:
                if (rp.parse(getApplicationContext(), result)) {
                    ToastUtil.shortShow(getApplicationContext(), rp.getResultMsg());
                    finish();
                }
                break;
            case REQ_CUSTOM_EDIT:
                if (rp.parse(getApplicationContext(), result)) {
                    ToastUtil.shortShow(getApplicationContext(), rp.getResultMsg());
                    finish();
                }
                break;
        }
    }
}
