/*
 * Shows one customer's name, investment type, card id and birthday, read from a CustomerInfo
 * parcelable in the starting intent, and opens the add-or-edit screen in edit mode for that same
 * customer. onInitLayout binds the views and the edit button first, so they exist when onInitWork
 * fills them. No request is sent from here; replies only reach the base handler.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.CustomerInfo;

public class CustomDetailActivity extends BaseActivity {
    /**
     * The extra key is prefixed with the class name so it cannot clash with other screens' keys.
     * Callers must put a CustomerInfo parcelable under it.
     */
    public static final String KEY_CUSTOM_INFO = CustomDetailActivity.class.getName() + ".customInfo";
    private CustomerInfo customerInfo;
    private TextView tvCustomName;
    private TextView tvInvestType;
    private TextView tvCardId;
    private TextView tvBirthday;
    private TextView mEditCustom;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_custom_detail);
        tvCustomName = findViewById(R.id.tv_custom_name);
        tvInvestType = findViewById(R.id.tv_invest_type);
        tvCardId = findViewById(R.id.tv_card_id);
        tvBirthday = findViewById(R.id.tv_birthday);
        mEditCustom = findViewById(R.id.tv_right_title);
        mEditCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the customer read in onInitWork. If the starting intent had no customer
                // extra, this extra carries null.
                Intent intent = new Intent(getApplicationContext(), AddOrEditCustomDetailActivity.class);
                intent.putExtra(AddOrEditCustomDetailActivity.KEY_ENTRY_FLAG, AddOrEditCustomDetailActivity.FLAG_EDIT);
                intent.putExtra(AddOrEditCustomDetailActivity.KEY_CUSTOM_INFO,customerInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The intent is read on every creation, recreation included.
        Intent intent = getIntent();
        customerInfo = intent.getParcelableExtra(KEY_CUSTOM_INFO);
        // Without the extra, the four fields keep their layout text.
        if (customerInfo != null) {
            tvCustomName.setText(customerInfo.getCustomerName());
            tvInvestType.setText(customerInfo.getInvestmentsType());
            tvCardId.setText(customerInfo.getUserCard());
            tvBirthday.setText(customerInfo.getBirthday());
        }
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int requestType = request.getRequestType();
        switch (requestType) {
        }
    }

}
