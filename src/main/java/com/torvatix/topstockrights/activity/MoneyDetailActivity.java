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
import com.torvatix.topstockrights.metadata.EarningInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.EarningDetailRequestHttp;
import com.torvatix.topstockrights.net.resultData.EarningDetailRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.EarningItem;

import java.util.List;

/**
 * This activity shows the earnings detail list. It is loaded once from the server, with no
 * pull-to-refresh.
 */
public class MoneyDetailActivity extends BaseActivity {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MyAdapter mAdapter;
    public static final int REQ_MONEY_DETAIL_LIST = 1;
    List<EarningInfo> datas;
    // 条目点击监听，目前不做处理
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_money_detail);
        mPullToRefreshListView=findViewById(R.id.lv_money_detail);
        // Pulling is disabled, so the only load is the request sent in onInitWork.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView=mPullToRefreshListView.getRefreshableView();


    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The list is requested on every creation. Its response comes back through
        // onResponseWork with type REQ_MONEY_DETAIL_LIST.
        requestEarningDetailList();
    }
    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        switch (request.getRequestType()){
            case REQ_MONEY_DETAIL_LIST:{
                EarningDetailRespParser rp= new EarningDetailRespParser();
                // On a parse failure the empty view is shown only if no data has been bound yet.
                if (rp.parse(this,result)){
                    bindData(rp.getEarningInfoList());
                }else {
                    handleEmptyView();
                }
                break;
            }
        }
    }
    private void handleEmptyView(){
        if(datas == null || datas.size() == 0) {
            CommonUtil.handleEmptyView(this, mPullToRefreshListView);

        }
    }
    public void bindData(List<EarningInfo> earningInfoList){
        // A null list is ignored and the previous data is kept. Otherwise a new adapter replaces
        // the old one.
        if(earningInfoList != null){
            datas=earningInfoList;
            mAdapter= new MyAdapter(this);
            mListView.setAdapter(mAdapter);
        }

    }
    /**
     * 发送获取收益明细列表的请求
     */
    private void requestEarningDetailList(){
        if(canRequest()){
            BasicRequestData reqData = new BasicRequestData();
            reqData.setRequestType(REQ_MONEY_DETAIL_LIST);
            new EarningDetailRequestHttp(reqData,this);
            httpRequestStart(true);
        }
    }


    private class MyAdapter extends ArrayAdapter<EarningInfo> {
        public MyAdapter(@NonNull Context context) {
            // Resource 0 is never inflated because getView builds EarningItem views. Rows come
            // from datas rather than the ArrayAdapter's own storage, which is why getCount is
            // overridden.
            super(context,0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            // A null datas gives 0 rows.
            return MoneyDetailActivity.this.datas == null ? 0 : MoneyDetailActivity.this.datas.size();
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            EarningItem itemView;
            EarningInfo itemData = MoneyDetailActivity.this.datas.get(position);
            // Only an EarningItem is reused. The click listener is set once, when a view is
            // created, and recycled views keep it.
            if (convertView != null && convertView instanceof EarningItem) {
                itemView = (EarningItem) convertView;
                itemView.bindData(itemData);
            } else {
                itemView = new EarningItem(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }
            return convertView;
        }
    }
}
