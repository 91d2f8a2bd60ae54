/*
 * Lets the user exit by pressing back twice: onBackPress counts presses, shows a prompt toast on
 * the first one and returns false, and returns true on every later press until a timer clears the
 * count. The timer waits for the configured span and then posts a message to a Handler, which
 * resets the count on the thread that created this object.
 */
package com.base.myandroidlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 *<b>功能描述：</b>按两次返回键退出</br>
 *              注意：只有第一次提示和第一时间退出才进行计时
 */
public class DoubleBackKeyExitHandler {
    private static final int MSGID_BACK_KEY_PRESS_TIMEOUT = 1;
    private static final int DEFAULT_BACK_KEY_PRESS_TIME_SPAN = 1500;
    private int mPressCount;
    private Context mContext;
    private int mBackKeyPressTimeSpan;
    private String mPromptStr;

    /**
     * Built with the default constructor, so it binds to the Looper of the thread that creates
     * this object; that thread needs a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSGID_BACK_KEY_PRESS_TIMEOUT)
                // 若在设定时间之内没有再次按返回键，退出程序无效，清空退出程序的计数器
                mPressCount = 0;
        }
    };

    private DoubleBackKeyExitHandler(Context context) {
        this(context, "再按一次返回键退出程序");
    }

    /**
     * Chains through the default-prompt constructor, which sets the 1500 ms default span; a span
     * of zero or less keeps that default, so 0 gives 1500 while 3000 gives 3000.
     */
    private DoubleBackKeyExitHandler(Context context, int pressTimespan, String promptStr) {
        this(context);
        if (pressTimespan > 0)
            mBackKeyPressTimeSpan = pressTimespan;
        mPromptStr = promptStr;
    }

    public DoubleBackKeyExitHandler(Context context, int pressTimespan) {
        this(context, pressTimespan, "再按一次返回键退出程序");
    }

    /**
     * @param context
     * @param promptStr
     *            传入提示语句。默认1.5秒
     */
    public DoubleBackKeyExitHandler(Context context, String promptStr) {
        mBackKeyPressTimeSpan = DEFAULT_BACK_KEY_PRESS_TIME_SPAN;
        mContext = context;
        mPromptStr = promptStr;
    }

    public boolean onBackPress() {
        mPressCount++;
        // Only the first press starts a timer, so the window runs from the first press and further
        // presses do not extend it.
        if (mPressCount == 1) {
            ToastUtil.shortShow(mContext, mPromptStr);
            // 在设定时间后发送超时消息，清空计数器
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mHandler.sendEmptyMessage(MSGID_BACK_KEY_PRESS_TIMEOUT);
                    timer.cancel();
                }
            }, mBackKeyPressTimeSpan);
            return false;
        }
        return true;
    }
}
