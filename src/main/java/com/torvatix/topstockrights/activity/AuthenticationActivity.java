/*
 * Shows the user's verification state and routes to the flows that change it. onInitLayout reads
 * the user info held in GlobalData and labels the real-name and role rows from it. onInitWork then
 * asks the server for the linked-account status, and onResponseWork stores that globally and
 * labels three account rows. Taps go through one onClick switch keyed on view id: the real-name
 * and role rows either toast that they are done or open their form, the bank-card row opens
 * AddBankActivity, and three account rows only toast that they are not supported.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.SelectTableView;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.CertificationStatusInfo;
import com.torvatix.topstockrights.metadata.UserInfo2;
import com.torvatix.topstockrights.net.requestData.CertificationStatusRequestData;
import com.torvatix.topstockrights.net.requestHttp.CertificationStatusRequestHttp;
import com.torvatix.topstockrights.net.resultData.CertificationSatusRespParser;

/**
 * Acts as its own click listener, so every row shares one dispatcher keyed on view id.
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the status request, checked in onResponseWork.
     */
    public static final int REQ_AUTH_STATE = 1;

    private SelectTableView mstvAutonymApprove;
    private SelectTableView mstvRoleApprove;

    private SelectTableView stv_bind_bank_card;

    /**
     * Reference to the object in GlobalData.sUserInfo when the layout was built. Setters applied
     * to that object elsewhere show through here, but a later reassignment of the global does not.
     */
    private UserInfo2 userInfo;

    private SelectTableView stv_zm_credit;
    private SelectTableView stv_wx_credit;
    private SelectTableView stv_wb_credit;
    private SelectTableView stv_qq_credit;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_authentication);

        mstvAutonymApprove = findViewById(R.id.stv_approve_info);
        mstvAutonymApprove.setOnClickListener(this);
        mstvRoleApprove = findViewById(R.id.stv_approve_role);
        mstvRoleApprove.setOnClickListener(this);

        stv_bind_bank_card = findViewById(R.id.stv_bind_bank_card);
        stv_bind_bank_card.setOnClickListener(this);

        userInfo = GlobalData.sUserInfo;
        // With no user info, both rows keep their layout default labels. Either of the two known
        // roles counts as approved; any other value, a null role included, prompts the user to
        // approve.
        if (userInfo != null) {
            if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())) {
                mstvRoleApprove.setRightLabelText(R.string.label_already_approve);
            }
            else if (GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())) {
                mstvRoleApprove.setRightLabelText(R.string.label_already_approve);
            } else {
                mstvRoleApprove.setRightLabelText(R.string.label_go_approve);
            }

            // Only the exact string "1" marks real-name verification as done.
            if ("1".equals(userInfo.getIsOauth())) {
                mstvAutonymApprove.setRightLabelText(R.string.label_already_approve);
            }
            else {
                mstvAutonymApprove.setRightLabelText(R.string.label_go_approve);
            }
        }

        stv_zm_credit = findViewById(R.id.stv_zm_credit);
        stv_zm_credit.setOnClickListener(this);

        stv_wx_credit = findViewById(R.id.stv_wx_credit);
        stv_wx_credit.setOnClickListener(this);

        stv_wb_credit = findViewById(R.id.stv_wb_credit);
        stv_wb_credit.setOnClickListener(this);

        stv_qq_credit = findViewById(R.id.stv_qq_credit);
        stv_qq_credit.setOnClickListener(this);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The status request is sent on every creation; if canRequest refuses it, the account rows
        // keep their default labels.
        requestCertificationStatus();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_approve_role:
                goRoleAuthPage();
                break;

            case R.id.stv_approve_info:
                goRealNameAuth();
                break;

            case R.id.stv_bind_bank_card:
                Intent intent = new Intent(this, AddBankActivity.class);
                startActivity(intent);
                break;

            // These rows have no flow behind them and only show a not-supported toast.
            case R.id.stv_zm_credit:
                ToastUtil.shortShow(this, getString(R.string.toast_not_support));
                break;

            case R.id.stv_wb_credit:
                ToastUtil.shortShow(this, getString(R.string.toast_not_support));
                break;

            case R.id.stv_qq_credit:
                ToastUtil.shortShow(this, getString(R.string.toast_not_support));
                break;
        }
    }

    /**
     * AutonymApproveActivity sets isOauth to "1" after success, so a later tap shows the finished
     * toast instead of reopening the form. Without user info the tap does nothing, as for the role.
     */
    private void goRealNameAuth() {
        if (userInfo == null) {
            return;
        }
        if ("1".equals(userInfo.getIsOauth())) {
            ToastUtil.shortShow(this, R.string.label_role_auth_finish);
        }
        else {
            Intent intent = new Intent(this, AutonymApproveActivity.class);
            startActivity(intent);
        }
    }

    private void requestCertificationStatus() {
        if (canRequest()) {
            CertificationStatusRequestData reqData = new CertificationStatusRequestData();

            reqData.setRequestType(REQ_AUTH_STATE);
            new CertificationStatusRequestHttp(reqData, this);

            httpRequestStart(true);
        }
    }

    /**
     * Mirrors the label logic in onInitLayout: an approved role only toasts, and anything else
     * opens RoleSelectActivity. Without user info the tap is ignored.
     */
    private void goRoleAuthPage() {
        if (userInfo != null) {
            if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())) {
                ToastUtil.shortShow(this, R.string.label_already_approve);
            }
            else if (GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())) {
                ToastUtil.shortShow(this, R.string.label_already_approve);
            } else {
                Intent intent = new Intent(this, RoleSelectActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        final int type = request.getRequestType();
        switch (type) {
            case REQ_AUTH_STATE:
                CertificationSatusRespParser rp = new CertificationSatusRespParser();
                if (rp.parse(this, result)) {
                    CertificationStatusInfo statusInfo = rp.getCertificationStatusInfo();

                    // The status is stored globally before the null check, so a parse that yields
                    // no info also clears the previously stored global status.
                    GlobalData.sSatusInfo = statusInfo;

                    if (statusInfo != null) {
                        // Each flag chooses between the approved label and the go-approve label;
                        // all three rows are updated together from one reply.
                        stv_wx_credit.setRightLabelText(statusInfo.isWechat() ? R.string.label_already_approve
                                : R.string.label_go_approve);

                        stv_wb_credit.setRightLabelText(statusInfo.isWeibo() ? R.string.label_already_approve
                                : R.string.label_go_approve);

                        stv_qq_credit.setRightLabelText(statusInfo.isQq() ? R.string.label_already_approve
                                : R.string.label_go_approve);
                    }
                }
        }
    }
}
