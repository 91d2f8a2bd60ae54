/*
 * Shows one product's detail page in a WebView and lets the user collect or uncollect it, open
 * customer service, compare products, book an appointment and share the page. onInitWork reads the
 * intent extras, sends the detail request and loads the URL. onResponseWork dispatches each reply
 * by the request type stored in its request data, and every successful reply ends in
 * updateCollectionIcon. collectionState is the shared flag: the detail reply fills it from the
 * server, add and cancel replies overwrite it locally, and the collect button reads it to choose
 * between adding and deleting. The share dialog is kept in a field so the share callbacks can
 * dismiss it and the WeChat share can read its card option.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.MyToolbar;
import com.base.myandroidlibrary.view.SimpleHorizontalProgressbar;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.net.requestData.CollectAddRequestData;
import com.torvatix.topstockrights.net.requestData.CollectDeleteRequestData;
import com.torvatix.topstockrights.net.requestData.ProductDetailRequestData;
import com.torvatix.topstockrights.net.requestHttp.CollectAddRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.DeleteCollectRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.ProductDetailRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.ProductDetailRespParser;
import com.torvatix.topstockrights.utils.ShareUtil;
import com.torvatix.topstockrights.view.BottomShareDialog;

import java.util.HashMap;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 产品信息
     */
    public static final String KEY_PRODUCT_INFO = ProductDetailActivity.class.getName() + ".productInfo";
    /**
     * 产品ID
     */
    public static final String KEY_GOODS_ID = ProductDetailActivity.class.getName() + ".goodsId";
    /**
     * 收藏类型
     */
    public final static String KEY_COLLECTION_TYPE = ProductDetailActivity.class.getName() + ".collectType";
    /**
     * URL loaded into the WebView and reused as the shared link; when it is absent nothing is
     * loaded and the WebView keeps its layout visibility.
     */
    public final static String KEY_URL = ProductDetailActivity.class.getName() + ".url";
    /**
     * Toolbar text, also forwarded to the appointment screen.
     */
    public static final String KEY_TITLE = ProductDetailActivity.class.getName() + ".title";

    /**
     * Request type tags; onResponseWork matches a reply's type against these to pick a parser, so
     * each must stay distinct within this activity.
     */
    private final int REQ_ADD_COLLECTION = 1;
    private final int REQ_PRODUCT_DETAIL = 2;
    private final int REQ_CANCEL_COLLECTION = 3;
    private TextView mtvConsult, mtvOrder, mtvCollect, mtvShare;
    private WebView mWebView;
    private String mUrl, mTitle;
    private MyToolbar myToolbar;
    private ImageView ivCompare;
    private TextView tvCompare;

    /**
     * 当前进度条加载的horizontal progress bar
     */
    private SimpleHorizontalProgressbar mHorizontalProgressbar;

    /**
     * Set only when the caller passes a parcelled product; collecting and uncollecting work only
     * in that case, while the detail request and compare fall back to goodsId.
     */
    private ProductInfo mProductInfo;
    private String goodsId;
    /**
     * Sent as the collection category when adding a collection.
     */
    private String mCollectType;
    /**
     * 收藏状态：1:已收藏 0:未收藏
     */
    private String collectionState;

    @Override
    protected void onInitLayout() {
        // initWebView runs right after the WebView is found, so its settings and clients are in
        // place before any URL is loaded into it.
        setContentView(R.layout.activity_product_detail);
        mWebView = findViewById(R.id.web_view);
        mHorizontalProgressbar = findViewById(R.id.horizontal_pbr);
        initWebView(mWebView);
        mtvConsult = findViewById(R.id.tv_consult);
        mtvCollect = findViewById(R.id.tv_collect);
        mtvShare = findViewById(R.id.tv_share);
        mtvOrder = findViewById(R.id.tv_order);
        myToolbar = findViewById(R.id.toolbar);
        ivCompare = findViewById(R.id.iv_compare);
        ivCompare.setOnClickListener(this);
        tvCompare = findViewById(R.id.tv_compare);
        tvCompare.setOnClickListener(this);
        mtvConsult.setOnClickListener(this);
        mtvCollect.setOnClickListener(this);
        mtvShare.setOnClickListener(this);
        mtvOrder.setOnClickListener(this);
    }

    /**
     * Extras are read and the detail request is sent on every creation, recreation included. The
     * page is loaded only when a URL is set.
     */
    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        Intent intent = getIntent();
        mProductInfo = intent.getParcelableExtra(KEY_PRODUCT_INFO);
        goodsId = intent.getStringExtra(KEY_GOODS_ID);
        mCollectType = intent.getStringExtra(KEY_COLLECTION_TYPE);
        mUrl = intent.getStringExtra(KEY_URL);
        mTitle = intent.getStringExtra(KEY_TITLE);
        // A missing title leaves the toolbar's left text as the layout set it.
        if(mTitle != null){
            myToolbar.setLeftText(mTitle);
        }
        // 产品信息请求
        requestProductDetail();
        if(!StrUtil.isNull(mUrl)){
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        // The type is the REQ_* value set on the request data before sending, so each branch knows
        // which parser fits the body.
        int type = request.getRequestType();
        if(type == REQ_ADD_COLLECTION){
            BaseRespParser rp = new BaseRespParser();
            if(rp.parse(this, result)){
                // After a successful add the state is set locally instead of re-fetching the
                // detail, so the icon flips at once.
                collectionState = GlobalConst.CollectionType.COLLECTION;
                updateCollectionIcon(collectionState);
                ToastUtil.shortShow(this, rp.getResultMsg());
            }
        }else if(type == REQ_PRODUCT_DETAIL){
            ProductDetailRespParser rp = new ProductDetailRespParser();
            if(rp.parse(this, result)){
                // The server's collect_state replaces whatever local state was held, including the
                // initial null.
                collectionState = rp.getCollect_state();
                updateCollectionIcon(collectionState);
            }
        }else if(type == REQ_CANCEL_COLLECTION){
            BaseRespParser rp = new BaseRespParser();
            if(rp.parse(this, result)){
                collectionState = GlobalConst.CollectionType.COLLECTION_CANCEL;
                updateCollectionIcon(collectionState);
                ToastUtil.shortShow(this, rp.getResultMsg());
            }
        }
    }

    private void updateCollectionIcon(String collectionState) {
        // Starts from the collected icon and swaps to the uncollected one for any other value, so
        // null or an unknown string shows as not collected.
        Drawable top = getResources().getDrawable(R.mipmap.collection);
        if(! GlobalConst.CollectionType.COLLECTION.equals(collectionState)){
            top = getResources().getDrawable(R.mipmap.collection_cancel);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; without this the icon would not appear.
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mtvCollect.setCompoundDrawables(null, top, null, null);
    }

    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, HTTP content inside HTTPS pages is allowed in compatibility
            // mode; earlier versions keep their default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The user agent is rewritten: a default without "chrome" (checked case-insensitively) is
        // replaced by a fixed mobile Chrome string, otherwise only the "Android" token is
        // lowercased.
        String uastr = settings.getUserAgentString();
        int pos = uastr.toLowerCase().indexOf("chrome");
        if (pos < 0) {
            settings.setUserAgentString("Mozilla/5.0 (Linux; android 5.0; en_us; HUAWEI RIO-TL00 Build/HUAWEIRIO-TL100) AppleWebKit/537.36 (KHTML,like Gecko) Version/4.0 Chrome/37.0.0.0 Mobile");
        } else {
            settings.setUserAgentString(uastr.replace("Android", "android"));
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView; returning true tells the
                // WebView the URL was handled, so no external browser is opened.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears on the next progress below 100; for example,
                // a later link reporting 10 makes it visible again at 10.
                if (newProgress == 100) {
                    mHorizontalProgressbar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == mHorizontalProgressbar.getVisibility()) {
                        mHorizontalProgressbar.setVisibility(View.VISIBLE);
                    }
                    mHorizontalProgressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void requestAddCollection() {
        // Called only from the collect button after it has checked mProductInfo, which supplies
        // the collected id.
        if(canRequest()){
            CollectAddRequestData rd = new CollectAddRequestData();
            rd.setCollectCid(mCollectType);
            rd.setCollectId(mProductInfo.getProductId());
            rd.setRequestType(REQ_ADD_COLLECTION);
            new CollectAddRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }

    private void requestProductDetail(){
        if(canRequest()){
            ProductDetailRequestData rd = new ProductDetailRequestData();
            rd.setUid(GlobalData.sUserId);
            // The parcelled product's id wins over the goodsId extra when both are given; the
            // reply's collect_state is read in onResponseWork.
            if(mProductInfo != null){
                rd.setGoods_id(mProductInfo.getProductId());
            }else{
                rd.setGoods_id(goodsId);
            }
            rd.setRequestType(REQ_PRODUCT_DETAIL);
            new ProductDetailRequestHttp(rd, this);
            httpRequestStart(false);
        }
    }

    private void requestDeleteCollection(){
        if(canRequest()){
            CollectDeleteRequestData rd = new CollectDeleteRequestData();
            // Without a parcelled product the main id is left unset on the request.
            if(mProductInfo != null){
                rd.setMain_id(mProductInfo.getProductId());
            }
            rd.setRequestType(REQ_CANCEL_COLLECTION);
            new DeleteCollectRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }

    /**
     * Opens the generic web screen on the customer-service URL held in GlobalData.
     */
    private void goClientServicePage() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_TITLE, getResources().getString(R.string.act_client_service));
        intent.putExtra(WebViewActivity.KEY_URL, GlobalData.sClientServiceUrl);
        startActivity(intent);
    }

    /**
     * Callbacks for the friend-area share; every outcome closes the share dialog if one was
     * opened, and only completion and cancel show a toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.shortShow(ProductDetailActivity.this, "分享完成");
            if(dialog != null){
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if(dialog != null){
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.shortShow(ProductDetailActivity.this, "分享取消");
            if(dialog != null){
                dialog.dismiss();
            }
        }
    };

    /**
     * Created anew on each share-button tap and null until the first tap, which is why the
     * callbacks and shareWeChatPlatform check it.
     */
    BottomShareDialog dialog;
    /**
     * Shares mUrl as a web page through ShareUtil with fixed title and text; the outcome goes to
     * platformActionListener.
     */
    public void shareWebPager(){
        String title = "分享";
        String text = "产品";
        ShareUtil.shareWebpager(title, text, mUrl, platformActionListener);
    }

    /**
     * Builds a web-page share with the launcher icon as image and sends it through ShareSDK's
     * WeChat platform; its listener only logs, so this path does not dismiss the dialog.
     */
    private void shareWeChatPlatform(){
        Platform.ShareParams sp = new Platform.ShareParams();
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(logo);
        sp.setText("分享");
        String url = mUrl;
        // When the dialog's card option is selected, the user id is appended as an extra query
        // parameter, e.g. a URL ending in ?id=5 becomes ...?id=5&uid= followed by the user id.
        if(dialog != null && dialog.isSelectCard()){
            url += "&uid=" + GlobalData.sUserId;
        }
        Log.i("dev", "share url: " + url);
        sp.setUrl(url);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("dev", "onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("dev", "onError " + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("dev", "onCancel");
            }
        });
        weChat.share(sp);
    }

    /**
     * Handles taps inside the share dialog: the WeChat friend item shares directly to WeChat, the
     * friend-area item goes through shareWebPager, and other items do nothing.
     */
    View.OnClickListener mOnItemClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.ll_we_chat_friend){//分享到微信好友
                shareWeChatPlatform();
            }else if(id == R.id.ll_friend_area){//分享到朋友圈
                shareWebPager();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_consult:
                goClientServicePage();
                break;
            case R.id.iv_compare:
            case R.id.tv_compare:
                //产品对比
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.KEY_TITLE, "产品对比");
                // Compares the parcelled product when present, else the goodsId extra; e.g. user 7
                // and goods 42 give the compare base URL followed by ?uid=7&goods_id=42.
                String compareGoodsId = mProductInfo != null ? mProductInfo.getProductId() : goodsId;
                String url = GlobalData.sProductCompareServerUrl + "?uid="+ GlobalData.sUserId + "&goods_id=" + compareGoodsId;
                Log.i("dev", "product compare url : " + url);
                intent.putExtra(WebViewActivity.KEY_URL, url);
                startActivity(intent);
                break;
            case R.id.tv_collect:
                // 产品收藏
                if(mProductInfo != null){
                    if(GlobalConst.CollectionType.COLLECTION.equals(collectionState)){//如果已收藏
                        requestDeleteCollection();
                    }else{
                        requestAddCollection();
                    }
                }
                break;
            case R.id.tv_share:
                // A new dialog replaces the field on each tap, so the share callbacks always
                // dismiss the latest one.
                dialog = new BottomShareDialog(this, mOnItemClickListener);
                dialog.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_order:
                // Only the title is passed on to the appointment screen.
                Intent intentOrder = new Intent(this, AppointmentActivity.class);
                intentOrder.putExtra(AppointmentActivity.KEY_TITLE, mTitle);
                startActivity(intentOrder);
                break;
            default:
                break;
        }
    }
}
