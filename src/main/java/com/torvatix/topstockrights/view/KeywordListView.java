/*
 * Shows a list of search keywords in a pull-to-refresh list with pulls disabled, and opens the
 * search results screen for a tapped keyword. bindData stores the list in the datas field and
 * attaches a new MyAdapter, which reads datas directly. Each row is a KeywordItemView carrying the
 * shared click listener, which reads the entry back from the tapped row.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.content.Intent;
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
import com.torvatix.topstockrights.activity.SearchResultActivity;
import com.torvatix.topstockrights.metadata.KeywordInfo;

import java.util.List;

public class KeywordListView extends RelativeLayout {

    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;

    private MyAdapter mAdapter;

    List<KeywordInfo> datas;


    public KeywordListView(Context context) {
        super(context);
        init();
    }

    public KeywordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeywordListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_keyword_list, getContext(), this);
        mPullToRefreshListView = findViewById(R.id.lv_keyword);


        // Pulls are disabled and no refresh listener is registered, so the list acts as a plain
        // scrolling list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView = mPullToRefreshListView.getRefreshableView();


    }

    /**
     * A null list is ignored and leaves the current adapter and rows in place. Any other list, an
     * empty one included, replaces datas and installs a new adapter, so an empty list clears the
     * rows.
     */
    public void bindData(List<KeywordInfo> keywordInfoList) {
        if(keywordInfoList != null){
            this.datas = keywordInfoList;
            mAdapter = new MyAdapter(getContext());
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * ArrayAdapter's own list is never filled. getCount returns the size of datas, or 0 while
     * datas is null, and getView reads datas by position.
     */
    private class MyAdapter extends ArrayAdapter<KeywordInfo> {
        public MyAdapter(@NonNull Context context) {
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // A recycled KeywordItemView is rebound in place and keeps the listener it got at
            // creation. Otherwise a new row is built and given the listener once.
            KeywordInfo itemData = datas.get(position);
            if (convertView != null && convertView instanceof KeywordItemView) {
                KeywordItemView itemView = (KeywordItemView) convertView;
                itemView.bindData(itemData);
            } else {
                KeywordItemView itemView = new KeywordItemView(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }
            return convertView;
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            KeywordItemView itemView = (KeywordItemView) view;

            KeywordInfo keywordInfo = itemView.getKeywordInfo();
            // A row that was only ever bound with null has no entry and does nothing on tap.
            // Otherwise its keyword goes to the results screen under KEY_KEYWORD.
            if(keywordInfo != null){
                Intent searchIntent = new Intent(getContext(), SearchResultActivity.class);
                searchIntent.putExtra(SearchResultActivity.KEY_KEYWORD,keywordInfo.getKeyword());
                getContext().startActivity(searchIntent);
            }

        }
    };
}
