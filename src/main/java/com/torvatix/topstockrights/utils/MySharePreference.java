/*
 * Reads and writes string settings, such as the token, user id and push switch, in the private
 * CommonConfig preferences file.
 */
package com.torvatix.topstockrights.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharePreference {

    private SharedPreferences mSharePreference ;
    public static final String KEY_TOKEN = "TOKEN";
    public static final String KEY_UID = "UID";
    public static final String KEY_PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
    public static final String KEY_WELCOME_PAGE_SHOW = "WELCOME_PAGE_SHOW_YES";
    public MySharePreference(Context context){
        mSharePreference = context.getSharedPreferences("CommonConfig", Context.MODE_PRIVATE);
    }

    public void setString(String key, String value){

        // Null keys or values are ignored rather than stored; commit writes synchronously before
        // returning.
        if (key!=null && value!=null){
            mSharePreference.edit().putString(key,value).commit();
        }


    }

    public String getString(String key){

        // Missing keys read as an empty string, never null.
        return mSharePreference.getString(key, "");

    }
}
