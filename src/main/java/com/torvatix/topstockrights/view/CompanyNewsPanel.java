/*
 * Panel listing company news rows. init inflates the list layout, turns pulling off and takes the
 * inner ListView. bindData or initView then stores a list in companyInfoList and attaches a new
 * adapter. The adapter holds no items of its own: getCount and getView read the panel's
 * companyInfoList directly. Each row is a CompanyNewsItemView, and a click on it opens the detail
 * view for the bound entry.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.StockManCompanyInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司资讯列表面板
 */

public class CompanyNewsPanel extends RelativeLayout {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    List<StockManCompanyInfo> companyInfoList;
    private MyAdapter mAdapter;

    public CompanyNewsPanel(Context context) {
        super(context);
        init();
    }

    public CompanyNewsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CompanyNewsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_hot_news, getContext(), this);
        mPullToRefreshListView = findViewById(R.id.lv_hot_news);
        // Pulling is disabled, and the listener below only ends any refresh state without loading
        // anything.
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
        // The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
    }

    public void bindData(List<StockManCompanyInfo> companyInfoList) {
        // The caller's own list is kept, not a copy, and a new adapter is made on each call. A
        // null list leaves the current data and adapter in place.
        if (companyInfoList != null) {
            this.companyInfoList = companyInfoList;
            mAdapter = new MyAdapter(getContext());
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Builds ten entries, 标题0 to 标题9, with subtitles 子标题0 to 子标题9 and one fixed date text. It then
     * shows them with a new adapter, replacing any list from bindData.
     */
    public void initView() {
        companyInfoList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StockManCompanyInfo data = new StockManCompanyInfo();

            data.setName("标题" + i);
            data.setTitle("子标题" + i);
            data.setCreat_time("20XX-xx-xx");
            companyInfoList.add(data);
        }
        mAdapter = new MyAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    private class MyAdapter extends ArrayAdapter<StockManCompanyInfo> {

        public MyAdapter(@NonNull Context context) {
            // Resource 0 is passed because getView builds its own rows and never uses the
            // ArrayAdapter's layout resource.
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }
        @Override
        public int getCount() {
            // The count comes from the panel's list, not from ArrayAdapter storage, which stays
            // empty; a null list gives zero rows.
            return companyInfoList == null ? 0 : companyInfoList.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            StockManCompanyInfo itemData = companyInfoList.get(position);
            // A recycled view that is not a CompanyNewsItemView is replaced. The click listener is
            // attached only to newly created rows, and recycled rows keep the listener they
            // already have.
            if(convertView == null || !(convertView instanceof CompanyNewsItemView)){
                CompanyNewsItemView itemView = new CompanyNewsItemView(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }else{
                CompanyNewsItemView itemView = (CompanyNewsItemView) convertView;
                // Rebinding a recycled row also replaces the entry its click handler will read.
                itemView.bindData(itemData);
            }
            return convertView;
        }
    }


    /**
     * One listener is shared by every row. It casts the clicked view, so it must only be set on
     * CompanyNewsItemView instances.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CompanyNewsItemView itemView = (CompanyNewsItemView) v;
            StockManCompanyInfo stockManCompanyInfo = itemView.getStockManCompanyInfo();
            // A row with no bound entry does nothing. Otherwise the entry's id and name go to
            // CommonUtil.goNewsDetail.
            if (stockManCompanyInfo != null) {
                CommonUtil.goNewsDetail(getContext(), stockManCompanyInfo.getId(), stockManCompanyInfo.getName());
            }
        }
    };
}
