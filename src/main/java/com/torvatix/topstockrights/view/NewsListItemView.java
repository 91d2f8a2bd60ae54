/*
 * Shows one news row: a title and a photo loaded with Glide. Every constructor inflates the row
 * layout into this view and looks up the two child views. After that, bindData fills them from a
 * NewsInfo and keeps it so a caller can read it back through getNewsInfo. Each photo load uses a
 * placeholder and center crop, with animation turned off.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.NewsInfo;

public class NewsListItemView extends RelativeLayout {
    /**
     * Kept from the constructor so that each Glide request in bindData is tied to this context.
     */
    private Context mContext;

    private NewsInfo mNewsInfo;
    private ImageView mivNewsPhoto;
    private TextView mtvNewsName;


    public NewsInfo getNewsInfo() {
        return mNewsInfo;
    }

    public NewsListItemView(Context context) {
        super(context);
        init(context);
    }

    public NewsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        SystemServiceUtil.inflate(R.layout.view_news_list, getContext(), this);
        mivNewsPhoto = findViewById(R.id.iv_news);
        mtvNewsName = findViewById(R.id.tv_news_title);
    }

    /**
     * A null item is still stored, so getNewsInfo then returns null, but the title and photo are
     * left as they were.
     */
    public void bindData(NewsInfo newsInfo) {
        mNewsInfo = newsInfo;
        if (newsInfo != null) {
            mtvNewsName.setText(mNewsInfo.getTitle());
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.icon_default_pic);
            options.centerCrop();
            options.dontAnimate();
            // When StrUtil.isNull reports the URL absent, no Glide request is started for this
            // row, and it shows the placeholder instead of an earlier item's photo.
            if (!StrUtil.isNull(mNewsInfo.getPhotoUrl())) {
                Glide.with(mContext).load(mNewsInfo.getPhotoUrl()).apply(options).into(mivNewsPhoto);
            } else {
                // Clearing cancels any request still pending on this ImageView, so a slower load
                // from a previous bind cannot replace the placeholder set on the next line.
                Glide.with(mContext).clear(mivNewsPhoto);
                mivNewsPhoto.setImageResource(R.mipmap.icon_default_pic);
            }
        }
    }
}
