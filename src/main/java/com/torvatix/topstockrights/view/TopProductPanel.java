/*
 * Wraps a pull-to-refresh list of products. bindData stores the given list, builds a new
 * ProductAdapter over it and sets the adapter on the inner ListView. updateBindData appends to the
 * stored list and notifies the adapter. handleEmptyView asks CommonUtil to show an empty state
 * when there is no data. updateBindData does nothing until bindData has stored a list, and
 * bindData sets the adapter it notifies.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.adapter.ProductAdapter;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.List;

public class TopProductPanel extends RelativeLayout {
    private PullToRefreshListView mPTRListView;
    private ListView mListView;
    private List<ProductInfo> datas;
    private ProductAdapter mAdapter;

    public PullToRefreshListView getPTRListView() {
        return mPTRListView;
    }

    public TopProductPanel(Context context) {
        super(context);
        init();
    }
    public TopProductPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TopProductPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_hot_news, this.getContext(), this);
        // mListView is the ListView inside the pull-to-refresh wrapper. bindData fetches it again
        // before setting the adapter.
        mPTRListView = findViewById(R.id.lv_hot_news);
        mListView = mPTRListView.getRefreshableView();
    }
    public void initView() {
    }
    public void bindData(List<ProductInfo> productList) {
        if(productList == null)
            return;
        // The reference is stored, so updateBindData later appends into this same list object.
        datas = productList;
        mListView = mPTRListView.getRefreshableView();
        mAdapter = new ProductAdapter(getContext());
        mAdapter.setDatas(datas);
        mListView.setAdapter(mAdapter);
        // The empty check runs only after a full bind, not after updateBindData.
        handleEmptyView();
    }

    public void updateBindData(List<ProductInfo> productList) {
        if(productList == null)
            return;
        if(datas == null)
            return;

        // New items are added to the stored list and the adapter is notified, without rebuilding
        // the adapter.
        datas.addAll(productList);
        mAdapter.notifyDataSetChanged();
    }

    public void handleEmptyView() {
        // Acts only on a null or empty list. A non-empty list leaves the view unchanged.
        if(datas == null || datas.size() == 0) {
            CommonUtil.handleEmptyView(getContext(), mPTRListView);
        }
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Turns off the overscroll effect of the inner list, but scrolling itself still works.
     */
    public void disableScroll() {
        mListView.setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
