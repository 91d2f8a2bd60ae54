/*
 * Item view for a news entry, showing a title, a subtitle, a creation time and a picture. Each
 * constructor runs init to inflate the layout and find the four children. bindData fills them and
 * keeps the entry, which getHotNewsInfo returns.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

public class NewsItemView extends RelativeLayout {

    HotNewsInfo mHotNewsInfo;

    private TextView mTitle;

    private TextView mSubTitle;

    private TextView mDate;

    private ImageView mIcon;

    public HotNewsInfo getHotNewsInfo() {
        return mHotNewsInfo;
    }

    public NewsItemView(Context context) {
        super(context);
        init();
    }

    public NewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_news_item, getContext(), this);
        mTitle = findViewById(R.id.tv_news_title);
        mSubTitle = findViewById(R.id.tv_sub_title);
        mDate = findViewById(R.id.tv_date);
        mIcon = findViewById(R.id.iv_news_img);
    }

    /**
     * A null entry is ignored, so the view keeps its previous content and entry. The picture comes
     * from the entry's url field, with R.mipmap.icon_default_pic passed alongside.
     */
    public void bindData(HotNewsInfo hotNewsInfo) {
        if (hotNewsInfo != null) {
            mHotNewsInfo = hotNewsInfo;
            mTitle.setText(hotNewsInfo.getTitle());
            mSubTitle.setText(hotNewsInfo.getSubTitle());
            mDate.setText(hotNewsInfo.getCreateTime());
            CommonUtil.downLoadImage(getContext(), hotNewsInfo.getUrl(), mIcon, R.mipmap.icon_default_pic);
        }
    }


}
