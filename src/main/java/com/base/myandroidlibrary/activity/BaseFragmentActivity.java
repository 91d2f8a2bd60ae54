/*
 * FragmentActivity base class with the same setup as BaseActivity, except that it does not
 * register with ActivityCollertor. onCreate reads the rebuild flag, then runs layout, toolbar,
 * wait view and onInitWork in that order. httpRequestStart marks a request as active and shows the
 * wait view. success and fail both end the request through beforeResponseWork before subclass or
 * error handling, and fail also logs the message. By default the toolbar's right image opens an
 * activity named MainActivity under the app package, found by class name.
 */
package com.base.myandroidlibrary.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.Logger;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.MyToolbar;
import com.base.myandroidlibrary.view.OnChildClickListener;
import com.base.myandroidlibrary.view.SimpleHorizontalProgressbar;

/**
 * FragmentActivity基类
 * <br>具体子类,在重写onCreate()时，<b>必须</b>调用super.onCreate(savedInstanceState);
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements BaseResponse {

    /**
     * Bundle key for mRequesting; its text is built from BaseActivity's class name, so both base
     * classes use the same key string.
     */
    private String KEY_REQUEST = BaseActivity.class.getName() + ".Request";

    protected Resources mRes;

    /**
     * Null when no view matches getWaitViewId(); each use checks for that.
     */
    private View mWaitView;

    /**
     * 标题栏
     */
    protected MyToolbar myToolbar;

    /**
     * 判断当前Activity是否被重建
     */
    protected boolean mRebuild;
    /**
     * 当前是否正在请求(true正在请求,false无请求)
     */
    protected boolean mRequesting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity = ", getClass().getName());
        mRes = getResources();
        // A non-null Bundle means the activity is being recreated, so the saved request flag is
        // read back.
        mRebuild = savedInstanceState != null;
        if (mRebuild) {
            mRequesting = savedInstanceState.getBoolean(KEY_REQUEST);
        }
        // Runs before the toolbar and wait view lookups, which search the views it inflates.
        onInitLayout();
        // 初始化标题栏
        onInitToolbar();

        onInitWaitView();
        onInitWork(savedInstanceState);
    }

    /**
     * 初始化布局
     */
    protected abstract void onInitLayout();

    protected void onInitToolbar() {
        int toolbarId = getToolbarId();
        // An id of 0 skips the toolbar; otherwise the view must exist, because its listener is set
        // with no null check.
        if (toolbarId != 0) {
            myToolbar = findViewById(toolbarId);
            myToolbar.setOnChildViewClickListener(new OnChildClickListener() {
                @Override
                public void onClick(View parent, View child, int buttonType) {
                    // Maps the button type to one hook; any other type is ignored.
                    if (buttonType == MyToolbar.BUTTON_BACK) {
                        onClickListenerLeftText();
                    } else if (buttonType == MyToolbar.BUTTON_MID_TITLE) {
                        onClickListenerMiddleText();
                    } else if (buttonType == MyToolbar.BUTTON_RIGHT_TEXT) {
                        onClickListenerRightText();
                    } else if (buttonType == MyToolbar.BUTTON_RIGHT_IMAGE) {
                        onClickListenerRightImage();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the toolbar back button share one hook.
        onClickListenerLeftText();
    }

    /**
     * Protected here, so a subclass can find the wait view another way or skip it.
     */
    protected void onInitWaitView() {
        mWaitView = findViewById(getWaitViewId());
    }

    /**
     * 初始化其它控件和内容
     */
    protected void onInitWork(Bundle savedInstanceState) {
    }

    /**
     * 获取标题栏Id
     */
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    /**
     * 回退键点击响应
     */
    protected void onClickListenerLeftText() {
        // 按返回键直接finish当前activity
        finish();
    }

    /**
     * 标题栏中间项点击响应
     */
    protected void onClickListenerMiddleText() {
    }

    /**
     * 标题栏右侧响应
     */
    protected void onClickListenerRightText() {
    }

    /**
     * 标题栏右侧图标响应
     */
    protected void onClickListenerRightImage() {
        // With an app package "a.b.c" this gives "a.b.c.activity.MainActivity"; getPackageName
        // returns the application package, not the package this class is in.
        String rClassName = getPackageName() + ".activity.MainActivity";
        try {

            // Looked up by name at run time, so this base class needs no compile-time reference to
            // the app's MainActivity; if it is absent, the trace is printed and nothing opens.
            Class<?> cls = Class.forName(rClassName);

            Intent intent = new Intent(this, cls);
            // If MainActivity is already running in the task, every activity above it is closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected int getWaitViewId() {
        return R.id.wait_view;
    }

    /**
     * http请求前，启动等待界面
     *
     * @param rd
     * @param showWaitView 是否显示等待界面
     */
    protected void httpRequestStart(BaseRequest rd, boolean showWaitView) {
        // Set even when no wait view is shown, so canRequest returns false either way.
        mRequesting = true;
        if (showWaitView && mWaitView != null) {
            // A progress bar is shown and steps by itself; other views are only made visible.
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                mWaitView.setVisibility(View.VISIBLE);
                ((SimpleHorizontalProgressbar) mWaitView)
                        .startAutoStep(null);
            } else {
                mWaitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * http请求前，启动等待界面
     */
    protected void httpRequestStart(boolean showWaitView) {
        // Overload for callers that have no request object.
        mRequesting = true;
        if (showWaitView && mWaitView != null) {
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                mWaitView.setVisibility(View.VISIBLE);
                ((SimpleHorizontalProgressbar) mWaitView)
                        .startAutoStep(null);
            } else {
                mWaitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * http请求前，启动等待界面
     *
     * @param rd
     */
    protected void httpRequestStart(BaseRequest rd) {
        // Shows the wait view by default.
        httpRequestStart(rd, true);
    }

    /**
     * 请求完成处理
     */
    protected final void beforeResponseWork() {
        mRequesting = false;
        // A progress bar finishes its steps; other views become INVISIBLE and keep their space.
        if (mWaitView != null) {
            if (mWaitView instanceof SimpleHorizontalProgressbar) {
                ((SimpleHorizontalProgressbar) mWaitView).stepFinish();
            } else {

                mWaitView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 请求成功后响应
     *
     * @param request
     * @param result
     */
    protected void onResponseWork(BaseRequest request, String result) {
    }

    /**
     * 可以请求数据
     */
    public boolean canRequest() {
        // False from httpRequestStart until success() or fail() calls beforeResponseWork.
        return !mRequesting;
    }

    @Override
    public void success(BaseRequest request, String result) {
        // Clears the request state before onResponseWork, so it can start another request.
        beforeResponseWork();
        onResponseWork(request, result);
    }

    @Override
    public void fail(String errorMsg) {
        // Ends the request like success() does, then shows the message and logs it.
        beforeResponseWork();
        // Toasts the message, then logs it under the httpRequestError tag.
        ToastUtil.shortShow(this, errorMsg);
        Logger.d("httpRequestError",errorMsg);
    }

}
