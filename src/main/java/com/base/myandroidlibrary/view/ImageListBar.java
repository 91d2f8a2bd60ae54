/*
 * Shows a row of image pages in a full-size ViewPager, with a dot per page drawn at the
 * bottom-right corner to mark the current one. setImageCount builds the page views, the dots and a
 * new adapter; the page listener set up in init moves the dot highlight whenever the selected page
 * changes. setDrawable fills a page's image, and startLoopPlay and stopLoopPlay drive a Handler
 * timer that turns pages one by one. mCurSelectedIndex is shared by the listener, setImageCount
 * and the timer, and is -1 when no page is selected.
 */
package com.base.myandroidlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.adapter.GeneralPagerAdapter_v4;
import com.base.myandroidlibrary.basedata.BannerInfo;
import com.base.myandroidlibrary.util.ConvertUtil;
import com.base.myandroidlibrary.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageListBar extends RelativeLayout {

    /**
     * Fills the whole layout; it is added first in init, so the dots added later draw on top of
     * it.
     */
    private ViewPager mViewPager;
    /** 当前选中的索引 */
    private int mCurSelectedIndex;
    /**
     * Page views, one BarImageView per image, in page order; null until setImageCount runs.
     */
    private List<View> mImageViewList;
    /**
     * Dot views ordered left to right, so entry i marks page i; empty when there is only one
     * image.
     */
    private List<View> mDotViewList;
    /**
     * Dot backgrounds for the current page and for the other pages, read from attributes; either
     * may be null.
     */
    private Drawable mSelectedIndexDrawable;
    private Drawable mIndexDrawable;

    /**
     * Given to the adapter only when setImageCount builds it, so set it first; a later change does
     * not reach the adapter already in place.
     */
    private GeneralPagerAdapter_v4.OnChildClickListener mOnChildClickListener;

    private Context mContext;

    private ArrayList<BannerInfo> mAdsImageList;

    private LoopPlayRunnable mLoopPlayRunnable;
    /**
     * Milliseconds between automatic page turns. It defaults to 6000, also for the code-only
     * constructor, where both dot drawables stay null.
     */
    private int mLoopPlayTimeInterval;

    /**
     * Bound to the looper of the thread that builds the view; LoopPlayRunnable runs there.
     */
    private Handler mHandler;

    public ImageListBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        initCustomAttrs(context, attrs);

    }

    public ImageListBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initCustomAttrs(context, attrs);
    }

    public ImageListBar(Context context) {
        super(context);
        init(context);
        initCustomAttrs(context, null);
    }

    private void init(Context context) {
        mContext = context;
        mLoopPlayRunnable = new LoopPlayRunnable();
        mHandler = new Handler();
        // -1 means no page is selected yet, so the first onPageSelected has no old dot to reset.
        mCurSelectedIndex = -1;
        mViewPager = new ViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mViewPager, params);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reacts only to a real change; setImageCount sets mCurSelectedIndex before
                // setCurrentItem, so the default page, whose dot is already drawn, is skipped
                // here.
                if (mCurSelectedIndex != position) {
                    // Restores the previous dot to the plain drawable; skipped while the index is
                    // -1.
                    if (mCurSelectedIndex >= 0) {
                        // 移除旧绘制
                        ImageUtil.setBackground(mIndexDrawable, mDotViewList.get(mCurSelectedIndex));
                    }
                    mCurSelectedIndex = position;
                    if (mCurSelectedIndex >= 0) {
                        ImageUtil.setBackground(mSelectedIndexDrawable,
                                mDotViewList.get(mCurSelectedIndex));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the two dot drawables and the loop interval; the TypedArray is recycled in finally
     * even if a read throws.
     */
    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageListBar,
                0, 0);

        try {
            mSelectedIndexDrawable = a.getDrawable(R.styleable.ImageListBar_ilb_selected_index_image_res);
            mIndexDrawable = a.getDrawable(R.styleable.ImageListBar_ilb_index_image_res);

            mLoopPlayTimeInterval = a.getInteger(R.styleable.ImageListBar_ilb_loop_time_interval, 6000);
        } finally {
            a.recycle();
        }
    }

    @SuppressLint("NewApi")
    public void setImageCount(int imageCount, int defaultSelected) {
        // A count of zero or less leaves the current pages, dots and selection untouched.
        if (imageCount > 0) {
            // 移除上次的圆点
            if (mDotViewList != null) {
                for (View dot : mDotViewList) {
                    removeView(dot);
                }
            }
            mCurSelectedIndex = defaultSelected;

            // Dot ids count up from 100, and each later dot anchors to the one before it by id.
            // Example: three images give ids 100, 101 and 102.
            int indexImageIDSeed = 100;

            Context context = getContext();

            int indexRMargin = ConvertUtil.dip2px(context, 22);
            int indexBMargin = ConvertUtil.dip2px(context, 8);
            int indexMMargin = ConvertUtil.dip2px(context, 8);

            mImageViewList = new ArrayList<View>();
            mDotViewList = new ArrayList<View>();
            for (int i = 0; i < imageCount; i++) {
                BarImageView iv = new BarImageView(context);
                iv.setBackgroundColor(Color.BLACK);
                mImageViewList.add(iv);

                ImageView iv_index = null;
                // A single image gets no dot, so mDotViewList stays empty.
                if (imageCount > 1) {
                    iv_index = new ImageView(context);
                    iv_index.setId(indexImageIDSeed);
                    ImageUtil.setBackground(mIndexDrawable, iv_index);
                }


                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // The first dot sits at the bottom-right corner, 8dp up and 22dp in; each later
                // dot sits to the left of the previous one, 8dp apart, aligned with its top and
                // bottom.
                if (i == 0) {
                    params.addRule(ALIGN_PARENT_BOTTOM);
                    params.addRule(ALIGN_PARENT_RIGHT);
                    params.bottomMargin = indexBMargin;
                    params.rightMargin = indexRMargin;
                } else {
                    params.addRule(LEFT_OF, indexImageIDSeed - 1);
                    params.addRule(ALIGN_TOP, indexImageIDSeed - 1);
                    params.addRule(ALIGN_BOTTOM, indexImageIDSeed - 1);
                    params.rightMargin = indexMMargin;
                }
                if (iv_index != null) {
                    addView(iv_index, params);
                    // The seed grows only when a dot is added, so on the next pass seed - 1 is the
                    // id of the dot just placed.
                    indexImageIDSeed++;

                    // Inserting at the front reverses creation order: with three images the list
                    // becomes 102, 101, 100, which is left to right on screen, so page 0 lights
                    // the leftmost dot.
                    mDotViewList.add(0, iv_index);
                }
            }
            GeneralPagerAdapter_v4 adapter = new GeneralPagerAdapter_v4(mImageViewList);
            adapter.setOnChildClickListener(mOnChildClickListener);
            mViewPager.setAdapter(adapter);
            // An out-of-range default selects no page, and no dot is highlighted.
            if (defaultSelected >= 0 && defaultSelected < mDotViewList.size()) {
                ImageUtil.setBackground(mSelectedIndexDrawable, mDotViewList.get(defaultSelected));
                mViewPager.setCurrentItem(defaultSelected);
            } else {
                // With one image mDotViewList is empty, so any default ends up here and the
                // selection is cleared to -1.
                mCurSelectedIndex = -1;
            }
        }
    }

    public void setmOnChildClickListener(GeneralPagerAdapter_v4.OnChildClickListener l) {
        mOnChildClickListener = l;
    }

    /**
     * Sets the image of one page; ignored before setImageCount or when index is outside 0 to count
     * - 1.
     */
    public void setDrawable(int index, Drawable drawable) {
        if (mImageViewList != null && index >= 0 && index < mImageViewList.size()) {
            BarImageView biv = (BarImageView) mImageViewList.get(index);
            biv.setDrawable(drawable);
        }
    }

    public void setAdsImageList(ArrayList<BannerInfo> list) {
        mAdsImageList = list;
    }

    /**
     * Does nothing until setImageCount has run with a positive count. Each call posts another
     * callback, so stop first to keep a single timer; stopLoopPlay removes every pending post of
     * the runnable.
     */
    public void startLoopPlay() {
        if (mDotViewList != null) {
            mHandler.postDelayed(mLoopPlayRunnable, mLoopPlayTimeInterval);
        }
    }

    public void stopLoopPlay() {
        mHandler.removeCallbacks(mLoopPlayRunnable);
    }


    /**
     * Moves one page per interval and reposts itself, so it runs until stopLoopPlay.
     */
    private class LoopPlayRunnable implements Runnable {
        @Override
        public void run() {

            int index = mCurSelectedIndex;

            // Wraps to page 0 from the last dot or when nothing is selected. Example with three
            // dots: 0 goes to 1, 1 to 2, 2 to 0, and -1 to 0.
            if (index >= 0 && mCurSelectedIndex != mDotViewList.size() - 1) {
                index += 1;
            } else {
                index = 0;
            }

            // setCurrentItem fires onPageSelected, which moves the dot highlight and updates
            // mCurSelectedIndex for the next tick.
            mViewPager.setCurrentItem(index);

            mHandler.postDelayed(mLoopPlayRunnable, mLoopPlayTimeInterval);
        }
    }

}
