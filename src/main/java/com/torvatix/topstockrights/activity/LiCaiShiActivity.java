/*
 * Lists LiCaiShiInfo entries fetched from the server, one ViewLiCaiShiItem row each, or shows an
 * empty-state view when loading fails. onInitWork requests the list. onResponseWork parses the
 * reply tagged REQ_LI_CAI_SHI_LIST and either passes the entries to bindData or, on failure, calls
 * handleEmptyView.
 */
package com.torvatix.topstockrights.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.LiCaiShiInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.LiCaiShiListRequestHttp;
import com.torvatix.topstockrights.net.resultData.LiCaiShiRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.ViewLiCaiShiItem;

import java.util.List;

public class LiCaiShiActivity extends BaseActivity {
    public static final int REQ_LI_CAI_SHI_LIST = 1;
    private PullToRefreshListView mPullToRefreshListView;
    List<LiCaiShiInfo> datas;
    private MyAdapter mAdapter;
    private ListView mListView;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_li_cai_shi);
        mPullToRefreshListView = findViewById(R.id.lv_li_cai_shi);
        // Pull-to-refresh is switched off, so the widget only wraps a plain ListView. That
        // ListView is taken from getRefreshableView() and receives the adapter.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
    }



    /**
     * Shows the empty view only when no rows have been bound yet. A first load that fails (datas
     * is null) gets it, while a failure after a successful load of, say, 3 entries leaves those 3
     * rows in place.
     */
    private void handleEmptyView() {

        if (datas == null || datas.size() == 0) {
            CommonUtil.handleEmptyView(this, mPullToRefreshListView);
        }

    }

    /**
     * A null list is ignored and earlier rows are kept. Otherwise the list is replaced and a new
     * adapter installed, so the view redraws from it.
     */
    public void bindData(List<LiCaiShiInfo> liCaiShiInfoList) {
        if (liCaiShiInfoList != null) {
            datas = liCaiShiInfoList;
            mAdapter = new MyAdapter(this);
            mListView.setAdapter(mAdapter);
        }
    }

    private class MyAdapter extends ArrayAdapter<LiCaiShiInfo> {
        public MyAdapter(@NonNull Context context) {
            // Resource 0 is never inflated, because getView builds the rows itself.
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            // The count comes from datas, not from ArrayAdapter's own storage, which stays empty.
            return datas == null ? 0 : datas.size();
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LiCaiShiInfo itemData = datas.get(position);
            // A recycled ViewLiCaiShiItem is reused by rebinding it. Anything else is replaced by
            // a new row that gets the shared click listener.
            if (convertView != null && convertView instanceof ViewLiCaiShiItem) {
                ViewLiCaiShiItem itemView = (ViewLiCaiShiItem) convertView;
                itemView.bindData(itemData);
            } else {
                ViewLiCaiShiItem itemView = new ViewLiCaiShiItem(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }
            return convertView;
        }
    }


    private void requestLiCaiShiList() {
        // Nothing is sent while canRequest() is false.
        if(canRequest()) {
            BasicRequestData reqData =  new BasicRequestData();
            reqData.setRequestType(REQ_LI_CAI_SHI_LIST);
            new LiCaiShiListRequestHttp(reqData,this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The list is requested on every creation, recreation included.
        requestLiCaiShiList();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int requestType = request.getRequestType();
        if(requestType == REQ_LI_CAI_SHI_LIST) {
            LiCaiShiRespParser rp = new LiCaiShiRespParser();
            if(rp.parse(this,result)) {
                bindData(rp.getLiCaiShiInfoList());
            } else {
                handleEmptyView();
            }
        }
    }
}
