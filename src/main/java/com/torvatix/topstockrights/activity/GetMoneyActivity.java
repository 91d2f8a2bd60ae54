/*
 * Withdraws money from the balance to one of the user's bank cards. On creation it shows the
 * balance passed in the intent and requests the card list, which onResponseWork hands to bindData
 * to fill the list; tapping a row marks that card as selected. The withdraw button needs an amount
 * and then a password from a dialog. requestGetMoney then sends the amount, the selected card
 * number and the password, and a successful reply opens SuccessActivity. Returning from
 * AddBankActivity with RESULT_OK reloads the cards.
 */
package com.torvatix.topstockrights.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.ListViewForScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.BankCardInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.WithdrawDepoAppoRequestData;
import com.torvatix.topstockrights.net.requestHttp.GetBankCardRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.WithdrawDepoAppoReqHttp;
import com.torvatix.topstockrights.net.resultData.BankCardListRespParser;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.view.BankCardItemView;

import java.util.List;

public class GetMoneyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Activity request code for startActivityForResult. It shares the value 1 with
     * REQ_BANK_CARD_LIST, but the two are compared in different places (onActivityResult versus
     * onResponseWork), so they do not collide.
     */
    public static final int REQ_CODE_ADD_BANK_CARD = 1;
    public static final int REQ_BANK_CARD_LIST = 1;
    /**
     * HTTP request-type tags. onResponseWork tells the card-list reply from the withdrawal reply
     * by these values, so they must differ.
     */
    public static final int REQ_GET_MONEY = 2;
    public static final int REQ_MONEY_DETAIL_LIST = 1;
    public static final String KEY_YU_E = GetMoneyActivity.class.getName() + ".YuE";
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Card list shared with MyAdapter, which reads it directly for the count and the rows.
     * bindData replaces it as a whole.
     */
    List<BankCardInfo> datas;
    private MyAdapter mAdapter;
    private ListViewForScrollView mListView;
    private LinearLayout ll_add_bank_card;
    private Button btnGetMoney;
    private EditText et_get_money_much;
    private TextView tvYuE;
    private String myYuE;
    /**
     * Moves the selection: it toggles the previous card's flag, then makes the tapped row current
     * and toggles its flag. First tap on A: there is nothing to clear, and A turns on. A tap on B
     * then turns A off and B on. Tapping A again while it is selected flips it off and straight
     * back on, so it stays selected.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeSelectView(selectedBankCardItem);
            BankCardItemView itemView = (BankCardItemView) v;
            selectedBankCardItem = itemView;
            changeSelectView(selectedBankCardItem);
        }
    };

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_get_money);
        ll_add_bank_card = findViewById(R.id.ll_add_bank_card);
        ll_add_bank_card.setOnClickListener(this);
        mListView = findViewById(R.id.lv_bank_list);
        btnGetMoney = findViewById(R.id.btn_get_money);
        btnGetMoney.setOnClickListener(this);
        et_get_money_much = findViewById(R.id.et_get_money_much);
        // Digits only, so the amount cannot hold a decimal point or a minus sign.
        et_get_money_much.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvYuE = findViewById(R.id.tv_yu_e);
    }

    @Override
    public void onClick(View v) {
        if(v == ll_add_bank_card) {
            Intent intent = new Intent(this,AddBankActivity.class);
            startActivityForResult(intent,REQ_CODE_ADD_BANK_CARD);
        } else if(v == btnGetMoney){
            // An empty amount stops before the password dialog. The amount is not compared with
            // the balance here.
            if(StrUtil.isNull(et_get_money_much.getText().toString())) {
                ToastUtil.shortShow(this,R.string.toast_input_get_money_number);
            } else {
                showInputPwdDialog();
            }
        }
    }
    private void showInputPwdDialog() {
        View dialogView = View.inflate(this,R.layout.dialog_password,null);
        final EditText etPassword = dialogView.findViewById(R.id.et_password);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_input_password)
                .setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty password sends nothing. The dialog still closes, because
                        // AlertDialog buttons dismiss it by default.
                        if(!StrUtil.isNull(etPassword.getText().toString())) {
                            requestGetMoney(etPassword.getText().toString());
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog.show();
    }




    /**
     * A null list is ignored and the old rows stay. Otherwise a fresh adapter is installed, so the
     * list redraws from the new data.
     */
    public void bindData(List<BankCardInfo> bankCardInfoList) {
        if(bankCardInfoList!=null) {
            datas = bankCardInfoList;
            mAdapter = new MyAdapter(this);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Row view of the currently selected card, or null before any tap; requestGetMoney reads the
     * card number from it.
     */
    private BankCardItemView selectedBankCardItem ;
    private class MyAdapter extends ArrayAdapter<BankCardInfo> {
        public MyAdapter(@NonNull Context context) {
            // Resource 0 is never inflated, because getView builds the rows itself.
            super(context, 0);
        }
        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            BankCardInfo itemData = datas.get(position);
            // A recycled BankCardItemView is rebound to the card at the new position and keeps the
            // click listener it got when it was created. Anything else is replaced by a new row
            // with the listener attached.
            if(convertView != null && convertView instanceof BankCardItemView) {
                BankCardItemView itemView = (BankCardItemView) convertView;
                itemView.bindData(itemData);
            } else {
                BankCardItemView itemView = new BankCardItemView(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }
            return convertView;
        }
    }


    private void changeSelectView(BankCardItemView itemView) {
        if (itemView != null) {
            BankCardInfo bankCardInfo = itemView.getBankCardInfo();
            if (bankCardInfo != null) {
                // Flips the flag rather than setting it, then rebinds so the row redraws. The mark
                // is held in the BankCardInfo, so it follows the card when rows are recycled.
                bankCardInfo.setSelected(!bankCardInfo.isSelected());
                itemView.bindData(bankCardInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed add (RESULT_OK) reloads the cards; a cancelled add leaves the list as
        // it is.
        if(requestCode==REQ_CODE_ADD_BANK_CARD && resultCode == Activity.RESULT_OK) {
            requestBankList();
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Cards are loaded and the balance is shown on every creation. A missing balance extra
        // leaves tv_yu_e unchanged.
        requestBankList();
        Intent intent = getIntent();
        myYuE = intent.getStringExtra(KEY_YU_E);
        if(myYuE!=null) {
            tvYuE.setText(myYuE);
        }
    }

    private void requestBankList() {
        if(canRequest()) {
            BasicRequestData reqData = new BasicRequestData();
            reqData.setRequestType(REQ_BANK_CARD_LIST);
            new GetBankCardRequestHttp(reqData, this);
            httpRequestStart(false);
        }
    }

    private void requestGetMoney(String password) {
        if(canRequest()) {
            WithdrawDepoAppoRequestData reqData = new WithdrawDepoAppoRequestData();
            reqData.setRequestType(REQ_GET_MONEY);
            reqData.setPrice(et_get_money_much.getText().toString());
            // With no card tapped, no card id is set on the request. Otherwise the card's
            // bank_number is sent as the card id.
            if(selectedBankCardItem!=null) {
                if(selectedBankCardItem.getBankCardInfo() != null) {
                    reqData.setBankCardId(selectedBankCardItem.getBankCardInfo().getBank_number());
                }
            }
            reqData.setCashPassword(password);
            new WithdrawDepoAppoReqHttp(reqData, this);
            httpRequestStart(false);
        }

    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();
        if(type == REQ_BANK_CARD_LIST) {
            BankCardListRespParser rp = new BankCardListRespParser();
            // Unlike the withdrawal reply, the card-list parser gets setToast(false) before
            // parsing.
            rp.setToast(false);
            if(rp.parse(this, result)){
                bindData(rp.getBankCardList());
            }
        } else if(type == REQ_GET_MONEY) {
            BaseRespParser rp = new BaseRespParser();
            if(rp.parse(this,result)) {
                // On success, SuccessActivity opens on top; this screen is not finished.
                Intent intent = new Intent(this,SuccessActivity.class);
                startActivity(intent);
            }
        }
    }
}
