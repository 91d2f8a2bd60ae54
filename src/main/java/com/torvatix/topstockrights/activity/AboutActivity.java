/*
 * Shows an "about" screen of five tappable rows. On start it asks the server for the
 * customer-service phone number and writes it into that row's right label. onInitWork calls
 * requestCustomPhone, and the reply comes back through onResponseWork, which parses it and sets
 * the label. onClick later reads the number back from that label to dial it, so the label is the
 * only place the number is kept. The other rows open the recommend screen, the feedback screen, or
 * PdfActivity with a title and a document type.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseRequestData;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.view.SelectTableView;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestHttp.CustomPhoneRequestHttp;
import com.torvatix.topstockrights.net.resultData.CustomPhoneRespParser;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set as the request type when sending and compared in onResponseWork, so only the phone reply
     * updates the label.
     */
    public static final int REQ_CUSTOM_PHONE = 1;

    private SelectTableView mstvAboutUs;
    private SelectTableView mstvAgreement;
    private SelectTableView mstvCustomPhone;
    private SelectTableView mstvHelp;
    private SelectTableView stvRecommendFriend;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_about);

        mstvAboutUs = this.findViewById(R.id.stv_about_us);
        mstvAgreement = this.findViewById(R.id.stv_agreement);
        // This row's right label both shows the fetched number and supplies it to the dialer in
        // onClick.
        mstvCustomPhone = this.findViewById(R.id.stv_server_phone);
        mstvCustomPhone.setOnClickListener(this);
        mstvHelp = this.findViewById(R.id.stv_help);
        stvRecommendFriend = this.findViewById(R.id.stv_recommend_friend);
        stvRecommendFriend.setOnClickListener(this);
        
        mstvAboutUs.setOnClickListener(this);
        mstvAgreement.setOnClickListener(this);
        mstvHelp.setOnClickListener(this);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The number is fetched on every creation, recreation included.
        requestCustomPhone();
    }
    
    // ---request server
    private void requestCustomPhone() {
        // When canRequest is false nothing is sent, and the label keeps the text it already has.
        if (canRequest()) {
            BaseRequestData reqData = new BaseRequestData();
            reqData.setRequestType(REQ_CUSTOM_PHONE);
            // The request is given this activity, and its reply is then matched by type in
            // onResponseWork.
            new CustomPhoneRequestHttp(reqData, this);
            httpRequestStart(false);
        }
    }
    
    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() == REQ_CUSTOM_PHONE) {
            CustomPhoneRespParser rp = new CustomPhoneRespParser();
            // If parsing fails, the label is left unchanged.
            if (rp.parse(this, result)) {
                mstvCustomPhone.setRightLabelText(rp.getPhone());
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_recommend_friend:
                Intent intent = new Intent(this, RecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.stv_help:
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.stv_server_phone:
                // The number comes from the label, so until a fetch succeeds the dialer gets
                // whatever the label currently shows.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + mstvCustomPhone.getMtvRightLabelText()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
            case R.id.stv_about_us:
                Intent aboutUsIntent = new Intent(this, PdfActivity.class);
                // Both PDF rows open the same screen and differ only in these two extras: a string
                // resource id for the title and a document type.
                aboutUsIntent.putExtra(PdfActivity.KEY_ACT_TITLE, R.string.label_about_us);
                aboutUsIntent.putExtra(PdfActivity.KEY_PDF_CID, GlobalConst.PDFType.ABOUT_US);
                startActivity(aboutUsIntent);
                break;
            case R.id.stv_agreement:
                Intent agreementIntent = new Intent(this, PdfActivity.class);
                agreementIntent.putExtra(PdfActivity.KEY_ACT_TITLE, R.string.label_agreement);
                agreementIntent.putExtra(PdfActivity.KEY_PDF_CID, GlobalConst.PDFType.USER_PROTOCOL);
                startActivity(agreementIntent);
                break;
            default:
                break;
        }
    }

}
