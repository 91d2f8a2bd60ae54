/*
 * Shows the balance text passed in by the caller and offers two actions. Transaction details opens
 * directly. Withdrawal first asks the server whether a withdrawal password is set. That reply sets
 * isSettingCashPwd, and goGetMoneyActivity then either forwards the balance to GetMoneyActivity or
 * offers to open SetWithdrawPwdActivity.
 */
package com.torvatix.topstockrights.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.GetUserCashPwdRequestHttp;
import com.torvatix.topstockrights.net.resultData.GetUserCashPwdRespParser;

/**
 * Instructions:我的钱包
 * 
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * This is the extra key for the balance text, prefixed with this class's name.
	 */
	public static final String KEY_YU_E = MyWalletActivity.class.getName() + ".YuE";

	//---- request type -----//
	public static final int REQ_GET_USE_CASH_PWD_SETTING = 1;

	private TextView mtvMoneyDetail;
	private TextView mtvGetMoney;
	private TextView tvMyWallet;

	/**
	 * The balance text as received. It is null when the caller passed no extra; the label then
	 * keeps its layout text, and null is forwarded to GetMoneyActivity.
	 */
	private String myYuE;

    @Override
    protected void onInitLayout() {
		setContentView(R.layout.activity_my_wallet);
		mtvMoneyDetail = findViewById(R.id.tv_money_detail);
		mtvGetMoney = findViewById(R.id.tv_get_money);
        tvMyWallet = findViewById(R.id.tv_my_wallet);

		mtvMoneyDetail.setOnClickListener(this);
		mtvGetMoney.setOnClickListener(this);
    }

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		// myYuE is read from the intent on every creation, recreation included.
		Intent intent = getIntent();
		myYuE = intent.getStringExtra(KEY_YU_E);
		if(myYuE!=null)
		    tvMyWallet.setText(myYuE);
	}

	/**
	 * The setting is queried again on every withdrawal tap, so a password set on
	 * SetWithdrawPwdActivity takes effect on the next tap.
	 */
	private void requestGetUserCashPwdSetting() {
		if(canRequest()){
			BasicRequestData reqData = new BasicRequestData();

			reqData.setRequestType(REQ_GET_USE_CASH_PWD_SETTING);
			new GetUserCashPwdRequestHttp(reqData, this);

			httpRequestStart(true);
		}
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);

		int type = request.getRequestType();
		switch (type) {
			case REQ_GET_USE_CASH_PWD_SETTING:
				GetUserCashPwdRespParser rp = new GetUserCashPwdRespParser();
				if(rp.parse(this, result)){
					// The flag is stored before navigating because goGetMoneyActivity reads this
					// field, not the parser.
					isSettingCashPwd = rp.isSetCashPwd();
					goGetMoneyActivity();
				}
				break;
		}
	}

	/**
	 * False until the first withdrawal reply parses. It is overwritten by each later reply.
	 */
	private boolean isSettingCashPwd = false;
	private void goGetMoneyActivity(){
		if(isSettingCashPwd){
			Intent intent = new Intent(this, GetMoneyActivity.class);
			intent.putExtra(GetMoneyActivity.KEY_YU_E, myYuE);
			startActivity(intent);
		} else {

			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle(getString(R.string.dialog_title));
			build.setMessage(getString(R.string.dialog_set_cash_password));

			// Confirming opens the password screen without finishing this one, so the user comes
			// back here and taps withdraw again.
			build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MyWalletActivity.this, SetWithdrawPwdActivity.class);
					startActivity(intent);
				}
			});
			build.setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			build.show();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_money_detail:
				//交易明细
				Intent intent = new Intent(this, MoneyDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_get_money:
				// 先查询是否已设置提现密码
				requestGetUserCashPwdSetting();

				break;
			default:
				break;
		}
	}
}
