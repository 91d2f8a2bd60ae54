/*
 * Shows one web page in a WebView under a toolbar title. When a news id is present, it also offers
 * a bottom sheet for sharing the page to WeChat and for adding the news item to, or removing it
 * from, the user's collection on the server. onInitLayout builds the views and configures the
 * WebView. onInitWork then reads the URL, title, news id and collect flag from saved state or the
 * launching Intent and loads the page. Dialog clicks go to mOnItemClickListener, which shares the
 * page or sends a collection request. onResponseWork matches each reply by request type and
 * updates mIsCollect.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.SimpleHorizontalProgressbar;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.CollectAddRequestData;
import com.torvatix.topstockrights.net.requestData.CollectDeleteRequestData;
import com.torvatix.topstockrights.net.requestHttp.CollectAddRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.DeleteCollectRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.utils.ShareUtil;
import com.torvatix.topstockrights.view.BottomShareDialog2;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {
    /**
     * Keys used both for Intent extras and for saved instance state; prefixing them with the class
     * name keeps them apart from other extras. All four values are read and written as strings.
     */
    public final static String KEY_URL=WebViewActivity.class.getName()+".Url";
    public final static String KEY_TITLE=WebViewActivity.class.getName()+".TitleResId";
    public final static String KEY_NEWS_ID=WebViewActivity.class.getName()+".newsId";
    public final static String KEY_IS_COLLECT=WebViewActivity.class.getName()+".isCollect";
    /**
     * Tags put on outgoing collection requests; onResponseWork compares request.getRequestType()
     * against them to tell the add reply from the cancel reply.
     */
    private final int REQ_ADD_COLLECTION=1;
    private final int REQ_CANCEL_COLLECTION =2;
    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private String mNewsId;
    /**
     * Only a value equal to GlobalConst.CollectionType.COLLECTION counts as collected, so null or
     * any other value makes the dialog's collection item send an add request.
     */
    private String mIsCollect;
    private SimpleHorizontalProgressbar mHorizontalProgressbar;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_webview);
        mWebView=findViewById(R.id.web_view);
        mHorizontalProgressbar=findViewById(R.id.horizontal_pbr);
        initWebView(mWebView);
        // Stays hidden until onInitWork finds a news id, so pages opened without one never offer
        // sharing or collecting.
        mivImage = findViewById(R.id.iv_share_more);
        mivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every click and kept in the dialog field, where the
                // share callbacks and onResponseWork dismiss it. It is labelled from the current
                // mIsCollect.
                dialog = new BottomShareDialog2(WebViewActivity.this, mOnItemClickListener);
                dialog.setCollectButton(mIsCollect);
                dialog.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Runs only when canRequest() allows it. The request object is handed this activity, and its
     * reply comes back through onResponseWork tagged REQ_CANCEL_COLLECTION.
     */
    private void requestDeleteCollection() {
        if (canRequest()) {
            CollectDeleteRequestData rd = new CollectDeleteRequestData();
            rd.setMain_id(mNewsId);
            rd.setRequestType(REQ_CANCEL_COLLECTION);
            new DeleteCollectRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }

    private void requestAddCollection() {
        // Does nothing without a news id. Otherwise it sends a NEWS-type collection for mNewsId,
        // and the reply is handled in onResponseWork under REQ_ADD_COLLECTION.
        if(canRequest() && mNewsId !=null){
            CollectAddRequestData rd=new CollectAddRequestData();
            rd.setCollectCid(GlobalData.CollectType.NEWS);
            rd.setCollectId(mNewsId);
            rd.setRequestType(REQ_ADD_COLLECTION);
            new CollectAddRequestHttp(rd,this);
            httpRequestStart(true);
        }
    }

    /**
     * Shares the current page URL to WeChat friends as a webpage card with the launcher icon as
     * its image. The listener here only logs, so unlike shareWebpager it shows no toast and leaves
     * the dialog open.
     */
    private void shareWeChatPlatform(){
        if(mNewsId !=null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageData(logo);
            sp.setText("分享");
            String share_url = mUrl;
            Log.i("appdebug", "share video url: " + share_url);
            sp.setUrl(share_url);
            Platform friend = ShareSDK.getPlatform(Wechat.NAME);
            friend.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    Log.i("appdebug", "onComplete");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    Log.i("appdebug", "onError " + throwable);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    Log.i("appdebug", "onCancel");
                }
            });
            friend.share(sp);
        }
    }
    /**
     * The two share items are checked in one if/else-if chain and the collection item in a
     * separate if. The collection item toggles according to mIsCollect, deleting when collected
     * and adding otherwise.
     */
    View.OnClickListener mOnItemClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id=v.getId();
            if(id==R.id.ll_we_chat_friend){
                shareWeChatPlatform();
            }else if(id==R.id.ll_friend_area) {
                shareWebpager();
            }
            if(id==R.id.ll_message){
                if(GlobalConst.CollectionType.COLLECTION.equals(mIsCollect)){
                    requestDeleteCollection();
                }else {
                    requestAddCollection();
                }
            }

        }
    };

    /**
     * Used only by shareWebpager. Every outcome dismisses the dialog if one has been created.
     * Completion and cancel show a toast, while an error closes the dialog silently.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            ToastUtil.shortShow(WebViewActivity.this, "分享完成");
            if (dialog != null){
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (dialog != null){
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.shortShow(WebViewActivity.this, "分享取消");
            if (dialog != null){
                dialog.dismiss();
            }
        }
    };
    /**
     * Null until the share button is first clicked; each later click replaces it with a new
     * dialog.
     */
    BottomShareDialog2 dialog;
    /**
     * Hands a fixed title and description, together with the current page URL, to ShareUtil, with
     * platformActionListener receiving the result.
     */
    public void shareWebpager(){

        String title = "分享";
        String describe = "文章分享";
        ShareUtil.shareWebpager(title,describe,mUrl,platformActionListener);
    }
    ImageView mivImage;

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        if(savedInstanceState!=null){
            mUrl =savedInstanceState.getString(KEY_URL);
            mTitle=savedInstanceState.getString(KEY_TITLE);
            mNewsId=savedInstanceState.getString(KEY_NEWS_ID);
            mIsCollect=savedInstanceState.getString(KEY_IS_COLLECT);
        }else{
            Intent intent=getIntent();
            mUrl =intent.getStringExtra(KEY_URL);
            mTitle=intent.getStringExtra(KEY_TITLE);
            mNewsId=intent.getStringExtra(KEY_NEWS_ID);
            mIsCollect=intent.getStringExtra(KEY_IS_COLLECT);
        }
        myToolbar.setLeftText(mTitle);
        // The WebView is made visible and loaded only when StrUtil.isNull rejects the URL;
        // otherwise it keeps its layout visibility and loads nothing.
        if(!StrUtil.isNull(mUrl)) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mUrl);
        }
        if (mNewsId != null) {
            mivImage.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_share_word).setVisibility(View.VISIBLE);
        }
    }
    private void initWebView(WebView webView) {
        WebSettings webSettings=webView.getSettings();
        // JavaScript is needed for the page to call the AndroidClient methods registered below
        // under the name "cube".
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.addJavascriptInterface(new AndroidClient(),"cube");
        webSettings.setUseWideViewPort(true);

        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        // If the default user agent lacks "chrome" in any case, it is replaced with the fixed
        // string below. Otherwise it is kept, with "Android" changed to lowercase "android".
        String ua=webSettings.getUserAgentString();
        int pos=ua.toLowerCase().indexOf("chrome");
        if(pos<0){
            String newUA = "Mozilla/5.0 (Linux; android 5.0; en_us; HUAWEI RIO-TL00 Build/HUAWEIRIO-TL100) AppleWebKit/537.36 (KHTML,like Gecko) Version/4.0 Chrome/37.0.0.0 Mobile";
            webSettings.setUserAgentString(newUA);
        }else{
            webSettings.setUserAgentString(ua.replace("Android","android"));
        }
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Below that it is reshown if hidden and set to the value,
                // so a later load at 30 shows the bar again at 30.
                if(newProgress==100){
                    mHorizontalProgressbar.setVisibility(View.INVISIBLE);
                }else {
                    if(View.INVISIBLE==mHorizontalProgressbar.getVisibility()){
                        mHorizontalProgressbar.setVisibility(View.VISIBLE);
                    }
                    mHorizontalProgressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, mUrl);
        outState.putString(KEY_TITLE,mTitle);
        outState.putString(KEY_NEWS_ID,mNewsId);
        outState.putString(KEY_IS_COLLECT,mIsCollect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish=false;
        // The back key first steps back through WebView history and reports the key as handled.
        // Only when there is no history does the base class get the key.
        if(keyCode==KeyEvent.KEYCODE_BACK&& mWebView.canGoBack()){
            mWebView.goBack();
            isFinish=true;
        }else{
            isFinish=super.onKeyDown(keyCode,event);
        }
        return isFinish;
    }
    @Override
    protected void onResponseWork(BaseRequest request, String data) {
        super.onResponseWork(request, data);
        int requestType=request.getRequestType();
        if (requestType==REQ_ADD_COLLECTION){
            BaseRespParser rp=new BaseRespParser();
            if(rp.parse(this,data)){
                ToastUtil.shortShow(this, rp.getResultMsg());
                mIsCollect=GlobalConst.CollectionType.COLLECTION;
                dialog.dismiss();
            }
        }else if (requestType==REQ_CANCEL_COLLECTION){
            BaseRespParser rp=new BaseRespParser();
            if(rp.parse(this,data)){
                mIsCollect=GlobalConst.CollectionType.COLLECTION_CANCEL;
                dialog.setCollectButton(mIsCollect);
                ToastUtil.shortShow(this,"取消收藏成功");
                dialog.dismiss();
            }
        }
    }

    /**
     * Exposed to page scripts as the object "cube". Both methods open MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing MainActivity in the
     * task, including this one.
     */
    public class AndroidClient{
        @JavascriptInterface
        public void popToHomePage(){
            Intent intent = new Intent(WebViewActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
        @JavascriptInterface
        public void turnBackHomePage(){
            Intent intent = new Intent(WebViewActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
