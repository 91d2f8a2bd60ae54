/*
 * Shows two image buttons that each open WebViewActivity on a web page for the chosen role.
 * onInitLayout registers the activity itself as the click listener for both images. onClick tells
 * them apart by view identity and builds the page address from a base URL in GlobalData, with the
 * current user id appended as a uid query parameter.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;

public class RoleSelectActivity extends BaseActivity implements View.OnClickListener{

    ImageView ivInvest;
    ImageView ivFinancialPlanner;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_role_select);

        ivInvest = findViewById(R.id.iv_invest);
        ivInvest.setOnClickListener(this);
        ivFinancialPlanner = findViewById(R.id.iv_financial_planner);
        ivFinancialPlanner.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The comparison is by reference, so only the two views found in onInitLayout match, and
        // any other view passed in does nothing.
        if (v == ivInvest){
            Intent intent=new Intent(this,WebViewActivity.class);
            // Example: a base URL ending in "/index" and a user id of 42 give ".../index?uid=42",
            // because "?uid=" is appended directly to the base.
            String url= GlobalData.sInvestUrlIndex + "?uid="+GlobalData.sUserId;
            Log.i("tester",url);
            intent.putExtra(WebViewActivity.KEY_TITLE,getString(R.string.act_wen_juan));
            intent.putExtra(WebViewActivity.KEY_URL,url);
            startActivity(intent);
        }else if (v == ivFinancialPlanner){
            Intent intent=new Intent(this,WebViewActivity.class);
            String url= GlobalData.sFinancialPlannerUrlIndex + "?uid="+GlobalData.sUserId;
            Log.i("tester",url);
            intent.putExtra(WebViewActivity.KEY_TITLE,getString(R.string.act_auth_da_ti));
            intent.putExtra(WebViewActivity.KEY_URL,url);
            startActivity(intent);
        }
    }
}
