/*
 * Shows the user's contracts in a list and a form for the return address, recipient and contact
 * phone. onInitWork sends one contract request, and onResponseWork routes each reply by its
 * request type. A list reply goes through bindData, which fills the three address labels from the
 * first contract and attaches a new adapter over the shared datas field. An update reply only
 * shows the server message. Tapping a row opens PdfActivity for that row's contract.
 */
package com.torvatix.topstockrights.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.MyToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.ContractInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.UpdateContractRequestData;
import com.torvatix.topstockrights.net.requestHttp.MyContractRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.UpdateContractRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.MyContractRespParser;
import com.torvatix.topstockrights.view.ContractItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Instructions:全部合同
 */
public class MyContractActivity extends BaseActivity {

    //---- request type -----//
    public static final int REQ_MY_CONTRACT = 1;
    /**
     * Each reply comes back tagged with one of these values through request.getRequestType(), so
     * they must stay distinct within this activity.
     */
    public static final int REQ_UPDATE_CONTRACT = 2;

    MyToolbar myToolbar;
    EditText etAcceptName;
    EditText etContractPhone;
    EditText etAddress;
    private TextView mtvBackAddress;
    private TextView mtvAccessPeople;
    private TextView mtvContractPhone;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;

    @Override
    protected void onClickListenerRightText() {
        // Checks run in the order recipient, phone, address, and only the first empty one shows a
        // hint; with phone and address both empty, only the phone hint appears.
        if(StrUtil.isNull( etAcceptName.getText().toString()))
            ToastUtil.shortShow(this, R.string.hint_input_accept_name);
        else if(StrUtil.isNull( etContractPhone.getText().toString()))
            ToastUtil.shortShow(this, R.string.hint_input_contract_mobile);
        else if(StrUtil.isNull( etAddress.getText().toString()))
            ToastUtil.shortShow(this, R.string.hint_input_mail_address);
        else requestUpdateContract();
    }

    /**
     * MyAdapter reads its size and rows from this field. It is null until the first list reply
     * parses, and getCount returns 0 until then.
     */
    List<ContractInfo> datas;

    private MyAdapter mAdapter;

    @Override
    protected void onInitLayout() {
        // The views can only be found after setContentView. init() also needs the list view to be
        // in place.
        setContentView(R.layout.activity_my_contract);
        myToolbar = findViewById(R.id.toolbar);

        mtvBackAddress = findViewById(R.id.tvBackAddressValue);
        mtvAccessPeople = findViewById(R.id.tvAcceptPeopleValue);
        mtvContractPhone = findViewById(R.id.tvContractPhonesValue);
        etAcceptName = findViewById(R.id.et_accept_name);
        etContractPhone = findViewById(R.id.et_contract_phone);
        etAddress = findViewById(R.id.et_address);
        init();
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Fetches on every creation, recreation included.
        requestMyContract();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        // Both request kinds reply here, and the type set on the request data decides which parser
        // runs.
        int type = request.getRequestType();
        if (type == REQ_MY_CONTRACT) {
            MyContractRespParser rp = new MyContractRespParser();
            // Only a reply the parser accepts updates the screen; otherwise the labels and list
            // keep their current contents.
            if (rp.parse(this, result)) {
                bindData(rp.getContractInfoList());
            }
        } else if (type == REQ_UPDATE_CONTRACT) {
            BaseRespParser rp = new BaseRespParser();
            if (rp.parse(this, result)) {
                // On success only the server's message is shown. The labels above keep the values
                // from the last list reply.
                ToastUtil.shortShow(this, rp.getResultMsg());
            }
        }
    }

    private void requestMyContract() {
        // When canRequest returns false, nothing is sent and no message is shown.
        if (canRequest()) {
            //请求我的合同
            BasicRequestData reqData = new BasicRequestData();
            reqData.setRequestType(REQ_MY_CONTRACT);
            new MyContractRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    private void requestUpdateContract() {
        if (canRequest()) {
            UpdateContractRequestData reqData = new UpdateContractRequestData();

            // The field text is read at send time, after onClickListenerRightText has found all
            // three fields non-empty. Recipient comes from etAcceptName and contact from
            // etContractPhone.
            reqData.setAddress(etAddress.getText().toString());
            reqData.setRecipient(etAcceptName.getText().toString());
            reqData.setContact(etContractPhone.getText().toString());
            reqData.setRequestType(REQ_UPDATE_CONTRACT);
            new UpdateContractRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    private void init() {

        mPullToRefreshListView = findViewById(R.id.lv_my_contract);
        // Pull-to-refresh is off, and requestMyContract is only called from onInitWork, so the
        // list loads only when the activity is created.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
    }

    public void bindData(List<ContractInfo> contractInfoList) {
        // A null list leaves everything untouched. An empty list clears the rows but keeps the
        // labels, because only a non-empty list has a first contract to read from.
        if (contractInfoList != null) {
            if (contractInfoList.size() > 0) {
                // The labels show the first contract's values only; with three contracts, index 0
                // supplies the return address, recipient and contact.
                ContractInfo info = contractInfoList.get(0);
                mtvBackAddress.setText(info.getBackAddress());
                mtvAccessPeople.setText(info.getBackRecipient());
                mtvContractPhone.setText(info.getBackContact());
            }

            // datas must be replaced before the new adapter is attached, because getCount and
            // getView read this field rather than the adapter's own store.
            datas = contractInfoList;
            mAdapter = new MyAdapter(this);
            mListView.setAdapter(mAdapter);

        }
    }

    public void initView() {
        // Fills the list with five empty ContractInfo rows and attaches an adapter, with no
        // request involved.
        datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ContractInfo data = new ContractInfo();
            datas.add(data);
        }
        mAdapter = new MyAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because getView attaches this listener only to ContractItem views
            // that it creates.
            ContractItem itemView = (ContractItem) v;
            final ContractInfo contractInfo = itemView.getContractInfo();
            // Tapping a row with no bound contract does nothing.
            if(contractInfo!=null) {
                Intent intent = new Intent(getApplicationContext(), PdfActivity.class);
                intent.putExtra(PdfActivity.KEY_ACT_PDF_TITLE, contractInfo.getContractName());
                // The contract's file name goes under PdfActivity's URL key, so PdfActivity gets
                // whatever value getFileName holds.
                intent.putExtra(PdfActivity.KEY_PDF_URL,contractInfo.getFileName());
                startActivity(intent);
            }
        }
    };

    /**
     * The ArrayAdapter's own item store stays empty; the count and rows come from the outer datas
     * field.
     */
    private class MyAdapter extends ArrayAdapter<ContractInfo> {

        public MyAdapter(@NonNull Context context) {
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ContractInfo itemData = datas.get(position);

            // A recycled row is rebound to the new position's contract. Its click listener reads
            // the contract from the view at tap time, so it follows the rebind.
            if (convertView != null && convertView instanceof ContractItem) {
                ContractItem itemView = (ContractItem) convertView;
                itemView.bindData(itemData);
            } else {
                ContractItem itemView = new ContractItem(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }
            return convertView;
        }
    }
}
