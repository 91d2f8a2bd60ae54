/*
 * Runs a keyword search and shows the mixed results in one list. The keyword arrives in the
 * launching intent under KEY_KEYWORD, and onInitWork reads it and sends one request tagged
 * REQ_SEARCH_RESULT. onResponseWork parses the reply into product, news, class room and project
 * lists, which SearchResultAdapter combines for the list view. Pull-to-refresh is turned off, so
 * the search runs once per launch, and a shared empty view is shown when the combined data is
 * empty.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.adapter.SearchResultAdapter;
import com.torvatix.topstockrights.net.requestData.SearchGoodsRequestData;
import com.torvatix.topstockrights.net.requestHttp.SearchResultRequestHttp;
import com.torvatix.topstockrights.net.resultData.SearchResultRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.KeywordItemView;

import java.util.List;

/**
 * 查询结果
 */

public class SearchResultActivity  extends BaseActivity {

    /**
     * Request-type tag that onResponseWork switches on to pick the parser, so it must match the
     * value set on the request data.
     */
    public static final int REQ_SEARCH_RESULT = 1;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private SearchResultAdapter mAdapter;
    List<Object>datas;

    /**
     * The extra key is prefixed with the class name so it does not clash with extras meant for
     * other screens.
     */
    public static final String KEY_KEYWORD = SearchResultActivity.class.getName() + ".keyword";

    public String mKeyword;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeywordItemView itemView = (KeywordItemView) v;
            itemView.getKeywordInfo();
        }
    };

    /**
     * 初始化子view
     */
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_search_result);
        mPullToRefreshListView = findViewById(R.id.lv_search_result);

        // DISABLED mode turns off both pull gestures, leaving a plain list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

        Intent intent = getIntent();
        mKeyword = intent.getStringExtra(KEY_KEYWORD);
        requestSearchResult();


    }

    /**
     * 查询
     */
    private void requestSearchResult() {
        // Without a keyword extra no request is sent, and the list never gets an adapter.
        if (canRequest() && mKeyword != null) {
            SearchGoodsRequestData reqData = new SearchGoodsRequestData();
            reqData.setKeyword(mKeyword);
            reqData.setRequestType(REQ_SEARCH_RESULT);
            new SearchResultRequestHttp(reqData, this);
            // Marks the request as started in the base class; the reply comes back through
            // onResponseWork with the type set above.
            httpRequestStart(true);
        }
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        int type = request.getRequestType();
        switch (type) {
            // 查询结果
            case REQ_SEARCH_RESULT:
                SearchResultRespParser rp = new SearchResultRespParser();
                // On a failed parse nothing changes, so datas stays unset and handleEmptyView is
                // not reached.
                if (rp.parse(this, result)) {
                    mAdapter = new SearchResultAdapter(getApplicationContext(),rp.getProductInfoList(),rp.getNewsInfoList(),rp.getClassRoomList(),rp.getProjectList());
                    mListView.setAdapter(mAdapter);
                    // Kept so handleEmptyView can check how many items the adapter holds.
                    datas=mAdapter.getDatas();
                    handleEmptyView();
                }
                break;
        }
    }

    /**
     * 处理空view
     */
    private void handleEmptyView(){
        // Only called right after a successful parse has assigned datas from the adapter.
        if(datas.size()==0){
            CommonUtil.handleEmptyView(this,mPullToRefreshListView);
        }
    }
}
