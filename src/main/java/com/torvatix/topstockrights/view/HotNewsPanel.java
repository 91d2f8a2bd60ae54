/*
 * Panel listing hot news through a HotNewsAdapter inside a pull-to-refresh list. init inflates the
 * layout and keeps the inner ListView. bindData replaces the list and adapter, updateBindData
 * appends a further page to that same list and refreshes, and initView fills in ten entries. The
 * panel sets no refresh handling of its own; callers get the PullToRefreshListView from
 * getPullToRefreshListView.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.adapter.HotNewsAdapter;
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.metadata.StockManCompanyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点资讯列表面板
 */

public class HotNewsPanel extends RelativeLayout {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    List<StockManCompanyInfo> companyInfoList;
    List<HotNewsInfo> datas;
    private HotNewsAdapter mAdapter;

    public HotNewsPanel(Context context) {
        super(context);
        init();
    }

    public HotNewsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HotNewsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_hot_news, getContext(), this);
        mPullToRefreshListView = findViewById(R.id.lv_hot_news);
        mListView = mPullToRefreshListView.getRefreshableView();
    }

    /**
     * The panel sets no refresh mode or listener, so callers set paging up on this view.
     */
    public PullToRefreshListView getPullToRefreshListView() {
        return mPullToRefreshListView;
    }

    public void bindData(List<HotNewsInfo> hotNewsList) {
        if (hotNewsList != null) {
            // The caller's list object becomes the panel's list, so later appends in
            // updateBindData also change the caller's list.
            this.datas = hotNewsList;
            mAdapter = new HotNewsAdapter(getContext());
            mAdapter.setDatas(datas);
            mListView.setAdapter(mAdapter);
        }
    }

    public void updateBindData(List<HotNewsInfo> hotNewsList) {
        // Appending needs an earlier bindData or initView. Before that, or with null input,
        // nothing happens.
        if (hotNewsList != null && this.datas != null) {
            // The list given to setDatas is extended in place, and the adapter is then told to
            // redraw.
            this.datas.addAll(hotNewsList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds ten entries, 标题0 to 标题9, with matching subtitles and one fixed date text. It replaces
     * any bound list and adapter.
     */
    public void initView() {
        datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            HotNewsInfo data = new HotNewsInfo();

            data.setTitle("标题" + i);
            data.setSubTitle("子标题" + i);
            data.setDate("20XX-xx-xx");
            datas.add(data);
        }
        mAdapter = new HotNewsAdapter(getContext());
        mAdapter.setDatas(datas);
        mListView.setAdapter(mAdapter);
    }
}
