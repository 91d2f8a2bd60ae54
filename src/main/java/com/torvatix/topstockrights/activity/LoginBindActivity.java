/*
 * Handles the second step of WeChat login by linking the third-party account to a phone number.
 * onInitWork reads two intent extras: a JSON blob, from which the uid, nickname and icon are
 * parsed, and the login type. The user requests an SMS code under the same one-second resend
 * cooldown as the login screen. Submitting sends the third-party fields together with the typed
 * phone and code. A successful reply stores the token and uid globally and in preferences, then
 * opens MainActivity.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.HttpApiProvider;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.BindPhoneRequestData;
import com.torvatix.topstockrights.net.requestData.SendSMSRequestData;
import com.torvatix.topstockrights.net.requestHttp.BindPhoneRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.SendSMSRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.LoginRespParser;
import com.torvatix.topstockrights.utils.MySharePreference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These codes match LoginActivity's values, but they only need to be distinct within this
     * activity's onResponseWork.
     */
    public static final int REQ_BIND_PHONE = 1;
    public static final int REQ_SEND_SMS = 2;

    private EditText metPhoneNumber;
    private EditText metVerificationCode;
    private Button mbtStart;
    private TextView mtvSendSMS;
    private String mResendValidateCodeBtnText;
    /**
     * Cooldown seconds; 0 enables the send link. It is set after a successful send and decremented
     * by mResendValCodeRun.
     */
    private int mResendValidateCodeTC;
    private Handler mHandler;
    private int mResendValTextColor;
    private int mResendInvalidTextColor;
    /**
     * Raw JSON received through the KEY_BIND_PHONE_DATA extra.
     */
    private String mBindPhoneData;
    private String loginType;
    /**
     * Keys are prefixed with String.valueOf of the class, giving "class
     * com.torvatix.topstockrights.activity.LoginBindActivity.bindPhoneData" and the matching
     * ".loginType" key.
     */
    public static final String KEY_BIND_PHONE_DATA = String.valueOf(LoginBindActivity.class) + ".bindPhoneData";
    public static final String KEY_LOGIN_TYPE = String.valueOf(LoginBindActivity.class) + ".loginType";
    /**
     * Filled from mBindPhoneData in onInitWork. If parsing throws, they stay null and are passed
     * to the bind request as null.
     */
    String bindUid;
    String nickName;
    String bindHeaderPic;

    /**
     * Decrements, then re-renders; resendValCodeTCWork reposts this runnable while the count stays
     * positive.
     */
    private final Runnable mResendValCodeRun = new Runnable() {

        @Override
        public void run() {
            mResendValidateCodeTC--;
            resendValCodeTCWork();
        }
    };

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_login_bind);
        mResendValTextColor = ContextCompat.getColor(this,
                R.color.green_color);
        mResendInvalidTextColor = ContextCompat.getColor(this,
                R.color.gray_color);
        mHandler = new Handler();
        metPhoneNumber = findViewById(R.id.et_phone_number);
        metVerificationCode = findViewById(R.id.et_verify_code);
        mResendValidateCodeBtnText = mRes.getString(R.string.button_resend_validate_code);
        mbtStart = findViewById(R.id.btn_start);

        ImageView ivClearPhoneNumber = findViewById(R.id.iv_phone_clear);
        ImageView ivClearVerificationCode = findViewById(R.id.iv_verify_code_clear);
        mtvSendSMS = findViewById(R.id.tv_send_verification_code);

        ivClearPhoneNumber.setOnClickListener(this);
        ivClearVerificationCode.setOnClickListener(this);
        mtvSendSMS.setOnClickListener(this);
        mbtStart.setOnClickListener(this);
        setTextChangedListener(metPhoneNumber, ivClearPhoneNumber);
        setTextChangedListener(metVerificationCode, ivClearVerificationCode);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Keys read are userID, nickname and icon; optString gives an empty string for any key
        // that is missing.
        mBindPhoneData = getIntent().getStringExtra(KEY_BIND_PHONE_DATA);
        try {
            JSONObject jsonObject = new JSONObject(mBindPhoneData);
            bindUid = jsonObject.optString("userID");
            nickName = jsonObject.optString("nickname");
            bindHeaderPic = jsonObject.optString("icon");
            Log.i("morgan", "bindUid:" + bindUid + " nickName:" + nickName + " bindHeaderPic: " + bindHeaderPic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Read outside the try block, so the login type is set even when the JSON fails to parse.
        loginType = getIntent().getStringExtra(KEY_LOGIN_TYPE);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int reqType = request.getRequestType();
        if (reqType == REQ_BIND_PHONE) {
            LoginRespParser rp = new LoginRespParser();
            // On success, does the same as LoginActivity.loginSuccess: it sets the global uid and
            // login flag, sets the token on HttpApiProvider, saves TOKEN and UID, then opens the
            // main screen without finishing this one.
            if (rp.parse(this, result)) {
                GlobalData.sUserId = rp.getUid();
                GlobalData.mLogin = true;
                HttpApiProvider.setsTokenId(rp.getToken());
                MySharePreference sharePreference = new MySharePreference(this);
                sharePreference.setString("TOKEN", rp.getToken());
                sharePreference.setString("UID", rp.getUid());
                goMainActivity();
            }
        } else if (reqType == REQ_SEND_SMS) {
            BaseRespParser rp = new BaseRespParser();
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(this, R.string.hint_send_sms_success);
                // The cooldown begins only after the server accepts the send.
                mResendValidateCodeTC = GlobalData.RESEND_VALIDATE_CODE_TS;
                resendValCodeTCWork();
            }
        }
    }

    private void goMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onClickListenerRightText() {
        super.onClickListenerRightText();
        finish();
    }

    /**
     * For example, with a count of 5 the link reads the label plus "(5)" in gray and the next tick
     * is posted in 1000 ms. At 0 it shows the plain green label and posting stops.
     */
    private void resendValCodeTCWork() {
        String buttonStr = mResendValidateCodeBtnText;
        if (mResendValidateCodeTC > 0) {
            buttonStr += "(" + mResendValidateCodeTC + ")";
            mHandler.postDelayed(mResendValCodeRun, 1000);
            mtvSendSMS.setTextColor(mResendInvalidTextColor);
        } else {
            mtvSendSMS.setTextColor(mResendValTextColor);
        }
        mtvSendSMS.setText(buttonStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                requestLoginBind();
                break;
            case R.id.tv_send_verification_code:
                if (StrUtil.isNull(metPhoneNumber.getText().toString().trim())) {
                    ToastUtil.shortShow(this, R.string.toast_input_phone_number);
                } else {
                    // A blank phone number shows a toast; a tap during the cooldown is ignored.
                    if (mResendValidateCodeTC == 0) {
                        requestSendSMS();
                    }
                }
                break;
            case R.id.iv_phone_clear:
                metPhoneNumber.setText("");
                break;
            case R.id.iv_verify_code_clear:
                metVerificationCode.setText("");
                break;
        }
    }

    /**
     * Combines the third-party identity parsed in onInitWork with the typed phone and code; the
     * reply arrives tagged REQ_BIND_PHONE.
     */
    private void requestLoginBind() {
        BindPhoneRequestData rd = new BindPhoneRequestData();
        rd.setLogin_type(loginType);
        rd.setBind_nickname(nickName);
        rd.setDevice_id(GlobalData.sDeviceId);
        rd.setBind_header_pic(bindHeaderPic);
        rd.setBind_uid(bindUid);
        rd.setRegistration_id(GlobalData.sRegistrationId);
        rd.setRequestType(REQ_BIND_PHONE);
        rd.setPhone(metPhoneNumber.getText().toString().trim());
        rd.setPhone_code(metVerificationCode.getText().toString().trim());

        new BindPhoneRequestHttp(rd, this);
        httpRequestStart(true);
    }

    /**
     * Unlike the login screen's version, this send sets only the phone number and request type. It
     * is gated by canRequest.
     */
    private void requestSendSMS() {
        if (canRequest()) {
            SendSMSRequestData rd = new SendSMSRequestData();
            rd.setTelephone(metPhoneNumber.getText().toString().trim());
            rd.setRequestType(REQ_SEND_SMS);

            new SendSMSRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }

    /**
     * editText  Edittext控件
     * clearImage    清空EditText内容的控件
     */
    public static void setTextChangedListener(final EditText editText, final ImageView clearImage) {
        // The clear icon and the sibling tv_clear_word follow whether the field is empty, using
        // INVISIBLE so the layout keeps its space; the parent must contain tv_clear_word.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.INVISIBLE);
                }
                // 图标上的文字随图标显示或隐藏
                ((View) clearImage.getParent()).findViewById(R.id.tv_clear_word).setVisibility(clearImage.getVisibility());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so it cannot run against destroyed views.
        mHandler.removeCallbacks(mResendValCodeRun);
    }

}
