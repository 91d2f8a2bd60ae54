/*
 * Lists the notifications of one category, named by the KEY_CID extra, and lets the user open or
 * delete them. onInitWork reads the category and requests the list. onResponseWork either swaps in
 * the parsed list with a fresh adapter or shows a toast after a delete. getView overwrites each
 * row's title based on the category, so every row on one screen gets the same title. A tap opens
 * NotiDetailActivity with the item's id. A long press asks for confirmation and then sends a
 * delete for that id.
 */
package com.torvatix.topstockrights.activity;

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

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.NotiInfo;
import com.torvatix.topstockrights.net.requestData.NotiDelRequestData;
import com.torvatix.topstockrights.net.requestData.NotiRequestData;
import com.torvatix.topstockrights.net.requestHttp.NotiDeleteRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.NotiRequestHttp;
import com.torvatix.topstockrights.net.resultData.NotiRespParser;
import com.torvatix.topstockrights.view.NotiItemView;

import java.util.ArrayList;
import java.util.List;

public class NotiCenterActivity extends BaseActivity {

    /**
     * This is the extra key for the category id. Its value is sent as the list request's cid and
     * is compared with GlobalConst.NotificationType values to pick row titles.
     */
    public static final String KEY_CID = NotiCenterActivity.class.getName() + ".cid";
    //---- request type -----//
    public static final int REQ_NOTIFICATION_LIST = 1;
    public static final int REQ_NOTIFICATION_DELETE = 2;

    private PullToRefreshListView mPTRListView;
    private ListView mListView;
    private List<NotiInfo> datas;
    private MyAdapter mAdapter;
    /**
     * Null if the caller passed no category. In that case no title branch in getView matches, and
     * each row's title becomes the empty string.
     */
    private String mNotificationType;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_notification);
        mPTRListView = findViewById(R.id.lv_all_order);
        // Refresh gestures are off, and requestNotification is only called from onInitWork, so the
        // list loads only when the activity is created.
        mPTRListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPTRListView.getRefreshableView();
    }

    private void requestNotification() {
        if (canRequest()) {
            //请求消息列表
            NotiRequestData reqData = new NotiRequestData();
            reqData.setRequestType(REQ_NOTIFICATION_LIST);
            // The same category that picks the row titles is sent as cid, so the fetched items and
            // their titles belong to one category.
            reqData.setCid(mNotificationType);
            new NotiRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    /**
     * A delete sends only the item id. Its reply shows a toast and leaves datas and the adapter
     * unchanged.
     */
    private void requestDeleteNotification(String id) {
        if (canRequest()) {
            //删除消息
            NotiDelRequestData reqData = new NotiDelRequestData();
            reqData.setRequestType(REQ_NOTIFICATION_DELETE);
            reqData.setId(id);
            new NotiDeleteRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    public void initView() {
        // Builds five placeholder rows with ids "10" to "14" and attaches an adapter, with no
        // request involved.
        datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            NotiInfo data = new NotiInfo();
            data.setId("1" + i);
            data.setMessage("产品" + i);
            data.setTitle("主题");
            data.setCreateTime("2018-09-01");
            datas.add(data);
        }
        mAdapter = new MyAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitWork(@Nullable Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Reads the category and fetches on every creation, recreation included.
        //Intent传值
        Intent intent = getIntent();
        mNotificationType = intent.getStringExtra(KEY_CID);
        requestNotification();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        int type = request.getRequestType();
        switch (type) {
            case REQ_NOTIFICATION_LIST:
                NotiRespParser rp = new NotiRespParser();
                if (rp.parse(this, result)) {
                    // datas is replaced before the new adapter is created, because getCount and
                    // getView read this field. A reply that fails to parse leaves the old list on
                    // screen.
                    datas = rp.getNotiInfoList();
                    mAdapter = new MyAdapter(this);
                    mListView.setAdapter(mAdapter);
                }
                break;
            case REQ_NOTIFICATION_DELETE:
                // The delete reply is parsed only to check for success; no data is read from it.
                RespParser delRp = new RespParser();
                if (delRp.parse(this, result)) {
                    ToastUtil.shortShow(this, getString(R.string.toast_delete_success));
                }
                break;
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is only attached to NotiItemView rows that
            // getView creates.
            NotiItemView notiItemView = (NotiItemView) v;
            final NotiInfo notiInfo = notiItemView.getNotiInfo();
            if (notiInfo != null) {
                Intent intent = new Intent(getApplicationContext(), NotiDetailActivity.class);
                intent.putExtra(NotiDetailActivity.KEY_ID, notiInfo.getId());
                startActivity(intent);
            }
        }
    };

    private class MyAdapter extends ArrayAdapter<NotiInfo> {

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
            NotiInfo itemData = datas.get(position);

            // The title starts empty, so a category matching none of the three known types gives
            // an empty title.
            String title = "";
            if (GlobalConst.NotificationType.ORDER.equals(mNotificationType)) {
                title = getString(R.string.label_msg_order);
            } else if (GlobalConst.NotificationType.PRODUCT.equals(mNotificationType)) {
                title = getString(R.string.label_msg_product);
            } else if (GlobalConst.NotificationType.NOTIFICATION.equals(mNotificationType)){
                title = getString(R.string.label_msg_notification);
            }
            // The title is written into the item itself before binding, so the NotiInfo in datas
            // keeps it afterwards.
            itemData.setTitle(title);
            // A recycled row keeps the listeners set when it was created. Both read the NotiInfo
            // from the view when the event fires, so they act on the newly bound item.
            if (convertView != null && convertView instanceof NotiItemView) {
                NotiItemView itemView = (NotiItemView) convertView;
                itemView.bindData(itemData);
            } else {
                NotiItemView itemView = new NotiItemView(getContext());
                itemView.setOnClickListener(mOnClickListener);
                // Returning true consumes the long press, so the tap that opens the detail screen
                // does not also fire.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                        build.setTitle(getString(R.string.dialog_title));
                        build.setMessage(getString(R.string.dialog_sure_delete));
                        build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The item is read when the user confirms, from the view captured
                                // by this long press.
                                NotiItemView notiItemView = (NotiItemView) v;
                                final NotiInfo notiInfo = notiItemView.getNotiInfo();
                                requestDeleteNotification(notiInfo.getId());
                            }
                        });
                        build.setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        build.show();
                        return true;
                    }
                });
                itemView.bindData(itemData);
                convertView = itemView;
            }
            return convertView;
        }
    }
}
