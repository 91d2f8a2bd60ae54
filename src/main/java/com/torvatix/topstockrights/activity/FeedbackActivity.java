/*
 * Collects free-text feedback and posts it to the server, then closes once the server accepts it.
 * A click on commit checks for empty text, then requestFeedback builds a request tagged
 * REQ_FEEDBACK, and onResponseWork matches that tag to parse the reply.
 */
package com.torvatix.topstockrights.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.FeedbackRequestData;
import com.torvatix.topstockrights.net.requestHttp.FeedbackRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;

public class FeedbackActivity extends BaseActivity {

    /**
     * Tag carried by the request and read back in onResponseWork to recognise this reply.
     */
    public static final int REQ_FEEDBACK = 1;
    private EditText metContent;
    private Button mBtnCommit;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_feedback);
        metContent = findViewById(R.id.et_content);
        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input never reaches the network; a prompt toast is shown instead.
                if(StrUtil.isNull(metContent.getText().toString())) {
                    ToastUtil.shortShow(FeedbackActivity.this, getString(R.string.toast_feedback));
                } else {
                    requestFeedback();
                }
            }
        });
    }

    private void requestFeedback() {
        // When canRequest() is false, nothing is sent and the click has no effect.
        if(canRequest()) {
            FeedbackRequestData reqData = new FeedbackRequestData();
            reqData.setContent(metContent.getText().toString());
            reqData.setRequestType(REQ_FEEDBACK);
            new FeedbackRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int requestType = request.getRequestType();
        if(requestType == REQ_FEEDBACK) {
            BaseRespParser rp = new BaseRespParser();
            // Only a successful parse shows the server's message and closes the screen. Otherwise
            // the screen stays open with the text intact, so the user can send again.
            if(rp.parse(this, result)){
                ToastUtil.shortShow(this, rp.getResultMsg());
                finish();
            }
        }
    }
}
