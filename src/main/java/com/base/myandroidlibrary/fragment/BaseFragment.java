/*
 * Base fragment that tracks whether an HTTP request is in flight and drives an optional wait view
 * around it. A subclass calls initWaitView once its views exist, then httpRequestStart before
 * sending; the request layer answers through success or fail, which both run beforeResponseWork
 * first to clear the flag and hide or finish the wait view, then pass to onResponseWork or a
 * toast. The in-flight flag survives recreation through the saved instance state.
 */
package com.base.myandroidlibrary.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.SimpleHorizontalProgressbar;

/**
 * @info :Fragment的基类
 */
public class BaseFragment extends Fragment implements BaseResponse {

    protected boolean mRequesting;
    protected boolean mRebuild;
    protected Resources mRes;
    private   View    mWaitView;

    private String KEY_REQUEST = BaseFragment.class.getName() + ".Request";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity = ", getClass().getName());
        mRes = getResources();
        // A non-null bundle means the fragment is being recreated, so the in-flight flag is
        // restored from what onSaveInstanceState stored.
        mRebuild = (savedInstanceState != null);
        if (mRebuild) {
            mRequesting = savedInstanceState.getBoolean(KEY_REQUEST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //处理服务器返回数据
    protected void onResponseWork(BaseRequest request, String content) {
    }

    // 处理返回数据前的准备工作
    protected final void beforeResponseWork() {
        mRequesting = false;
        if (mWaitView != null) {
            // A SimpleHorizontalProgressbar is finished through its own step call instead of being
            // hidden directly.
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                ((SimpleHorizontalProgressbar) mWaitView).stepFinish();
            } else {
                mWaitView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the in-flight flag even when no wait view is shown; the wait view appears only if
     * initWaitView has found one.
     */
    protected void httpRequestStart(BaseRequest rd, boolean showWaitView) {
        mRequesting = true;
        if (showWaitView && mWaitView != null) {
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                mWaitView.setVisibility(View.VISIBLE);
                ((SimpleHorizontalProgressbar) mWaitView).startAutoStep(null);
            } else {
                mWaitView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void httpRequestStart(boolean showWaitView) {
        httpRequestStart(null, showWaitView);
    }

    protected void httpRequestStart(BaseRequest rd) {
        httpRequestStart(rd, true);
    }

    @Override
    public void success(BaseRequest request, String content) {
        beforeResponseWork();
        onResponseWork(request, content);
    }

    @Override
    public void fail(String errorMsg) {
        beforeResponseWork();
        // The failure message is shown as a short toast on the hosting activity.
        ToastUtil.shortShow(getActivity(), errorMsg);
    }

    public void initWaitView(Context context) {
        // The context must be an Activity, or the cast throws; the ID comes from getWaitViewId,
        // which subclasses may override.
        mWaitView = ((Activity) context).findViewById(getWaitViewId());
    }

    public void initWaitView(View root) {
        mWaitView = root.findViewById(getWaitViewId());
    }

    protected int getWaitViewId() {
        return R.id.wait_view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_REQUEST, mRequesting);
    }

    /**
     * False from httpRequestStart until success() or fail() runs.
     */
    public boolean canRequest() {
        return !mRequesting;
    }
}
