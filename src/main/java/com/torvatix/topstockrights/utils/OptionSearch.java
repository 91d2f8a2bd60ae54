/*
 * Debounces keywords by posting this Runnable to a Handler on the given Looper and reposting it on
 * every call. The listener therefore sees only the keyword that stood for 500 ms with no newer
 * call.
 */
package com.torvatix.topstockrights.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 搜索输入防抖：输入停止一段时间后，用最后一次的关键字回调
 */
public class OptionSearch implements Runnable {

    private static final long DELAY = 500;

    private Handler mHandler;
    private String mKeyword;
    private IFinishListener mListener;

    public OptionSearch(Looper looper) {
        mHandler = new Handler(looper);
    }

    public void setListener(IFinishListener listener) {
        mListener = listener;
    }

    public void optionSearch(String keyword) {
        mKeyword = keyword;
        // Removing the pending run before posting keeps at most one run queued. For example, calls
        // at 0, 200 and 400 ms fire once, at 900 ms, with the third keyword.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, DELAY);
    }

    @Override
    public void run() {
        if (mListener != null) {
            mListener.getKeyword(mKeyword);
        }
    }

    public interface IFinishListener {
        void getKeyword(String keyword);
    }
}
