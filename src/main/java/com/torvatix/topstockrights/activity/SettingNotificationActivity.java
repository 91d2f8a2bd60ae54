/*
 * Shows one check box for push notifications and keeps its state in shared preferences under
 * PUSH_NOTIFICATION as "1" or "0". The box starts checked when the stored value is "1" or nothing
 * is stored, so notifications default to on. Each toggle writes the new value at once.
 */
package com.torvatix.topstockrights.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.utils.MySharePreference;

public class SettingNotificationActivity extends BaseActivity {
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_setting_notification);

        CheckBox checkBox= findViewById(R.id.cb_message);
        final MySharePreference sharePreference=new MySharePreference(this);

        String pusNotification= sharePreference.getString("PUSH_NOTIFICATION");
        // An unset value counts as on; any other stored value, such as "0", leaves the box
        // unchecked.
        if (StrUtil.isNull(pusNotification)||"1".equals(pusNotification)){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state does not write
        // back to preferences.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    sharePreference.setString("PUSH_NOTIFICATION","1");

                }else {
                    sharePreference.setString("PUSH_NOTIFICATION","0");

                }
            }
        });
    }
}
