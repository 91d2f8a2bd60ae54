/*
 * Shows one hot theme: its picture, its title in the toolbar and the news list for the theme id.
 * onInitWork reads the three extras, loads the image and requests the list by cid. onResponseWork
 * then binds the parsed news to the panel when the reply tagged REQ_HOT_THEME_NEWS_LIST parses.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.view.MyToolbar;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.HotThemeNewsListReqData;
import com.torvatix.topstockrights.net.requestHttp.HotThemeNewsListRequestHttp;
import com.torvatix.topstockrights.net.resultData.HotNewsRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.HotNewsPanel;

public class HotThemeActivity extends BaseActivity {
    public static final int REQ_HOT_THEME_NEWS_LIST = 1;
    /**
     * Extra keys prefixed with the class name. Callers supply the theme id, image URL and title as
     * strings.
     */
    public static final String KEY_CID = HotThemeActivity.class.getName() + ".cid";
    public static final String KEY_THEME_URL = HotThemeActivity.class.getName() + ".themeUrl";
    public static final String KEY_THEME_TITLE = HotThemeActivity.class.getName() + ".themeTitle";
    private String cid;
    private String themeUrl;
    HotNewsPanel hotNewsPanel;
    private ImageView tvThemePic;
    private MyToolbar myToolbar;

    private String mThemeTitle;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_hot_theme);
        hotNewsPanel = findViewById(R.id.panel_hot_news);
        tvThemePic = findViewById(R.id.iv_theme);
        myToolbar = findViewById(R.id.toolbar);
    }

    private void requestHotThemeNewsList() {
        // Nothing is sent while canRequest() is false.
        if (canRequest()) {
            HotThemeNewsListReqData reqData = new HotThemeNewsListReqData();
            reqData.setRequestType(REQ_HOT_THEME_NEWS_LIST);
            // The cid read from the intent, or null if the caller left it out.
            reqData.setCid(cid);
            new HotThemeNewsListRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Extras are read, the image is loaded and the list is requested on every creation.
        Intent intent = getIntent();
        cid = intent.getStringExtra(KEY_CID);
        themeUrl = intent.getStringExtra(KEY_THEME_URL);
        mThemeTitle = intent.getStringExtra(KEY_THEME_TITLE);
        myToolbar.setLeftText(mThemeTitle);
        // Downloads the theme image into the view and passes icon_default_pic as the default
        // picture.
        CommonUtil.downLoadImage(this, themeUrl, tvThemePic, R.mipmap.icon_default_pic);
        requestHotThemeNewsList();
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int requestType = request.getRequestType();
        // Replies with any other request type are left to the base class.
        if (requestType == REQ_HOT_THEME_NEWS_LIST) {
            HotNewsRespParser rp = new HotNewsRespParser();
            // On a failed parse, the panel keeps whatever it showed before.
            if (rp.parse(this, result)) {
                hotNewsPanel.bindData(rp.getNewsInfoList());
            }
        }
    }
}
