/*
 * Builds a row of TabItemView tabs from strings or string resources and keeps one tab highlighted
 * gold as the selection. Each tab's view id is set to its position, and the click handler reads
 * that id back and hands it to the OnTabItemListener along with the tab. The first tab is selected
 * when the tabs are created. A tap moves the highlight only while a listener is set, and
 * setSelectItem moves it from code without calling the listener.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TabsView extends LinearLayout {
    public void setOnTabItemListener(OnTabItemListener clickListener) {
        mOnTabItemClickListener = clickListener;
    }

    /**
     * Receives the tapped tab and its position, which is its index in the list passed to initView.
     */
    public interface OnTabItemListener {
        void OnTabItemClickListener(TabItemView tabItem, int position);
    }

    private TabItemView mSelectItem;
    /**
     * Holds the tabs in position order so that setSelectItem can find one by index.
     */
    private List<TabItemView> mTabItemData;

    public TabsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mTabItemData = new ArrayList<>();
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Null input changes nothing. Tabs built here keep their own width, unlike the resource-array
     * version.
     */
    public void initView(List<String> dataList) {
        if (dataList != null) {
            // reset
            mTabItemData.clear();
            for (int i = 0; i < dataList.size(); i++) {
                TabItemView itemView = new TabItemView(getContext());
                itemView.bindData(dataList.get(i));
                itemView.setId(i);
                setDefaultSelectItem(i, itemView);
                setOnClickListener(itemView);
                mTabItemData.add(itemView);
                addView(itemView);
            }
        }
    }

    private OnTabItemListener mOnTabItemClickListener;

    public void initView(int[] resArray) {
        if (resArray != null) {
            int length = resArray.length;
            // The tabs share the screen width equally; for example, 1080 px over 4 tabs gives 270
            // px each. The array must not be empty, because integer division by a length of 0
            // throws ArithmeticException.
            int itemWidth = ScreenUtil.getScreenWidth(getContext()) / length;

            // reset
            mTabItemData.clear();

            for (int i = 0; i < resArray.length; i++) {
                TabItemView itemView = new TabItemView(getContext());
                itemView.setContainerWidth(itemWidth);
                itemView.setId(i);
                setDefaultSelectItem(i, itemView);
                itemView.bindData(getResources().getString(resArray[i]));
                setOnClickListener(itemView);
                mTabItemData.add(itemView);
                addView(itemView);
            }
        }
    }

    /**
     * Only index 0 becomes the initial selection.
     */
    private void setDefaultSelectItem(int i, TabItemView itemView) {
        if (i == 0) {
            mSelectItem = itemView;
            mSelectItem.setBackground(R.color.text_color_gold);
        }
    }

    private void setOnClickListener(final TabItemView itemView) {
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap changes nothing, not even the highlight.
                if (mOnTabItemClickListener != null) {
                    int position = v.getId();

                    // The old selection goes back to the light background before the tapped tab is
                    // painted gold, so exactly one tab is highlighted.
                    if (mSelectItem != null) {
                        mSelectItem.setBackground(android.R.color.background_light);
                    }
                    itemView.setBackground(R.color.text_color_gold);

                    TabItemView clickItem = (TabItemView) v;
                    mSelectItem = clickItem;
                    mOnTabItemClickListener.OnTabItemClickListener(mSelectItem, position);
                }
            }
        });
    }

    /**
     * Positions outside 0 to size - 1 are ignored. The listener is not called here.
     */
    public void setSelectItem(int position) {
        if (mTabItemData != null
                && position < mTabItemData.size()
                && position >= 0) {
            TabItemView itemView = mTabItemData.get(position);
            if (mSelectItem != null) {
                mSelectItem.setBackground(android.R.color.background_light);
            }
            itemView.setBackground(R.color.text_color_gold);
            mSelectItem = itemView;
        }
    }
}
