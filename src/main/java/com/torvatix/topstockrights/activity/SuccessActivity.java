/*
 * Shows the success layout with no data loading or event handling; onInitWork only defers to the
 * base class.
 */
package com.torvatix.topstockrights.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.R;

public class SuccessActivity extends BaseActivity{

    private ImageView mivAllOrder;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_success);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

}
