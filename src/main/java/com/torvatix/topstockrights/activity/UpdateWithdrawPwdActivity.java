/*
 * Form for changing the withdrawal password. It has three masked fields: old password, new
 * password and repeated new password. Pressing the button runs the checks in a fixed order, and
 * the first failing check shows a toast and stops. When every check passes and canRequest()
 * allows, the old and new passwords are sent. A reply that parses shows a confirmation toast and
 * closes the screen.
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
import com.torvatix.topstockrights.net.requestData.UpdateWithdrawPwdReqData;
import com.torvatix.topstockrights.net.requestData.UpdateWithdrawPwdRequestHttp;

public class UpdateWithdrawPwdActivity extends BaseActivity{
    /**
     * Request type code, read back in onResponseWork to recognise the update reply.
     */
    public static final int REQ_UPDATE_WITHDRAW_PWD = 1;

    private EditText mOldPwd, mPwd,mPwdRepeat;

    private Button mButton;

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_update_withdraw_pwd);

        mOldPwd = findViewById(R.id.et_old_password);
        // Each field is set to masked text input in code here, so the typed characters are hidden.
        mOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwd = findViewById(R.id.et_password);
        mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwdRepeat = findViewById(R.id.et_password_repeat);
        mPwdRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        mButton = findViewById(R.id.btn_start);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSetWithdrawPwd();
            }
        });

    }

    /**
     * The old password is only checked for being non-empty. The new password must be 6 to 13
     * characters inclusive: 5 is rejected, 6 and 13 are accepted, 14 is rejected. The repeat field
     * must then match it exactly, case included.
     */
    private void requestSetWithdrawPwd(){
        if (StrUtil.isNull(mOldPwd.getText().toString())){
            ToastUtil.shortShow(this,getString(R.string.hint_withdraw_old_pwd_setting));
        }else if (StrUtil.isNull(mPwd.getText().toString())) {
            ToastUtil.shortShow(this, getString(R.string.toast_input_pwd));
        } else if (mPwd.getText().toString().length() > 13 || mPwd.getText().toString().length() < 6) {
            ToastUtil.shortShow(this, getString(R.string.toast_withdraw_pwd_setting));
        } else if (StrUtil.isNull(mPwdRepeat.getText().toString())) {
            ToastUtil.shortShow(this, getString(R.string.hint_repeat_pwd));
        } else if (!mPwd.getText().toString().equals(mPwdRepeat.getText().toString())) {
            ToastUtil.shortShow(this, getString(R.string.toast_different_pwd));
        } else if (canRequest()) {
            UpdateWithdrawPwdReqData reqData = new UpdateWithdrawPwdReqData();
            reqData.setOldCashPassword(mOldPwd.getText().toString());
            // Sends the repeat field. It equals mPwd here, because a mismatch was already turned
            // away by the equality check above.
            reqData.setCashPassword(mPwdRepeat.getText().toString());
            reqData.setRequestType(REQ_UPDATE_WITHDRAW_PWD);
            new UpdateWithdrawPwdRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();

        switch (type){
            case REQ_UPDATE_WITHDRAW_PWD:
                RespParser rp = new RespParser();
                // If the reply does not parse, no toast is shown here and the screen stays open,
                // so the user can try again.
                if (rp.parse(this,result)){
                    ToastUtil.shortShow(this,R.string.toast_update_pwd);
                    finish();
                }
                break;
        }
    }
}
