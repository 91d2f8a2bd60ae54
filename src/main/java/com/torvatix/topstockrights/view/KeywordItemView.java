/*
 * Item view for one search keyword, made of an icon chosen from the entry's cid and the keyword
 * text. The constructors run init to inflate the layout, pad the view and find the two children.
 * bindData fills them and stores the entry for getKeywordInfo, which the list's click handler
 * reads.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.KeywordInfo;

public class KeywordItemView extends RelativeLayout {
    private ImageView imageView;
    private TextView content;

    public KeywordInfo getKeywordInfo() {
        return keywordInfo;
    }

    private KeywordInfo keywordInfo;

    public KeywordItemView(Context context) {
        super(context);
        init();
    }

    public KeywordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeywordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        SystemServiceUtil.inflate2(R.layout.view_keyword_item, getContext(), this);
        // The padding values are raw pixels, not density-independent units.
        setPadding(10, 5, 10, 5);
        imageView = findViewById(R.id.iv_left_icon);
        content = findViewById(R.id.tv_content);
    }

    public void bindData(KeywordInfo keywordInfo) {
        if(keywordInfo != null){
            // cid is compared as a string, null-safely: "3" picks the classroom icon, "2" the news
            // icon and "1" the product icon. Any other value, including null, leaves the icon from
            // the previous bind or from the layout.
            String cid = keywordInfo.getCid();
            // 搜索结果类型 1 产品 2 文章 3 视频
            if ("3".equals(cid)) {
                imageView.setImageResource(R.mipmap.search_classroom);
            } else if ("2".equals(cid)) {
                imageView.setImageResource(R.mipmap.search_news);
            } else if ("3".equals(cid)) {
                imageView.setImageResource(R.mipmap.search_news);
            } else if ("1".equals(cid)) {
                imageView.setImageResource(R.mipmap.search_product);
            }

            this.keywordInfo = keywordInfo;
            content.setText(keywordInfo.getKeyword());

        }
    }
}
