/*
 * Feeds NewsItemView rows for a list of HotNewsInfo and opens WebViewActivity on a tap. The rows
 * come from its own datas list rather than ArrayAdapter's storage, so getCount and getView read
 * only that list. setDatas just swaps the reference, so the list refreshes only after
 * notifyDataSetChanged is called.
 */
package com.torvatix.topstockrights.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.activity.WebViewActivity;
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.view.NewsItemView;

import java.util.List;

public class HotNewsAdapter extends ArrayAdapter<HotNewsInfo> {
    List<HotNewsInfo> datas;
    public HotNewsAdapter(@NonNull Context context) {
        super(context,0);
    }
    public HotNewsAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }
    /**
     * A null list reports zero rows, so getView is not asked for rows before setDatas supplies
     * data.
     */
    public int getCount(){
        return datas==null?0:datas.size();
    }
    public void setDatas(List<HotNewsInfo> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        final HotNewsInfo itemData= datas.get(position);
        // Recycled NewsItemViews are rebound in place. Only new views get the click listener, and
        // recycled ones still carry it from creation. The listener reads the bound item back from
        // the view, so rebinding is enough to keep clicks correct.
        if(convertView!=null && convertView instanceof NewsItemView){
            NewsItemView itemView=(NewsItemView)convertView;
            itemView.bindData(itemData);
            view=itemView;
        }else{
            NewsItemView itemView=new NewsItemView(getContext());
            itemView.setOnClickListener(mOnClickListener);
            itemView.bindData(itemData);
            view=itemView;
        }
        return view;
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewsItemView itemView=(NewsItemView) v;
            HotNewsInfo newsInfo=itemView.getHotNewsInfo();
            if(newsInfo!=null){
                Intent intent=new Intent(getContext(),WebViewActivity.class);
                // The detail URL is GlobalData.sNewsDetail with the news id appended; the id is
                // also passed separately for collecting.
                String url= GlobalData.sNewsDetail+newsInfo.getNewsId();
                Log.i("appdebug",url);
                intent.putExtra(WebViewActivity.KEY_URL,url);
                intent.putExtra(WebViewActivity.KEY_NEWS_ID,newsInfo.getNewsId());
                intent.putExtra(WebViewActivity.KEY_IS_COLLECT,newsInfo.getIs_collect());
                String title=newsInfo.getTitle();
                // Titles longer than 12 characters are cut to their first 12 plus "...", so a
                // 20-character title shows as 15 characters. Shorter or null titles pass
                // unchanged.
                if(title!=null && title.length()>12){
                    title=title.substring(0,12)+"...";
                }
                intent.putExtra(WebViewActivity.KEY_TITLE,title);
                getContext().startActivity(intent);
            }
        }
    };
}
