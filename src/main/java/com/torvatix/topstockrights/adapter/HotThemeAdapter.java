/*
 * Feeds ThemeItemView rows for a list of HotThemeInfo kept in its own datas field. A tap reads the
 * theme bound to the tapped view and passes its id, picture URL and title to
 * CommonUtil.goHotThemePage.
 */
package com.torvatix.topstockrights.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torvatix.topstockrights.metadata.HotThemeInfo;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.ThemeItemView;

import java.util.List;

public class HotThemeAdapter extends ArrayAdapter<HotThemeInfo> {
    List<HotThemeInfo> datas;

    public void setDatas(List<HotThemeInfo> datas) {
        this.datas = datas;
    }

    public HotThemeAdapter(@NonNull Context context) {
        super(context,0);
    }
    public HotThemeAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }
    /**
     * Zero rows while datas is null; setDatas only replaces the reference and does not refresh the
     * list.
     */
    public int getCount(){
        return datas==null?0:datas.size();
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        HotThemeInfo itemData=datas.get(position);
        // A recycled ThemeItemView is rebound without a new listener, because one was attached
        // when the view was first created.
        if(convertView!=null && convertView instanceof ThemeItemView){
            ThemeItemView itemView=(ThemeItemView)convertView;
            itemView.bindData(itemData);
            view=itemView;
        }else{
            ThemeItemView itemView=new ThemeItemView(getContext());
            itemView.setOnClickListener(mOnClickListener);
            itemView.bindData(itemData);
            view=itemView;
        }
        return view;
    }

    private void goHotThemePage(HotThemeInfo hotThemeInfo) {
        CommonUtil.goHotThemePage(getContext(),hotThemeInfo.getId(),hotThemeInfo.getPicUrl(),hotThemeInfo.getTitle());
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ThemeItemView itemView=(ThemeItemView)v;
            HotThemeInfo hotThemeInfo=itemView.getHotThemeInfo();
            // Skips navigation if the view has no bound theme.
            if(hotThemeInfo!=null){
                goHotThemePage(hotThemeInfo);
            }
        }
    };
}
