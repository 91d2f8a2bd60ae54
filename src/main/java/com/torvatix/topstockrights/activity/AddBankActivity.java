/*
 * Collects a card holder name and a card number and sends them to the server as a new bank card.
 * Save first checks that each field is non-empty. On a successful reply the activity shows the
 * server's message, returns RESULT_OK to the activity that started it, and closes.
 */
package com.torvatix.topstockrights.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.AddBankRequestData;
import com.torvatix.topstockrights.net.requestHttp.AddBankRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;

/**
 * 添加银行卡
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQ_ADD_BANK = 1;
    
    Button btn_save_and_add;
    EditText etCardName;
    EditText etCardNo;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_add_bank);
        btn_save_and_add = this.findViewById(R.id.btn_save_and_add);

        etCardName = this.findViewById(R.id.et_card_name);
        etCardNo = this.findViewById(R.id.et_card_no);
        // The number input type limits the keyboard to digits, but it does not check length or
        // format.
        etCardNo.setInputType(InputType.TYPE_CLASS_NUMBER);

        btn_save_and_add.setOnClickListener(this);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_save_and_add) {
            // The name is checked before the number, so only the first empty field gets a toast.
            if (StrUtil.isNull(etCardName.getText().toString())) {
                ToastUtil.shortShow(this, R.string.hint_input_card_owner);
            } else if (StrUtil.isNull(etCardNo.getText().toString())) {
                ToastUtil.shortShow(this, R.string.hint_input_card_no);
            } else {
                requestAddBank();
            }
        }
    }

    private void requestAddBank() {
        if (canRequest()) {
            // Both values are sent exactly as typed. StrUtil.isNull above is the only check on
            // them.
            AddBankRequestData reqData = new AddBankRequestData();
            reqData.setBank_number(etCardNo.getText().toString());
            reqData.setReal_name(etCardName.getText().toString());
            reqData.setRequestType(REQ_ADD_BANK);
            new AddBankRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() == REQ_ADD_BANK) {
            BaseRespParser rp = new BaseRespParser();
            // If parsing fails, the screen stays open with the typed values, so the user can save
            // again.
            if (rp.parse(this, result)) {
                ToastUtil.shortShow(this, rp.getResultMsg());
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
