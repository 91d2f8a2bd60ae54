/*
 * Sets up process-wide services when the app starts. It creates the preference store, resolves the
 * environment, points the HTTP layer at the configured server URL, starts the Mob and JPush SDKs
 * and records the push registration id. It also registers a listener with RespParser that clears
 * the saved token and login globals and opens LoginActivity.
 */
package com.torvatix.topstockrights;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.base.httplibrary.service.HttpApiProvider;
import com.base.httplibrary.service.RespParser;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.utils.EnvironmentJudge;
import com.torvatix.topstockrights.utils.MySharePreference;
import com.torvatix.topstockrights.utils.SystemSharedPreference;
import com.mob.MobSDK;

public class MyApplication extends Application {

    private static final int pushId = 2;
    public static MyApplication instance;
    private String registrationId;
    private static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 配置
        GlobalData.sSystemData = new SystemSharedPreference(getApplicationContext());
        // Kept ahead of the getServerUrl call below, which reads GlobalData.sConfig.
        EnvironmentJudge.judge(getApplicationContext());
        mContext = getApplicationContext();
        instance = this;
        HttpApiProvider.setsGlobalUrl(GlobalData.sConfig.getServerUrl());
        MobSDK.init(this);
        JPushInterface.setDebugMode(true);
        //初始化jpushSDK
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);
        // An id already placed in GlobalData is kept, while this object's own field always takes
        // the fresh id.
        if(GlobalData.sRegistrationId == null){
            GlobalData.sRegistrationId = registrationId;
        }
        Log.i("larry", " registrationId = " +registrationId);
        RespParser.setM803Listener(listener);
    }
    private void resetUnLoginState() {
        MySharePreference sp = new MySharePreference(this);
        // Blanks the stored token with an empty string instead of removing the key.
        sp.setString("TOKEN", "");
        GlobalData.sUserInfo = null;
        GlobalData.sUserId = null;
        GlobalData.mLogin = false;
    }
    public String getRegistrationId(){
        return registrationId;
    }

    public static synchronized MyApplication getInstance() {

        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }
    /**
     * Changes only this field, not GlobalData.sRegistrationId.
     */
    public void setRegistrationId(String id){
        registrationId = id;
    }

    public static Context getContext() {
        return mContext;
    }


    RespParser.On803ResponseListener listener = new RespParser.On803ResponseListener() {
        @Override
        public void onReceive() {
            resetUnLoginState();
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // NEW_TASK is needed because the start comes from the application context. CLEAR_TOP
            // drops any activities above an existing LoginActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(intent);
            //Jump to login page
        }
    };

}
