/*
 * Lists banners fetched from the server and opens StockManageDetailActivity for the one tapped.
 * onInitWork sends one banner-list request, and onResponseWork parses the reply into datas. The
 * inner MyAdapter reads that field directly, so a new adapter is set after datas is replaced. Each
 * row is an ImageItemView sharing one click listener that passes the banner's eid to the detail
 * screen. Pull-to-refresh is disabled, and an empty view appears when the list is null or empty.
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
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.StockManBannerInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.StockManBannerReqHttp;
import com.torvatix.topstockrights.net.resultData.StockManBannersRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.ImageItemView;

import java.util.List;

/**
 * 股管家
 */

public class StockManageActivity extends BaseActivity {

    /**
     * Request-type tag matched in onResponseWork.
     */
    public static final int REQ_STOCK_MANAGER_BANNER_LIST = 1;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MyAdapter mAdapter;
    /**
     * Shared with MyAdapter, which reads it on every getCount and getView call instead of holding
     * its own copy; null means nothing has loaded yet.
     */
    List<StockManBannerInfo> datas;

    /**
     * One listener serves all rows; getView attaches it only to ImageItemView rows, which makes
     * the cast below hold.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageItemView itemView= (ImageItemView) v;
            Intent intent = new Intent(StockManageActivity.this, StockManageDetailActivity.class);

            StockManBannerInfo bannerInfo=itemView.getStockManBannerInfo();

            // With no banner info the detail screen still opens, just without an eid extra.
            if (bannerInfo!=null){
                intent.putExtra(StockManageDetailActivity.KEY_EID,bannerInfo.getEid());
            }
            startActivity(intent);
        }
    };

    @Override
    protected void onInitLayout() {

        setContentView(R.layout.activity_stock_manage);
        init();
    }

    private void requestStockManBannerList() {
        if (canRequest()) {
            BasicRequestData reqData = new BasicRequestData();
            reqData.setRequestType(REQ_STOCK_MANAGER_BANNER_LIST);
            new StockManBannerReqHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    private void init() {
        mPullToRefreshListView= findViewById(R.id.lv_stock);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Both handlers end the refresh immediately, so no reload ever happens from a pull.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullToRefreshListView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullToRefreshListView.onRefreshComplete();

            }
        });
        mListView = mPullToRefreshListView.getRefreshableView();
    }






    /**
     * Backed by the activity's datas field rather than ArrayAdapter's own storage, which stays
     * empty; that is why getCount and getView are overridden.
     */
    private class MyAdapter extends ArrayAdapter<StockManBannerInfo> {
        public MyAdapter(@NonNull Context context) {
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            // Returns 0 before the first successful response, so the list stays blank.
            return datas == null ? 0 : datas.size();
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            StockManBannerInfo itemData = datas.get(position);
            // A recycled row is reused only if it is an ImageItemView; the instanceof check alone
            // already rejects null.
            if (convertView != null && convertView instanceof ImageItemView) {
                ImageItemView itemView = (ImageItemView) convertView;
                itemView.bindData(itemData);
            } else {
                ImageItemView itemView = new ImageItemView(getContext());
                // The listener is set only when a row is created, because recycled rows keep
                // theirs.
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }

            return convertView;
        }
    }

    /**
     * 处理空view
     */
    private void handleEmptyView(){
        // Covers both a null list, when parsing failed before anything loaded, and an empty one.
        if(datas==null || datas.size()==0){
            CommonUtil.handleEmptyView(this,mPullToRefreshListView);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        requestStockManBannerList();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type=request.getRequestType();
        switch (type){
            case REQ_STOCK_MANAGER_BANNER_LIST:
                StockManBannersRespParser rp = new StockManBannersRespParser();
                if (rp.parse(getApplicationContext(), result)) {
                    datas = rp.getStockManBannerList();
                    mAdapter = new MyAdapter(getApplicationContext());
                    mListView.setAdapter(mAdapter);
                    handleEmptyView();
                }else{
                    // After a failed parse datas is still null, since only one request is made per
                    // launch, so the empty view is shown.
                    handleEmptyView();
                }
                break;
        }
    }
}
