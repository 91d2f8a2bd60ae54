/*
 * Shows a list of HotThemeInfo items inside a pull-to-refresh list whose pull gestures are turned
 * off. Each constructor runs init, which inflates the layout, configures the list and keeps its
 * inner ListView. bindData then hands a list to a new HotThemeAdapter and attaches it. Because
 * bindData uses the ListView found in init, init must have run first, which every constructor
 * guarantees.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.adapter.HotThemeAdapter;
import com.torvatix.topstockrights.metadata.HotThemeInfo;

import java.util.List;

public class HotThemePanel extends RelativeLayout {

    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;

    private HotThemeAdapter mAdapter;

    public HotThemePanel(Context context) {
        super(context);
        init();
    }

    public HotThemePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotThemePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Pull mode is disabled, and the listener ends a refresh at once in both directions, so any
     * refresh callback that does arrive completes immediately.
     */
    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_hot_news, getContext(), this);
        mPullToRefreshListView = findViewById(R.id.lv_hot_news);


        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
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
     * A new adapter is built on every call and replaces the previous one. The datas field is
     * updated only for a non-null list, while the adapter receives the argument as given, null
     * included.
     */
    public void bindData(List<HotThemeInfo> hotThemeInfoList) {
        if(hotThemeInfoList != null){
            this.datas = hotThemeInfoList;
        }
        mAdapter = new HotThemeAdapter(getContext());
        mAdapter.setDatas(hotThemeInfoList);
        mListView.setAdapter(mAdapter);
    }

    public void initView() {

    }


    List<HotThemeInfo> datas;
}
