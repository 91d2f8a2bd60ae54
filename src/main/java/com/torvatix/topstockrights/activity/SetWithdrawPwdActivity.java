/*
 * Lets the user set a withdrawal password by typing it twice. The button handler checks the inputs
 * in a fixed order and shows a toast for the first failure: first field empty, length outside 6 to
 * 13 characters, repeat field empty, then the two fields not equal. Only when all checks pass and
 * canRequest allows does it send one request tagged REQ_WITHDRAW_PWD. onResponseWork shows a
 * success toast and closes the screen when the reply parses as success.
 */
package com.torvatix.topstockrights.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.httplibrary.utils.StrUtil;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.SettingWithdrawPwdReqData;
import com.torvatix.topstockrights.net.requestHttp.SettingWithdrawPwdRequestHttp;

public class SetWithdrawPwdActivity extends BaseActivity {

    /**
     * Request-type tag matched in onResponseWork.
     */
    public static final int REQ_WITHDRAW_PWD = 1;
    private EditText mPwd;
    private EditText mPwdRepeat;
    private Button mButton;

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_set_withdraw_pwd);

        // 输入密码
        mPwd = findViewById(R.id.et_password);
        // The password variation masks the typed characters in both fields.
        mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 再次输入密码
        mPwdRepeat = findViewById(R.id.et_password_repeat);
        mPwdRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        // 设置按钮事件
        mButton = findViewById(R.id.btn_start);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSetWithdrawPwd();
            }
        });
    }

    /**
     * 请求设置提现密码
     */
    private void requestSetWithdrawPwd() {

        if(StrUtil.isNull(mPwd.getText().toString())){
            ToastUtil.shortShow(this,getString(R.string.toast_input_pwd));
        }else{
            // Length is counted in chars of the raw text. Example: "abc12" (5 chars) and any
            // 14-char entry are rejected, while 6 through 13 pass.
            int length = mPwd.getText().toString().length();
            if(length>13 || length<6){
                ToastUtil.shortShow(this,getString(R.string.toast_withdraw_pwd_setting));
            }else {
                if (StrUtil.isNull(mPwdRepeat.getText().toString())) {
                    ToastUtil.shortShow(this, getString(R.string.hint_repeat_pwd));
                } else {
                    // The comparison is exact and case-sensitive with no trimming, so a trailing
                    // space makes the fields differ.
                    if (!mPwd.getText().toString().equals(mPwdRepeat.getText().toString())) {
                        ToastUtil.shortShow(this, getString(R.string.toast_different_pwd));
                    } else if (canRequest()) {
                        SettingWithdrawPwdReqData reqData = new SettingWithdrawPwdReqData();
                        // The repeat field is sent, and at this point it equals the first field.
                        reqData.setCashPassword(mPwdRepeat.getText().toString());
                        reqData.setRequestType(REQ_WITHDRAW_PWD);
                        new SettingWithdrawPwdRequestHttp(reqData, this);
                        httpRequestStart(true);
                    }
                }
            }
        }
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        int type = request.getRequestType();
        switch (type) {
            // 设置提现密码
            case REQ_WITHDRAW_PWD:
                RespParser rp = new RespParser();
                // On a failed parse the screen stays open so the user can try again.
                if (rp.parse(this, result)) {
                    ToastUtil.shortShow(this,R.string.toast_update_pwd);
                    finish();
                }
                break;
        }
    }
}
