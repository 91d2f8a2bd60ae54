/*
 * One news row with a title line and a content line. It is filled either from two strings or from
 * a StockManNewsInfo, which it keeps so the panel's click handler can read it back.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.StockManNewsInfo;

public class StockInfoItem extends  RelativeLayout{
    private TextView tvTitle;
    private TextView tvContent;
    private StockManNewsInfo stockManNewsInfo;

    public StockInfoItem(Context context){
        super(context);
         init();
    }

    public StockInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StockInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        SystemServiceUtil.inflate2(R.layout.view_stock_info_item, getContext(), this);
        setPadding(10, 0, 10, 0);
        tvTitle = findViewById(R.id.tv_stock_tile);
        tvContent = findViewById(R.id.tv_stock_content);
    }

    public StockManNewsInfo getStockManNewsInfo() {
        return stockManNewsInfo;
    }

    /**
     * A null argument leaves that line's current text unchanged.
     */
    public void bindData(String title, String content){
        if (title != null) {
            tvTitle.setText(title);
        }

        if (content != null) {
            tvContent.setText(content);
        }
    }

    /**
     * The item's content goes into the title view and its name into the second view. Null input
     * changes nothing, including the stored item.
     */
    public void bindData(StockManNewsInfo stockInfo) {
        if (stockInfo != null) {
            stockManNewsInfo = stockInfo;

            tvTitle.setText(stockInfo.getContent());
            tvContent.setText(stockInfo.getName());
        }
    }
}
