/*
 * Pages a ViewPager through a fixed list of already-built views, one page per view.
 * instantiateItem adds the page's own view to the container and returns it as the page key, which
 * is why isViewFromObject compares by identity; destroyItem removes that same view by position.
 * Clicks on a page are passed to an optional listener with the page index.
 */
package com.base.myandroidlibrary.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <b>功能描述：</b>通用的引导页适配器</br>
 */

public class GeneralPagerAdapter_v4 extends PagerAdapter {

    private static final String LOG_TAG = GeneralPagerAdapter_v4.class.getName();
    private List<View> mViewList;

    public GeneralPagerAdapter_v4(List<View> viewList) {
        mViewList = viewList;
    }

    private OnChildClickListener onChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View curView = mViewList.get(position);
        // The listener field is read at click time, so a listener set after the page was created
        // still receives clicks.
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildClickListener != null) {
                    onChildClickListener.onImageClick(position);
                }
            }
        });
        ((ViewGroup) container).addView(curView);
        return curView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView(mViewList.get(position));
    }

    public interface OnChildClickListener {
        void onImageClick(int position);
    }
}
