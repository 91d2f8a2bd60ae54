/*
 * Wraps the private SystemData preferences file with typed getters and setters for the saved login
 * name and password, the auto-login and show-money switches, and the first-launch marker. Writes
 * use apply, so they reach memory at once and reach disk in the background.
 */
package com.torvatix.topstockrights.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统SharedPreference约束
 *
 */
public class SystemSharedPreference {

    private static final String KEY_USERNAME = "UserName";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_AUTOLOGIN = "AutoLogin";
    private static final String KEY_SHOW_MONEY = "ShowMoney";
    private static final String KEY_FIRST_START_APP = "FistStartApp";

    private SharedPreferences mSharedPreferences;


    public SystemSharedPreference(Context context) {

        mSharedPreferences = context.getSharedPreferences("SystemData", Context.MODE_PRIVATE);
    }


    public void setFirstStartApp(boolean firstStartApp) {
        mSharedPreferences.edit().putBoolean(KEY_FIRST_START_APP, firstStartApp).apply() ;
    }

    public boolean getFirstStartApp()  {
        // Defaults to true, so a fresh install reads as a first start until
        // setFirstStartApp(false) is called.
        return mSharedPreferences.getBoolean(KEY_FIRST_START_APP, true) ;
    }

    public void setUserName(String userName) {
        mSharedPreferences.edit().putString(KEY_USERNAME, userName).apply();
    }

    public String getUserName() {
        // A name or password that was never saved reads as an empty string.
        return mSharedPreferences.getString(KEY_USERNAME, "");
    }

    public void setPassword(String password) {
        mSharedPreferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getPassword() {
        return mSharedPreferences.getString(KEY_PASSWORD, "");
    }

    public void setAutoLogin(boolean isAutoLogin) {
        mSharedPreferences.edit().putBoolean(KEY_AUTOLOGIN, isAutoLogin).apply();
    }

    public boolean isAutoLogin() {
        // Auto-login and show-money both default to true when never set.
        return mSharedPreferences.getBoolean(KEY_AUTOLOGIN, true);
    }

    public void setShowMoney(boolean isShowMoney) {
        mSharedPreferences.edit().putBoolean(KEY_SHOW_MONEY, isShowMoney).apply();
    }

    public boolean isShowMoney() {
        return mSharedPreferences.getBoolean(KEY_SHOW_MONEY, true);
    }


}
