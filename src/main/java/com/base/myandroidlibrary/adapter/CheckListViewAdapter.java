/*
 * Feeds a ListView from a list of CheckItem entries, showing each entry's content text in one row
 * layout. getView reuses rows through a holder kept in each row's tag, so a row's TextView is
 * looked up only when that row is first inflated.
 */
package com.base.myandroidlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.basedata.CheckItem;

import java.util.List;

/**
 * <b>功能描述：</b>单选button适配器</br>
 */
public class CheckListViewAdapter extends BaseAdapter {

    private Context                 context;
    private ListView                listView;
    /**
     * Shared by reference, so edits to this list show once the adapter is told its data changed.
     */
    public  List<CheckItem> list;

    public CheckListViewAdapter(Context context, ListView listview, List<CheckItem> list) {
        super();
        this.context = context;
        this.listView = listview;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's content text rather than the CheckItem itself.
        return list.get(position).getContent();
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder myViewHoder;
        if (convertView == null) {
            myViewHoder = new ViewHoder();
            // Inflated without a parent, and the pressed-state background is set only here, once
            // per newly created row.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_area_item, null);
            convertView.setBackgroundResource(R.drawable.general_press_selector);
            myViewHoder.tv_my_reason = convertView.findViewById(R.id.tv_area);
            convertView.setTag(myViewHoder);

        } else {
            myViewHoder = (ViewHoder) convertView.getTag();
        }

        if (list != null && list.size() != 0) {
            myViewHoder.tv_my_reason.setText(list.get(position).getContent());
        }
        return convertView;
    }

    /**
     * Stored as the row tag so that recycled rows skip findViewById.
     */
    public static class ViewHoder {
        TextView tv_my_reason;
    }

}
