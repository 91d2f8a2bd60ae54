/*
 * List row for one company news entry. The constructors inflate the news item layout and look up
 * the title, subtitle, date and picture views. bindData fills these views from a
 * StockManCompanyInfo and keeps the object, so click handling can fetch it through
 * getStockManCompanyInfo.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.StockManCompanyInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

/**
 * 公司资讯列表项
 */

public class CompanyNewsItemView extends RelativeLayout {
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mDate;
    private ImageView mIcon;
    /**
     * This field is package-private and set only by bindData. It stays null until the first
     * non-null bind.
     */
    StockManCompanyInfo stockManCompanyInfo;

    public StockManCompanyInfo getStockManCompanyInfo() {
        return stockManCompanyInfo;
    }

    public CompanyNewsItemView(Context context) {
        super(context);
        init();
    }

    public CompanyNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CompanyNewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void bindData(StockManCompanyInfo stockManCompanyInfo) {
        // Null input is ignored, so a reused row keeps its previous entry.
        if (stockManCompanyInfo != null) {
            this.stockManCompanyInfo = stockManCompanyInfo;
            mTitle.setText(stockManCompanyInfo.getName());
            // The entry's title goes to the subtitle view, while its name fills the main title
            // view above.
            mSubTitle.setText(stockManCompanyInfo.getTitle());
            mDate.setText(stockManCompanyInfo.getCreat_time());
            // The picture is fetched by URL into the icon view, with icon_default_pic passed as
            // the image resource to use for this row.
            CommonUtil.downLoadImage(getContext(), stockManCompanyInfo.getPic(), mIcon, R.mipmap.icon_default_pic);
        }
    }
}
