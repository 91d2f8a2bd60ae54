/*
 * Settings screen whose two rows each open their own activity; the activity itself listens to both
 * rows and picks the target by view id.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.view.View;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.view.SelectTableView;
import com.torvatix.topstockrights.R;

/**
 * 设置：消息推送、修改提现密码
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_setting);
        // These views can be found only after setContentView; the generic findViewById infers
        // SelectTableView from the variable.
        SelectTableView stvNotification = findViewById(R.id.stv_notification);
        SelectTableView stvWithdrawPwd = findViewById(R.id.stv_update_withdraw_pwd);
        stvNotification.setOnClickListener(this);
        stvWithdrawPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switching on R ids needs them to be constants, as they are in an application module; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.stv_notification:
                startActivity(new Intent(this, SettingNotificationActivity.class));
                break;
            case R.id.stv_update_withdraw_pwd:
                startActivity(new Intent(this, UpdateWithdrawPwdActivity.class));
                break;
        }
    }
}
