/*
 * A row view that inflates its own layout and shows a title, subtitle and icon from a
 * HotThemeInfo. bindData fills the texts, starts the icon download through CommonUtil and keeps
 * the bound object so getHotThemeInfo can return it.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.HotThemeInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

public class ThemeItemView extends RelativeLayout {
    private TextView mTitle;
    private TextView mSubTitle;
    private ImageView mIcon;
    private HotThemeInfo hotThemeInfo;

    /**
     * Returns null until bindData has been called with a non-null value.
     */
    public HotThemeInfo getHotThemeInfo() {
        return hotThemeInfo;
    }

    public ThemeItemView(Context context) {
        super(context);
        init();
    }
    public ThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ThemeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * Every constructor runs this, so the three child references exist once the view is built.
     */
    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_theme_item, this.getContext(), this);
        mTitle = findViewById(R.id.tv_news_title);
        mSubTitle = findViewById(R.id.tv_sub_title);
        mIcon = findViewById(R.id.iv_news_img);
    }
    /**
     * A null argument leaves the previous data, texts and icon in place.
     */
    public void bindData(HotThemeInfo data) {
        if(data == null)
            return;
        hotThemeInfo = data;
        mTitle.setText(data.getTitle());
        mSubTitle.setText(data.getSubTitle());
        // icon_default_pic is handed to the download helper as the default picture.
        CommonUtil.downLoadImage(getContext(), data.getPicUrl(), mIcon, R.mipmap.icon_default_pic);
    }
}
