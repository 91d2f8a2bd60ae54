/*
 * Lists product categories in a pull-to-refresh list with pulling disabled, one
 * ProductShowItemView per category. bindData keeps the caller's list in the shared datas field and
 * installs a fresh adapter. The adapter ignores ArrayAdapter's own storage and reads datas for
 * both the row count and the rows. initView installs an adapter over whatever datas holds, which
 * is zero rows until bindData has run.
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
import com.torvatix.topstockrights.metadata.ProductRoadInfo;

import java.util.List;

public class ProductShowPanel extends RelativeLayout {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MyAdapter mAdapter;

    public ProductShowPanel(Context context) {
        super(context);
        init();
    }

    public ProductShowPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductShowPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_hot_news, getContext(), this);
        mPullToRefreshListView = findViewById(R.id.lv_hot_news);
        // Pulling is disabled. If a refresh does start, both callbacks below end it at once
        // without loading anything.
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
        // The inner ListView is the view that takes the adapter.
        mListView = mPullToRefreshListView.getRefreshableView();
    }

    public void initView() {
        mAdapter = new MyAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }

    /**
     * This list is shared between bindData and the adapter. Null means zero rows.
     */
    List<ProductRoadInfo> datas;

    public void bindData(List<ProductRoadInfo> productRoadInfoList) {
        if (productRoadInfoList != null) {
            datas = productRoadInfoList;
            // A new adapter makes the list redraw every row from the new datas.
            mAdapter = new MyAdapter(getContext());
            mListView.setAdapter(mAdapter);
        }
    }

    private class MyAdapter extends ArrayAdapter<ProductRoadInfo> {

        public MyAdapter(@NonNull Context context) {
            // Resource 0 is passed because getView builds its own item views instead of inflating
            // a layout.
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
            ProductRoadInfo itemData = datas.get(position);
            // A recycled ProductShowItemView is rebound in place. Any other case builds a new item
            // view and attaches the click listener to it, so each item view gets the listener
            // exactly once.
            if (convertView != null && convertView instanceof ProductShowItemView) {
                ProductShowItemView itemView = (ProductShowItemView) convertView;
                itemView.bindData(itemData);

            } else {
                ProductShowItemView itemView = new ProductShowItemView(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);

                convertView = itemView;
            }
            return convertView;
        }
    }

    View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // getView attaches this listener only to ProductShowItemView rows, so the cast holds.
            ProductShowItemView itemView = (ProductShowItemView) v;
            itemView.getProdShowInfo();
        }
    };
}
