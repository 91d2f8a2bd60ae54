/*
 * Runs the login screen, which supports phone number plus SMS code login and WeChat login. Each
 * click goes through onClick to a request builder that tags its request data with a REQ_ constant.
 * The base class hands the reply to onResponseWork, which dispatches on that tag. A successful
 * login stores the token and uid both globally and in preferences, then opens MainActivity. WeChat
 * authorization exports the account data and hands off through myHandler to a bind-login request;
 * if that reply does not parse as success, the raw data is forwarded to LoginBindActivity. A
 * one-second Handler loop counts down the SMS resend cooldown.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.HttpApiProvider;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.BindLoginRequestData;
import com.torvatix.topstockrights.net.requestData.LoginRequestData;
import com.torvatix.topstockrights.net.requestData.SendSMSRequestData;
import com.torvatix.topstockrights.net.requestHttp.BindLoginRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.LoginRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.SendSMSRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.LoginRespParser;
import com.torvatix.topstockrights.utils.MySharePreference;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request type codes are stamped on each request via setRequestType and read back in
     * onResponseWork to tell replies apart, so they must stay distinct within this activity.
     */
    public static final int REQ_LOGIN = 1;
    public static final int REQ_SEND_SMS = 2;
    public static final int REQ_BIND_LOGIN = 3;

    private EditText metPhoneNumber;
    private EditText metVerificationCode;
    private Button mbtStart;
    private TextView mtvSendSMS;
    private String mResendValidateCodeBtnText;
    /**
     * Seconds left before another SMS code may be requested; 0 means the send link is active. It
     * is set from GlobalData.RESEND_VALIDATE_CODE_TS after a successful send and drops by one per
     * tick.
     */
    private int mResendValidateCodeTC;
    private Handler mHandler;
    private int mResendValTextColor;
    private int mResendInvalidTextColor;
    private ImageView iv_weixin;
    private TextView tvLaw;
    /**
     * Raw WeChat account data exported after authorization, kept so a failed bind-login can pass
     * it unchanged to the bind screen.
     */
    private String weChatData = "";
    private String bindUid;

    /**
     * Each countdown tick decrements first and then re-renders. resendValCodeTCWork reposts this
     * runnable while the count is still above zero, which closes the loop.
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
        setContentView(R.layout.activity_login);
        mResendValTextColor = ContextCompat.getColor(this,
                R.color.green_color);
        mResendInvalidTextColor = ContextCompat.getColor(this,
                R.color.gray_color);
        // Created without an explicit looper, so it binds to the looper of the thread running
        // onInitLayout; the countdown ticks run there.
        mHandler = new Handler();
        metPhoneNumber = findViewById(R.id.et_phone_number);
        metVerificationCode = findViewById(R.id.et_verify_code);
        mResendValidateCodeBtnText = mRes.getString(R.string.button_resend_validate_code);
        mbtStart = findViewById(R.id.btn_start);

        ImageView ivClearPhoneNumber = findViewById(R.id.iv_phone_clear);
        ImageView ivClearVerificationCode = findViewById(R.id.iv_verify_code_clear);
        mtvSendSMS = findViewById(R.id.tv_send_verification_code);
        iv_weixin = findViewById(R.id.iv_weixin);
        iv_weixin.setOnClickListener(this);
        tvLaw = findViewById(R.id.tv_law);
        tvLaw.setOnClickListener(this);

        ivClearPhoneNumber.setOnClickListener(this);
        ivClearVerificationCode.setOnClickListener(this);
        mtvSendSMS.setOnClickListener(this);
        mbtStart.setOnClickListener(this);
        // The clear icons show only while their field holds text; see setTextChangedListener.
        setTextChangedListener(metPhoneNumber, ivClearPhoneNumber);
        setTextChangedListener(metVerificationCode, ivClearVerificationCode);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        // Replies whose parse returns false end here with no further action, except for
        // bind-login, which falls back to the bind screen.
        super.onResponseWork(request, result);
        int reqType = request.getRequestType();
        if (reqType == REQ_LOGIN) {
            LoginRespParser rp = new LoginRespParser();

            if (rp.parse(this, result)) {
                loginSuccess(rp);
            }
        } else if (reqType == REQ_SEND_SMS) {
            BaseRespParser rp = new BaseRespParser();
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(this, R.string.hint_send_sms_success);
                // Starts the cooldown only after the server accepts the send, so a failed send
                // leaves the link usable.
                mResendValidateCodeTC = GlobalData.RESEND_VALIDATE_CODE_TS;
                resendValCodeTCWork();
            }
        } else if (reqType == REQ_BIND_LOGIN) {
            LoginRespParser rp = new LoginRespParser();
            Log.i("morgan", rp.getResult() + " : " + rp.getResultMsg());
            if (rp.parse(this, result)) {
                loginSuccess(rp);
            } else {
                goBindPage(weChatData);
            }
        }
    }

    /**
     * Sets the token on HttpApiProvider before navigating so that later requests can carry it, and
     * persists it under "TOKEN" and "UID", the same keys LoginBindActivity writes. The activity is
     * not finished here, so it stays on the back stack.
     */
    private void loginSuccess(LoginRespParser rp) {
        if (rp != null) {
            String token = rp.getToken();
            GlobalData.sUserId = rp.getUid();
            GlobalData.mLogin = true;
            HttpApiProvider.setsTokenId(token);
            MySharePreference sharePreference = new MySharePreference(this);
            sharePreference.setString("TOKEN", token);
            sharePreference.setString("UID", rp.getUid());
            goMainActivity();
        }
    }

    private void goLawActivity() {
        Intent intent = new Intent(this, PdfActivity.class);
        intent.putExtra(PdfActivity.KEY_ACT_TITLE, R.string.label_law);
        intent.putExtra(PdfActivity.KEY_PDF_CID, GlobalConst.PDFType.LAW);
        startActivity(intent);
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
     * Renders the send link from the current count. For example, with a count of 3 the text
     * becomes the label plus "(3)", the colour turns gray and the next tick is scheduled in 1000
     * ms. At 0 it shows the plain label in green and schedules nothing, which stops the loop.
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
                requestLogin();
                break;
            case R.id.tv_send_verification_code:
                // A blank or whitespace-only phone number shows a toast. While the cooldown is
                // running the tap is silently ignored, so only one send can start per cooldown
                // window.
                if (StrUtil.isNull(metPhoneNumber.getText().toString().trim())) {
                    ToastUtil.shortShow(this, R.string.toast_input_phone_number);
                } else {
                    if (mResendValidateCodeTC == 0) {
                        requestSendSMS();
                    }
                }
                break;
            case R.id.tv_law:
                goLawActivity();
                break;
            case R.id.iv_weixin:
                loginWeChat();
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
     * Starts WeChat authorization through ShareSDK. onComplete pulls the userID from the exported
     * data and signals myHandler instead of making the request itself. A JSON parse failure sends
     * no message, so the flow stops there; errors are only printed and cancel does nothing.
     */
    public void loginWeChat() {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                weChatData = platform.getDb().exportData();
                try {
                    JSONObject jsonObject = new JSONObject(weChatData);
                    // optString yields an empty string when "userID" is absent, so the bind
                    // request is still sent with an empty uid.
                    bindUid = jsonObject.optString("userID");
                    myHandler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weChat.authorize();
    }

    /**
     * Created during field initialization, so it binds to the looper of the thread constructing
     * the activity. Message what 1 is the only code that triggers work; it issues the bind-login
     * request with the uid stored by onComplete.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("morgan", "get message" + msg.what);
            if (msg.what == 1) {
                requestBindLogin(bindUid, GlobalConst.LoginType.WeChat);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Passes the raw exported JSON and the WeChat login type; LoginBindActivity parses userID,
     * nickname and icon out of it.
     */
    private void goBindPage(String data) {
        Intent intent = new Intent(this, LoginBindActivity.class);
        intent.putExtra(LoginBindActivity.KEY_BIND_PHONE_DATA, data);
        intent.putExtra(LoginBindActivity.KEY_LOGIN_TYPE, GlobalConst.LoginType.WeChat);
        startActivity(intent);
    }

    /**
     * The request object receives this activity, whose onResponseWork later gets the reply tagged
     * REQ_BIND_LOGIN.
     */
    private void requestBindLogin(String bindUid, String loginType) {
        BindLoginRequestData rd = new BindLoginRequestData();
        rd.setBind_uid(bindUid);
        rd.setRegistration_id(GlobalData.sRegistrationId);
        rd.setLogin_type(loginType);
        rd.setDevice_id(GlobalData.sDeviceId);
        rd.setRequestType(REQ_BIND_LOGIN);

        new BindLoginRequestHttp(rd, this);
        httpRequestStart(true);
    }

    /**
     * Sends the trimmed phone number and code exactly as typed; whether the login succeeds is
     * decided by the server reply in onResponseWork.
     */
    private void requestLogin() {
        LoginRequestData rd = new LoginRequestData();
        rd.setLoginType("2");
        rd.setRegistration_id(GlobalData.sRegistrationId);
        rd.setTelephone(metPhoneNumber.getText().toString().trim());
        rd.setPhoneCode(metVerificationCode.getText().toString().trim());
        rd.setDeviceId("2");
        rd.setRequestType(REQ_LOGIN);

        new LoginRequestHttp(rd, this);
        httpRequestStart(true);
    }

    /**
     * canRequest from the base class gates the send; when it returns false, the tap does nothing.
     */
    private void requestSendSMS() {
        if (canRequest()) {
            SendSMSRequestData rd = new SendSMSRequestData();
            rd.setTelephone(metPhoneNumber.getText().toString().trim());
            rd.setRegistrationId(GlobalData.sRegistrationId);
            rd.setRequestType(REQ_SEND_SMS);

            new SendSMSRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }

    /**
     * @param editText      Edittext控件
     * @param clearImage    清空EditText内容的控件
     */
    public static void setTextChangedListener(final EditText editText, final ImageView clearImage) {
        // The icon goes INVISIBLE rather than GONE, so the layout keeps its space. The sibling
        // tv_clear_word in the same parent copies the icon's visibility, which means that parent
        // must contain that id, otherwise findViewById returns null and the call fails.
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
        // Drops any pending tick so the countdown cannot touch the views after the activity is
        // destroyed.
        mHandler.removeCallbacks(mResendValCodeRun);
    }

}
