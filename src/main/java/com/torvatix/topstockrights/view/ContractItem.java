/*
 * List row describing one contract. init inflates the contract item layout and finds the views for
 * name, signing date, signing party and price. bindData writes each one as a resource label
 * followed directly by its value, and keeps the ContractInfo for getContractInfo.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.ContractInfo;

/**
 * 合同列表项
 */

public class ContractItem extends RelativeLayout {
    private TextView tvContractName;
    private TextView tvSignDate;
    private TextView tvContractZhuti;
    private TextView tvSignPrice;
    private ContractInfo contractInfo;

    public ContractInfo getContractInfo() {
        return contractInfo;
    }

    public ContractItem(Context context) {
        super(context);
        init();
    }

    public ContractItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContractItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The four lookups below depend on this layout having been inflated first.
        SystemServiceUtil.inflate2(R.layout.view_contract_item, getContext(), this);
        tvContractName = findViewById(R.id.tv_contract_name);
        tvSignDate = findViewById(R.id.tv_sign_date);
        tvContractZhuti = findViewById(R.id.tv_contract_zhuti);
        tvSignPrice = findViewById(R.id.tv_contract_price);
    }

    public void bindData(ContractInfo contractInfo) {
        // Null contracts are ignored, which leaves the earlier text and the stored contract in
        // place.
        if (contractInfo != null) {
            this.contractInfo = contractInfo;
            // Label and value are joined by string concatenation, so a null value appears as the
            // text "null".
            tvContractName.setText(getResources().getString(R.string.label_contract_name) + contractInfo.getContractName());
            tvSignDate.setText(getResources().getString(R.string.label_sign_date) + contractInfo.getSignedTime());
            tvContractZhuti.setText(getResources().getString(R.string.label_sign_zhu_ti) + contractInfo.getSignedName());
            // The price is appended as returned, with no number formatting here.
            tvSignPrice.setText(getResources().getString(R.string.label_contract_price) + contractInfo.getOrderPrice());
        }
    }
}
