/*
 * Lists stock news in a pull-to-refresh list with pulling disabled, one StockInfoItem per entry.
 * Rows come from the datas field. bindData replaces it with the caller's list, and initView fills
 * it with ten generated entries. Each of them then installs a fresh adapter that reads datas for
 * the row count and the rows. Tapping a row passes that row's stored news id and name to the news
 * detail screen.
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
import com.torvatix.topstockrights.metadata.StockManNewsInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class StockInfoPanel extends RelativeLayout {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MyAdapter mAdapter;

    public StockInfoPanel(Context context) {
        super(context);
        init();
    }

    public StockInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StockInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_hot_news, getContext(), this);
        mPullToRefreshListView = findViewById(R.id.lv_hot_news);
        // Pulling is disabled, and both refresh callbacks below end any refresh at once without
        // loading data.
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
     * Null input is ignored, so the current rows stay. The caller's list object itself becomes
     * datas.
     */
    public void bindData(List<StockManNewsInfo> stockNewsList) {
        if (stockNewsList != null) {
            datas = stockNewsList;
            mAdapter = new MyAdapter(getContext());
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Replaces any earlier data with ten entries whose name and content are fixed text plus the
     * loop index 0 to 9.
     */
    public void initView() {
        datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StockManNewsInfo data = new StockManNewsInfo();
            data.setName("标题" + i);
            data.setContent("子标题" + i);
            datas.add(data);
        }
        mAdapter = new MyAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    /**
     * Null until bindData or initView runs, and getCount reports 0 while it is null.
     */
    List<StockManNewsInfo> datas;

    private class MyAdapter extends ArrayAdapter<StockManNewsInfo> {

        public MyAdapter(@NonNull Context context) {
            // Resource 0 is passed because getView creates StockInfoItem views itself.
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return  datas == null ? 0 : datas.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            StockManNewsInfo itemData = datas.get(position);
            // A recycled StockInfoItem is rebound in place. Otherwise a new item is created and
            // gets the click listener once.
            if (convertView != null && convertView instanceof StockInfoItem) {
                StockInfoItem itemView = (StockInfoItem) convertView;
                itemView.bindData(itemData);

            } else {
                StockInfoItem itemView = new StockInfoItem(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);

                convertView = itemView;
            }
            return convertView;
        }
    }

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            StockInfoItem itemView = (StockInfoItem) v;
            StockManNewsInfo stockManNewsInfo = itemView.getStockManNewsInfo();

            // A row bound with a null entry has nothing stored, so the tap is ignored.
            if (stockManNewsInfo != null) {
                CommonUtil.goNewsDetail(getContext(), stockManNewsInfo.getId(), stockManNewsInfo.getName());
            }
        }
    };
}
