/*
 * A list row for one ProductInfo, with category and fund name texts and a TopProdStatesView for
 * sale state and tags. Three TopProdSubItemView cells show earnings, investment horizon and fee
 * rate, and a RoundProgressBar shows a percentage. bindData passes the product to the states view
 * and fills each cell with a label resource and a product field. It then parses the percentage
 * string for the progress bar. getProductData returns the product kept by the last non-null bind.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.base.myandroidlibrary.view.RoundProgressBar;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.ProductInfo;

public class TopProductItemView extends RelativeLayout {
    private TextView mCategory;//类别
    private TextView mFundName;//基金名
    private TopProdStatesView mStateContainer;//基金各种状态
    private int mPosition;
    private ProductInfo mProductData;
    private TopProdSubItemView tpsItem1;
    private TopProdSubItemView tpsItem2;//投资期限
    private TopProdSubItemView tpsItem3;//费率
    private RoundProgressBar roundProgressBar;

    public ProductInfo getProductData() {
        return mProductData;
    }

    public TopProductItemView(Context context) {
        super(context);
        init();
    }
    public TopProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopProductItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_top_product_item, this.getContext(), this);
        // Padding is in pixels: 50 above and 50 below, none at the sides.
        setPadding(0,50,0,50);
        mCategory = findViewById(R.id.tv_category);
        mFundName = findViewById(R.id.tv_found_name);
        mStateContainer = findViewById(R.id.rl_state);
        tpsItem1 = findViewById(R.id.tpsItem1);
        tpsItem2 = findViewById(R.id.tpsItem2);
        tpsItem3 = findViewById(R.id.tpsItem3);
        roundProgressBar = findViewById(R.id.roundProgressBar);
    }
    public void bindData(ProductInfo productData, int position) {
        if (productData == null) {
            return;
        }
        mProductData = productData;
        mPosition = position;
        mCategory.setText(productData.getCategory());
        mFundName.setText(productData.getFundName());
        // The states view does its own tag parsing and sale-state lookup from the same product.
        mStateContainer.bindData(productData);
        tpsItem1.bindData(getResString(R.string.label_invent_begin), productData.getEarnings());
        tpsItem2.bindData(getResString(R.string.label_investment_horizon), productData.getInvestment_horizon());
        tpsItem3.bindData(getResString(R.string.label_fee_rate), productData.getFinancial_ratio());
        // Only the fee-rate cell gets a green value.
        tpsItem3.setTitleGreenColor();
        String p = productData.getPercentage();
        // A null percentage leaves the progress bar at whatever value it last showed.
        if(p != null) {
            // Every % sign is removed, so "45%" becomes "45" and parses to 45.
            if(p.contains("%"))
                p = p.replace("%", "");
            int percentage = 0;
            // A value that is not a whole number, such as "12.5" or "", throws here. The error is
            // logged and the bar is set to 0.
            try {
                percentage = Integer.parseInt(p);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            roundProgressBar.setProgress(percentage);
        }
    }
    String getResString(int resId) {
        return getResources().getString(resId);
    }
}
