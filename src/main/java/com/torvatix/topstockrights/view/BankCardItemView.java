/*
 * List row showing one bank card. Every constructor inflates the same layout and looks up the
 * icon, tail-number text and selection marker. bindData then fills these views from a BankCardInfo
 * and keeps it, so click handlers can read it back through getBankCardInfo.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.BankCardInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

/**
 * 银行信息列表项
 */
public class BankCardItemView extends RelativeLayout {
    private ImageView ivBankIcon;
    private TextView tvWeiHao;
    private ImageView ivSelect;
    private BankCardInfo bankCardInfo;

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public BankCardItemView(Context context) {
        super(context);
        init();
    }

    public BankCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The lookups below depend on this layout having been inflated first, so this call must
        // stay ahead of them.
        SystemServiceUtil.inflate2(R.layout.view_bank_card_item, getContext(), this);
        // Padding is in raw pixels, not dp: 5 above and 5 below, none at the sides.
        setPadding(0, 5, 0, 5);
        ivBankIcon = findViewById(R.id.iv_bank_icon);
        tvWeiHao = findViewById(R.id.tv_wei_hao);
        ivSelect = findViewById(R.id.iv_select);
    }

    public void bindData(BankCardInfo bankCardInfo) {
        // A null card is ignored, so a reused row keeps showing its earlier card and the stored
        // card is unchanged.
        if (bankCardInfo != null) {
            this.bankCardInfo = bankCardInfo;
            CommonUtil.downLoadImage(getContext(), bankCardInfo.getLogo(), ivBankIcon, R.mipmap.default_bank);
            // The label text is joined directly to the card's tail digits, with no separator added
            // here.
            tvWeiHao.setText(getResources().getString(R.string.label_wei_hao) + bankCardInfo.getSmaoll_number());
            // The marker follows the card's own selected flag, so a change in selection only shows
            // after the row is bound again.
            if (bankCardInfo.isSelected()) {
                ivSelect.setImageResource(R.mipmap.icon_bank_select);
            } else {
                ivSelect.setImageResource(R.mipmap.icon_bank_unselect);
            }
        }
    }
}
