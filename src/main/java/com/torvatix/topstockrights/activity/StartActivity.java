/*
 * Shows a splash layout for two seconds, then opens MainActivity and finishes itself. countDown
 * posts a delayed runnable that sends message 1 to the handler, which performs the switch.
 * onDestroy clears every pending callback and message, so leaving early never starts the main
 * page.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.R;

/**
 * app启动到主页面前有一个过渡页面
 */

public class StartActivity extends BaseActivity {


    private MyHandler mHandler;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_start);
        mHandler=new MyHandler();
        countDown();
    }

    @Override
    protected int getToolbarId() {
        return 0;

    }

    private final class MyHandler extends  Handler{
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 triggers navigation.
            if (msg.what==1){
                toActivity();
            }
        }
    }
    private void countDown() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        },2000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开过渡页后不再进入主页面
        mHandler.removeCallbacksAndMessages(null);
    }

    private void toActivity() {
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        // finish drops the splash from the back stack, so Back from the main page does not return
        // here.
        finish();
    }
}
