/*
 * Lists the user's customers and lets the user open, add or delete one. onInitWork sends the list
 * request, and onResponseWork routes each reply by request type: it binds the parsed list or shows
 * an empty view. After a successful delete it shows the message and fetches the list again. Each
 * row is a CustomerItem: a tap opens its detail, and a long press asks for confirmation before
 * deleting by id. The adapter reads the shared datas list rather than its own storage.
 */
package com.torvatix.topstockrights;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.activity.AddOrEditCustomDetailActivity;
import com.torvatix.topstockrights.activity.CustomDetailActivity;
import com.torvatix.topstockrights.metadata.CustomerInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.DeleteCustomRequestData;
import com.torvatix.topstockrights.net.requestHttp.DeleteCustomRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.UserCustomerRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.CustomersRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.CustomerItem;

import java.util.List;

public class MyClientActivity extends BaseActivity {
    /**
     * These request type codes are what onResponseWork reads back with getRequestType to tell the
     * two replies apart.
     */
    public static final int REQ_MY_CUSTOM = 1;
    public static final int REQ_CUSTOM_DELETE = 2;

    private MyAdapter mAdapter;
    private TextView mAddCustom;
    private ListView mListView;
    private PullToRefreshListView mPullToRefreshListView;
    List<CustomerInfo> customerInfoList;
    List<CustomerInfo> datas;
    /**
     * Shared by every row. getView is the only place that attaches it, so v is always a
     * CustomerItem.
     */
    View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View v) {
            AlertDialog.Builder build = new AlertDialog.Builder(MyClientActivity.this);
            build.setTitle(getString(R.string.dialog_title));
            build.setMessage(getString(R.string.dialog_sure_delete));
            build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CustomerItem customerItem = (CustomerItem)v;
                    CustomerInfo customerInfo = customerItem.getCustomerInfo();
                    requestDeleteCustom(customerInfo.getId());
                }
            });

            build.setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            build.show();
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }
    };
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomerItem itemView = (CustomerItem) v;
            CustomerInfo customerInfo = itemView.getCustomerInfo();
            Intent intent = new Intent(MyClientActivity.this.getApplicationContext(), CustomDetailActivity.class);
            // CustomerInfo travels as an Intent extra, so it must be Serializable or Parcelable.
            intent.putExtra(CustomDetailActivity.KEY_CUSTOM_INFO, customerInfo);
            startActivity(intent);
        }
    };

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_my_client);
        init();
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        requestCustoms();
    }

    public void initView(){

    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();
        if (type == REQ_MY_CUSTOM) {
            CustomersRespParser crp = new CustomersRespParser();
            if (crp.parse(getApplicationContext(), result)) {
                customerInfoList = crp.getCustomerInfoList();
                bindData(customerInfoList);
            } else {
                // Shows the empty view only when no list was bound before, so a failed reload
                // keeps the old rows.
                handleEmptyView();
            }

        } else if (type == REQ_CUSTOM_DELETE) {
            BaseRespParser rp = new BaseRespParser();
            if (rp.parse(getApplicationContext(), result)) {
                ToastUtil.shortShow(this, rp.getResultMsg());
                // Reloads from the server instead of removing the row locally.
                requestCustoms();
            }
        }
    }
    private void handleEmptyView() {
        if (datas == null || datas.size() == 0) {
            CommonUtil.handleEmptyView(this, mPullToRefreshListView);
        }
    }

    private void requestCustoms() {
        // When canRequest is false, nothing is sent and the call is dropped.
        if (canRequest()) {
            BasicRequestData reqData = new BasicRequestData();
            reqData.setRequestType(REQ_MY_CUSTOM);
            new UserCustomerRequestHttp(reqData, this);
            httpRequestStart(false);
        }
    }

    private void init() {
        mAddCustom = findViewById(R.id.tv_right_title);
        mAddCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyClientActivity.this.getApplicationContext(), AddOrEditCustomDetailActivity.class);
                intent.putExtra(AddOrEditCustomDetailActivity.KEY_ENTRY_FLAG, AddOrEditCustomDetailActivity.FLAG_ADD);
                startActivity(intent);
            }
        });
        // 加载listview
        mPullToRefreshListView = findViewById(R.id.lv_my_custom);
        // Pull-to-refresh is off, so in this class the list reloads from onInitWork and after a
        // delete.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
    }
    public void bindData(List<CustomerInfo> customerInfoList) {
        if (customerInfoList != null) {
            // The adapter is rebuilt on each load and reads datas, so the list passed here becomes
            // the live data. A null list keeps the previous rows.
            datas = customerInfoList;
            mAdapter = new MyAdapter(this);
            mListView.setAdapter(mAdapter);
        }
    }

    private void requestDeleteCustom(String id) {
        if (canRequest()) {
            DeleteCustomRequestData reqData = new DeleteCustomRequestData();
            reqData.setRequestType(REQ_CUSTOM_DELETE);
            reqData.setId(id);
            new DeleteCustomRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }
    private class MyAdapter extends ArrayAdapter<CustomerInfo> {
        public MyAdapter(@NonNull Context context) {
            // Resource 0 is passed because getView builds the rows itself and never inflates a
            // layout.
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }


        @Override
        public int getCount() {
            // Counts datas rather than the ArrayAdapter's own list, which stays empty.
            return datas == null ? 0: datas.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            CustomerInfo itemData = datas.get(position);
            // A recycled view is reused only when it is a CustomerItem. Otherwise a new row is
            // built and given both listeners once, and reused rows keep them.
            if (convertView == null || convertView instanceof CustomerItem == false) {
                CustomerItem itemView = new CustomerItem(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.setOnLongClickListener(mOnLongClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            } else {
                    CustomerItem itemView = (CustomerItem)convertView;
                    itemView.bindData(itemData);
            }
            return convertView;
        }

    }

}
