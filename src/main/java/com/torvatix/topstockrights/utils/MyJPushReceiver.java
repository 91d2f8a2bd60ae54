/*
 * Receives JPush broadcasts and reacts according to the action. A registration broadcast stores
 * the device's registration id in GlobalData.sRegistrationId. A custom message is shown as a
 * system notification whose tap opens MainActivity, unless the user turned pushes off by storing 0
 * under KEY_PUSH_NOTIFICATION. Opening a JPush notification also starts MainActivity. The action
 * is tested by two separate if-chains, so a custom message passes through both, and a registration
 * broadcast also reaches the second chain's final branch and is logged as unhandled.
 */
package com.torvatix.topstockrights.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 类描述：自定义JPush RECEIVER
 *
 */

public class MyJPushReceiver extends BroadcastReceiver {
    private static String TAG = "appdebug";

    @Override
    public void onReceive(Context context, Intent intent) {
        // For custom messages, the text and extras are read from this bundle; the registration
        // branch reads the intent directly.
        Bundle bundle = intent.getExtras();

        Log.d(TAG, "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            String registrationId = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            GlobalData.sRegistrationId = registrationId;
            Log.d(TAG, "onReceive ACTION_REGISTRATION_ID " + registrationId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            System.out.println("收到了自定义消息@@消息内容是:" + msg);
            // 自定义消息不会展示在通知栏，完全要开发者写代码去处理
            System.out.println("收到了自定义消息@@消息extra是:" + extra);
            // Collects the message type, its content and today's date; the map stays local to this
            // branch.
            Map<String, Object> pushDetail = new HashMap<String, Object>();

            try {

                // extra must be a JSON object with a type field; if it is not, the type entry is
                // left out and the rest of the branch continues.
                JSONObject obj = new JSONObject(extra);
                String type = obj.getString("type");
                pushDetail.put("type", type);

            } catch (JSONException e) {

            }

            pushDetail.put("content", msg);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(c.getTime());
            pushDetail.put("date", time);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
                .equals(intent.getAction())) {
            System.out.println("收到了通知");
            // 在这里可以做些统计，或者做些其他工作

        }

        if (JPushInterface.ACTION_NOTIFICATION_OPENED
                .equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");

            // 在这里可以自己写代码去定义用户点击后的行为

            Intent i = new Intent(context, MainActivity.class);
            // A receiver has no activity task of its own, so starting an activity from here needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置任务栈
            context.startActivity(i);
            // 打开自定义的Activity

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
                .equals(intent.getAction())) {
            Log.d(TAG, "收到通知 " + intent.getAction());

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED
                .equals(intent.getAction())) {
            MySharePreference pref = new MySharePreference(context);
            // A missing preference reads as an empty string, so pushes are shown by default; only
            // the exact value 0 suppresses them.
            String status = pref.getString(MySharePreference.KEY_PUSH_NOTIFICATION);
            if ("0".equals(status)) {
                //"接收推送"的项被设置为"0"，不通知。
                Log.i(TAG, "消息推送已经关闭");

            } else {
                String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // 在系统通知栏发通知
                showPushNotification(context, msg);
                Log.i(TAG, "收到了自定义消息。消息内容是：" + msg);
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Log.i(TAG, "收到了自定义消息。extra是：" + extra);
            }


        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void showPushNotification(final Context context, String content) {


        // 更新通知栏
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_custom_notification);

        // Text over 15 characters is cut to 15 plus an ellipsis, so a 20-character message shows
        // its first 15 characters and then '...'. Null content passes through unchanged.
        views.setTextViewText(R.id.tv_content, content != null && content.length() > 15 ? content.substring(0, 15) + "..." : content);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(views).setContentIntent(getDefaultIntent(context, PendingIntent.FLAG_UPDATE_CURRENT))
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里展示
                .setTicker("")// 在status bar显示的提示
                .setPriority(Notification.PRIORITY_DEFAULT)// 设置该通知优先级
                .setOngoing(false)//默认是false
                .setSmallIcon(R.mipmap.logo);

        Notification notify = mBuilder.build();

        notify.contentView = views;

        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;

        // The id comes from the current time cast to int, so each message gets its own entry
        // instead of replacing the previous one; two messages in the same millisecond would share
        // an id.
        int notifyId = (int) System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(notifyId, notify);


    }

    private PendingIntent getDefaultIntent(Context context, int flags) {

        Intent transferIntent = new Intent(context,
                MainActivity.class);
        // CLEAR_TOP together with NEW_TASK finishes any activities above an existing MainActivity
        // in its task.
        transferIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is a random number from 0 to 99; with FLAG_UPDATE_CURRENT,
        // notifications that draw the same code share one PendingIntent.
        return PendingIntent.getActivity(context,
                (int) (Math.random() * 100), transferIntent, flags);
    }


}
