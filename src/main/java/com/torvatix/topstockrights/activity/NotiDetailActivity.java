/*
 * Loads one notification by the id passed in KEY_ID, together with the stored user id, and shows
 * its message. It then routes on the reply's cid. Cid "1" or "4" opens WebViewActivity at the news
 * detail URL for the reply's news id, "2" opens AuthenticationActivity, and "3" opens
 * RecommendActivity. The activity finishes after any reply that parses, even when the cid matches
 * none of these.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.NotiDetailRequestData;
import com.torvatix.topstockrights.net.requestHttp.NotiDetailHttp;
import com.torvatix.topstockrights.net.resultData.NotiDetailRespParser;

/**
 * Instructions:信息明细页
 */
public class NotiDetailActivity extends BaseActivity {

    /**
     * This is the extra key for the notification id; NotiCenterActivity sets it when a row is
     * tapped.
     */
    public static final String KEY_ID = NotiDetailActivity.class.getName() + ".id";

    //---- request type -----//
    public static final int REQ_NOTIFICATION_DETAIL = 1;

    private TextView mMessage;
    private TextView mDate;
    private String mNotiId;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_notification_detail);
        mMessage = findViewById(R.id.tv_message);
        mDate = findViewById(R.id.tv_date);
    }

    private void requestNotificationDetail() {
        if (canRequest()) {
            //请求消息详情
            NotiDetailRequestData reqData = new NotiDetailRequestData();
            reqData.setRequestType(REQ_NOTIFICATION_DETAIL);
            reqData.setId(mNotiId);
            // The user id comes from the global GlobalData.sUserId at send time, not from the
            // intent.
            reqData.setUid(GlobalData.sUserId);
            new NotiDetailHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Fetches on every creation, recreation included.
        //Intent传值
        Intent intent = getIntent();
        mNotiId = intent.getStringExtra(KEY_ID);
        requestNotificationDetail();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        int type = request.getRequestType();
        switch (type) {
            case REQ_NOTIFICATION_DETAIL:
                NotiDetailRespParser rp = new NotiDetailRespParser();
                if (rp.parse(this, result)) {
                    mMessage.setText(rp.getMessage());
                    // equals is called on the constant, so a null cid matches no branch instead of
                    // throwing.
                    if ("1".equals(rp.getCid()) || "4".equals(rp.getCid())) {
                        //新闻通知
                        Intent intent = new Intent(this, WebViewActivity.class);
                        // The URL is the prefix followed by the raw news id with no separator; a
                        // prefix P and id 7 give P7.
                        String url = GlobalData.sNewsDetail+ rp.getNews_id();
                        Log.i("NotiDetail", url);
                        intent.putExtra(WebViewActivity.KEY_URL, url);
                        intent.putExtra(WebViewActivity.KEY_NEWS_ID, rp.getNews_id());
                        String title = rp.getTitle();
                        // A title over 12 characters is cut to its first 12 characters plus "...",
                        // so a 20-character title becomes 15 characters. A title of 12 or fewer
                        // passes unchanged, and null stays null.
                        if(title!=null && title.length() > 12)
                            title = title.substring(0, 12) + "...";
                        intent.putExtra(WebViewActivity.KEY_TITLE, title);
                        startActivity(intent);
                    } else if ("2".equals(rp.getCid())) {
                        //订单通知
                        Intent intent = new Intent(this, AuthenticationActivity.class);
                        startActivity(intent);
                    } else if ("3".equals(rp.getCid())) {
                        //产品通知
                        Intent intent = new Intent(this, RecommendActivity.class);
                        startActivity(intent);
                    }
                    // This runs for every reply that parses, including a cid that opens no screen,
                    // so the page closes once its data loads.
                    finish();
                }
                break;
        }
    }
}
