/*
 * Builds the home screen: an image banner carousel, an eight-icon function grid, a horizontal
 * hot-theme strip, a paged hot-news list and a keyword search box with a suggestion overlay.
 * Loading is chained: the banner request is sent from onCreateView, and each response handler in
 * onResponseWork starts the next request (user info, then hot themes, then hot news, then the
 * notification count) before it parses its own result. Every request is tagged with a request-type
 * constant, and onResponseWork switches on that tag. Scrolling the container fades the header in
 * and fetches the next hot-news page at the bottom. Typed text goes through OptionSearch, which
 * calls getKeyword back to request suggestions.
 */
package com.torvatix.topstockrights.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.base.myandroidlibrary.adapter.GeneralPagerAdapter_v4;
import com.base.myandroidlibrary.basedata.BannerInfo;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.Logger;
import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.GridViewForScrollView;
import com.base.myandroidlibrary.view.HorizontalListView;
import com.base.myandroidlibrary.view.ImageListBar;
import com.base.myandroidlibrary.view.ListViewForScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.AppointmentActivity;
import com.torvatix.topstockrights.activity.AuthenticationActivity;
import com.torvatix.topstockrights.activity.CollectionActivity;
import com.torvatix.topstockrights.activity.HotThemeActivity;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.MessageCenterActivity;
import com.torvatix.topstockrights.activity.ProductDetailActivity;
import com.torvatix.topstockrights.activity.RecommendActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.StockManageActivity;
import com.torvatix.topstockrights.activity.StudyActivity;
import com.torvatix.topstockrights.activity.TaskCenterActivity;
import com.torvatix.topstockrights.activity.WebViewActivity;
import com.torvatix.topstockrights.adapter.HotNewsAdapter;
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.metadata.HotThemeInfo;
import com.torvatix.topstockrights.metadata.IconInfo;
import com.torvatix.topstockrights.metadata.KeywordInfo;
import com.torvatix.topstockrights.metadata.NewsInfo;
import com.torvatix.topstockrights.metadata.NotiCountInfo;
import com.torvatix.topstockrights.metadata.UserInfo2;
import com.torvatix.topstockrights.net.requestData.BannerRequestData;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.DeviceRequestData;
import com.torvatix.topstockrights.net.requestData.NoParamRequestData;
import com.torvatix.topstockrights.net.requestData.PageParamRequestData;
import com.torvatix.topstockrights.net.requestData.ProductRequestData;
import com.torvatix.topstockrights.net.requestData.QieDaoRequestData;
import com.torvatix.topstockrights.net.requestData.SearchGoodsRequestData;
import com.torvatix.topstockrights.net.requestHttp.BannerRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.HotNewsRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.HotThemeRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.NotiCountRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.ProductsRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.QieDaoRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.SearchGoodsRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.UserRequestHttp;
import com.torvatix.topstockrights.net.resultData.BannerRespParser;
import com.torvatix.topstockrights.net.resultData.HotNewsRespParser;
import com.torvatix.topstockrights.net.resultData.HotThemeRespParser;
import com.torvatix.topstockrights.net.resultData.NotiCountRespParser;
import com.torvatix.topstockrights.net.resultData.QieDaoRespParser;
import com.torvatix.topstockrights.net.resultData.SearchKeywordResultRespParser;
import com.torvatix.topstockrights.net.resultData.UserRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.utils.OptionSearch;
import com.torvatix.topstockrights.utils.PopWinDownUtil;
import com.torvatix.topstockrights.view.IconButtonView;
import com.torvatix.topstockrights.view.KeywordListView;
import com.torvatix.topstockrights.view.NewsListItemView;
import com.torvatix.topstockrights.view.SmartScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OptionSearch.IFinishListener{
    private ImageListBar mImageBannerAds;
    private HorizontalListView mHsListView;
    /**
     * Overlay that holds the keyword suggestion list. It is shown only when a search returns at
     * least one keyword, and it is hidden on an empty or failed result, when tapped, and in
     * onPause.
     */
    RelativeLayout rlSearchContainer;
    EditText mSearchEditText;
    private TextView mtvSearch;
    private ImageView mivMsg;
    private TextView mtvMsg;
    private GridViewForScrollView mgvIcon;
    ImageView mivInvest;
    LinearLayout mllRole;
    ImageView mivFinancialPlanner;
    private ListViewForScrollView mLvProduct;
    private ArrayList<IconInfo> mIconInfoArrayList;
    private ArrayList<NewsInfo> mNewsInfoArrayList;
    private List<HotNewsInfo> mHotNewsList;
    private IconAdapter mIconAdapter;
    private NewsAdapter mNewsAdapter;
    HotNewsAdapter mAdapter;
    PopWinDownUtil mPopWinDownUtil;

    private RelativeLayout mrlHeader;
    private SmartScrollView msvContainer;
    RelativeLayout rlSearch;

    /** 请求类型 请求类型-首页Banner */
    public static final int REQ_QIE_DAO = 1;
    /**
     * These request-type values are the case labels that onResponseWork switches on, so every
     * constant used with setRequestType in this class must stay distinct. The values in use are 1
     * to 10.
     */
    public static final int REQ_BANNER_HOME = 2;

    public static final int REQ_HOT_NEWS = 4;
    public static final int REQ_NOTIFICATION_COUNT = 5;     // 消息通知数量
    public static final int REQ_SEARCH_KEYWORD = 6;         // 搜索关键字

    /**
     * 当前页
     */
    private String nextPage;
    /**
     * 页数
     */
    private String pageCount;

    private String productNextPage;
    /**
     * Banners currently shown. The click handler uses it to map a carousel position to a banner,
     * and the Glide listener uses it to map an image URL back to a slot, so its indices must match
     * the order passed to the carousel.
     */
    private ArrayList<BannerInfo> mBannerInfoArrayList;
    /**
     * Last parsed notification count. It is also copied into GlobalData.sNotiCountInfo, where
     * other screens can read it.
     */
    private NotiCountInfo mNotiCountInfo;
    KeywordListView mKeywordListView;
    /**
     * Created at the end of onCreateView. Until then the search callbacks see null and ignore the
     * text, because both of them check for null.
     */
    OptionSearch mOptionSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order below matters. Views are looked up and listeners attached before
        // requestHomeBanner starts the load chain, because the response handlers write into
        // mLvProduct, mHsListView, mllRole and mtvMsg.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        initWaitView(root);
        mImageBannerAds = root.findViewById(R.id.ilb_studio);
        mImageBannerAds.setmOnChildClickListener(new GeneralPagerAdapter_v4.OnChildClickListener(){
            @Override
            public void onImageClick(int position) {
                // The position comes from the carousel widget and may exceed the current list, for
                // example while the placeholder slot is shown before any banner has loaded, so
                // out-of-range taps are ignored.
                if (mBannerInfoArrayList != null && position < mBannerInfoArrayList.size()) {
                    BannerInfo bannerInfo = mBannerInfoArrayList.get(position);
                    if (bannerInfo != null) {
                        String bannerType = bannerInfo.getBannertypes();
                        // Dispatches on the banner's type string. Hot-news and hot-theme banners
                        // both open the news detail, and only when a news id is present. A type
                        // that matches no branch does nothing.
                        if (GlobalConst.BannerImageType.HotNews.equals(bannerType)) {
                            if (!StrUtil.isNull(bannerInfo.getNews_id())) {
                                CommonUtil.goNewsDetail(getActivity(), bannerInfo.getNews_id(), bannerInfo.getNews_name());
                            }
                        } else if (GlobalConst.BannerImageType.HotTheme.equals(bannerType)) {
                            if (!StrUtil.isNull(bannerInfo.getNews_id())) {
                                CommonUtil.goNewsDetail(getActivity(), bannerInfo.getNews_id(), bannerInfo.getNews_name());
                            }
                        } else if (GlobalConst.BannerImageType.RoleAuth.equals(bannerType)) {
                            if (!GlobalData.mLogin) {
                                goLoginActivity();
                            } else {
                                // A logged-in user whose role is anything other than UNKNOWN gets
                                // a toast instead of the role selection screen.
                                if (!GlobalConst.RoleType.UNKNOWN.equals(GlobalData.sUserInfo.getUserRole())) {
                                    ToastUtil.shortShow(getActivity(), "您已经认证");
                                } else {
                                    Intent intent = new Intent(getActivity(), RoleSelectActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            }
                        } else if (GlobalConst.BannerImageType.RecommendFriend.equals(bannerType)) {
                            if (!GlobalData.mLogin) {
                                goLoginActivity();
                            } else {
                                Intent intent = new Intent(getActivity(), RecommendActivity.class);
                                getActivity().startActivity(intent);
                            }
                        } else if (GlobalConst.BannerImageType.CustomLink.equals(bannerType)) {
                            // A custom-link banner opens its URL in the in-app web view under a
                            // fixed title, and only if the URL is non-empty.
                            String url = bannerInfo.getUrl();
                            if (!StrUtil.isNull(url)) {
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra(WebViewActivity.KEY_TITLE, "详情");
                                Log.i("debugtag", "banner url : " + url);
                                intent.putExtra(WebViewActivity.KEY_URL, url);
                                startActivity(intent);
                            }
                        } else if (GlobalConst.BannerImageType.TopProduct.equals(bannerType)) {
                            if (!GlobalData.mLogin) {
                                goLoginActivity();
                            } else {
                                // Product details need a role, so a logged-in user whose role is
                                // still UNKNOWN gets the confirmation dialog that leads to role
                                // selection.
                                if (GlobalConst.RoleType.UNKNOWN.equals(GlobalData.sUserInfo.getUserRole())) {
                                    isGoRoleAuthPage();
                                } else {
                                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                                    intent.putExtra(ProductDetailActivity.KEY_COLLECTION_TYPE, GlobalData.CollectType.PRODUCT);
                                    intent.putExtra(ProductDetailActivity.KEY_TITLE, bannerInfo.getGoods_name());
                                    intent.putExtra(ProductDetailActivity.KEY_GOODS_ID, bannerInfo.getGoods_id());
                                    // The detail URL appends the goods id and the current user id
                                    // as query parameters. For example, goods_id 12 and uid 34
                                    // give base + "?goods_id=12&uid=34".
                                    String url = GlobalData.sProductServerUrl + "?goods_id=" +
                                            bannerInfo.getGoods_id() + "&uid=" + GlobalData.sUserId;
                                    Log.i("debugtag", "product detail url ： " +
                                            url);
                                    intent.putExtra(ProductDetailActivity.KEY_URL, url);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
        mgvIcon = root.findViewById(R.id.gv_button);
        mHsListView = root.findViewById(R.id.hs_hot_news_list);
        mLvProduct = root.findViewById(R.id.lv_product);
        mSearchEditText = root.findViewById(R.id.et_search_content);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's search action hides the soft keyboard and hands the
                // trimmed text to OptionSearch at once, instead of waiting for the next text
                // change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mSearchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (mOptionSearch != null) {
                        mOptionSearch.optionSearch(mSearchEditText.getText().toString().trim());
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling of
                // the key still runs.
                return false;
            }
        });
        // Every edit is forwarded to OptionSearch, which calls getKeyword back on the main looper.
        mSearchEditText.addTextChangedListener(mSearchWatch);

        rlSearchContainer = root.findViewById(R.id.rl_search_contain);
        // Tapping anywhere on the suggestion overlay closes it through onClick.
        rlSearchContainer.setOnClickListener(this);

        rlSearch = root.findViewById(R.id.rl_search);
        mivMsg = root.findViewById(R.id.iv_msg);
        mtvSearch = root.findViewById(R.id.tv_search);
        mtvMsg = root.findViewById(R.id.tv_msg);

        mivInvest = root.findViewById(R.id.iv_invest);
        mivInvest.setOnClickListener(this);
        mllRole = root.findViewById(R.id.ll_role);
        mivFinancialPlanner = root.findViewById(R.id.iv_financial_planner);
        mivFinancialPlanner.setOnClickListener(this);

        mrlHeader = root.findViewById(R.id.rl_header);
        msvContainer = root.findViewById(R.id.ssv_container);
        // Scroll handling needs mrlHeader, msvContainer, rlSearch and mSearchEditText, so it is
        // attached only after those views have been found.
        setScrollChangeListener();
        mivMsg.setOnClickListener(this);
        mtvMsg.setOnClickListener(this);

        Point pt = new Point();
        SystemServiceUtil.getScreenWH(getActivity(), pt);
        // Puts the default image in slot 0 so the carousel shows something before the banner
        // response arrives.
        mImageBannerAds.setDrawable(0, getResources().getDrawable(R.mipmap.icon_user_default));
        // Starts with an empty, non-null list so the banner click handler and the Glide listener
        // can iterate before the first response.
        mBannerInfoArrayList = new ArrayList<>();

        mKeywordListView = root.findViewById(R.id.lv_search);
        /** 获取后台数据  */
        requestHomeBanner();
        /** 初始化九宫格按钮图标 */
        initIcon();
        initNews();

        // OptionSearch posts to the main looper, so getKeyword and the network call that follows
        // run on the UI thread.
        mOptionSearch = new OptionSearch(Looper.getMainLooper());
        mOptionSearch.setListener(this);
        return root;
    }

    /**
     * Asks the user to confirm before opening role selection. The positive button starts
     * RoleSelectActivity and the negative button only dismisses the dialog.
     */
    private void isGoRoleAuthPage() {
        Resources res = getActivity().getResources();
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle(res.getString(R.string.dialog_title));
        build.setMessage(res.getString(R.string.dialog_role_auth));
        build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), RoleSelectActivity.class);
                getActivity().startActivity(intent);
            }
        });
        build.setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.show();
    }

    /**
     * 监听滚动
     */
    private void setScrollChangeListener() {
        // On each scroll event the header background is reset to black, and then its alpha is set
        // from the scroll offset, so the header turns opaque as the content moves under it.
        msvContainer.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrollChange(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                // The alpha is scrollY scaled to 0..255 over the header height. With a 200 px
                // header, scrollY 150 gives 191, which is above 180, so the contrasting search
                // background is used; scrollY 100 gives 127 and keeps the normal one. The double
                // arithmetic avoids integer truncation. A zero header height with scrollY 0 yields
                // NaN, which casts to 0.
                int headHeight = mrlHeader.getHeight();
                mrlHeader.setBackgroundColor(getResources().getColor(R.color.black));
                if (scrollY <= headHeight) {
                    int alpha = (int) (255.0 * scrollY / headHeight);
                    if (alpha > 180) {
                        rlSearch.setBackground(getResources().getDrawable(R.drawable.bg_search_opposite));
                        mSearchEditText.setBackgroundColor(getResources().getColor(R.color.light_gray_color));
                    } else {
                        rlSearch.setBackground(getResources().getDrawable(R.drawable.bg_search));
                        mSearchEditText.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    // setAlpha acts on the drawable that setBackgroundColor installed just above.
                    mrlHeader.getBackground().setAlpha(alpha);
                } else {
                    rlSearch.setBackground(getResources().getDrawable(R.drawable.bg_search_opposite));
                    mSearchEditText.setBackgroundColor(getResources().getColor(R.color.light_gray_color));
                    // Once the scroll passes the header height, the header is fully opaque and the
                    // contrasting search style stays.
                    mrlHeader.getBackground().setAlpha(255);
                }
                // Reaching the bottom requests the next hot-news page. While another request is
                // running, canRequest decides whether this one is sent, so repeated scroll events
                // at the bottom may be dropped.
                if (msvContainer.isScrolledToBottom()) {
                    requestHotNewsEx();
                }
            }
        });
    }

    private void initNews() {
    }

    /**
     * 扩展产品列表
     */
    private void requestProductListEx() {
        // Requests a 5-item product page. It uses the shared nextPage counter as the page, and
        // attaches the user id only when one is known.
        if (canRequest()) {
            ProductRequestData rd = new ProductRequestData();
            if (GlobalData.sUserId != null) rd.setUid(GlobalData.sUserId);
            rd.setPageSize("5");
            rd.setPage(nextPage);
            rd.setRequestType(REQ_PRODUCT_LIST_EX);
            new ProductsRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }
    /**
     * Instance-level request types. Their values 3 and 8 must not clash with the public constants
     * above.
     */
    private final int REQ_PRODUCT_LIST = 3;
    private final int REQ_PRODUCT_LIST_EX = 8;
    /**
     * 产品列表
     */
    private void requestProductList() {
        // Same as the extended product request except for its request type, which lets a response
        // handler tell the first load from a later page.
        if (canRequest()) {
            ProductRequestData rd = new ProductRequestData();
            if (GlobalData.sUserId != null)
                rd.setUid(GlobalData.sUserId);
            rd.setPageSize("5");
            rd.setPage(nextPage);
            rd.setRequestType(REQ_PRODUCT_LIST);
            new ProductsRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }

    /**
     * 热点新闻列表
     */
    private void requestHotNews() {
        // First hot-news load. It is sent from the hot-theme response, and its own response starts
        // the notification count request.
        if (canRequest()) {
            PageParamRequestData reqData = new PageParamRequestData();
            reqData.setPage_size(GlobalData.PAGE_SIZE);
            reqData.setPage(nextPage);
            reqData.setRequestType(REQ_HOT_NEWS);
            new HotNewsRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    private final int REQ_HOT_NEWS_EX = 10;
    /**
     * Next-page hot-news load, triggered by scrolling to the bottom. Its response only appends
     * items and does not continue the chain.
     */
    private void requestHotNewsEx() {
        if (canRequest()) {
            PageParamRequestData rd = new PageParamRequestData();
            rd.setPage_size(GlobalData.PAGE_SIZE);
            rd.setPage(nextPage);
            rd.setRequestType(REQ_HOT_NEWS_EX);
            new HotNewsRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }
    
    /**
     * 热点主题列表
     */
    private final int REQ_HOT_THEME = 9;
    /**
     * Hot-theme request without parameters. Its response starts requestHotNews, so this is the
     * step before the news list.
     */
    private void requestHotThemeList() {
        if (canRequest()) {
            NoParamRequestData reqData = new NoParamRequestData();
            reqData.setRequestType(REQ_HOT_THEME);
            new HotThemeRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    /**
     * Fetches the unread notification count only for logged-in users. Otherwise the chain ends
     * after the hot news.
     */
    private void requestNotificationCount() {
        if (GlobalData.mLogin) {
            if (canRequest()) {
                DeviceRequestData reqData = new DeviceRequestData();
                reqData.setRequestType(REQ_NOTIFICATION_COUNT);
                new NotiCountRequestHttp(reqData, this);
                httpRequestStart(true);
            }
        }
    }

    /**
     * 查询关键字
     */
    private void requestSearchKeywords(String keyword) {
        if (canRequest()) {
            // Removes single quotes before the keyword is sent, so "a'b" becomes "ab". A null
            // keyword or one without quotes is passed through unchanged.
            String strippedKeyword = null == keyword || !keyword.contains("'") ? keyword : keyword.replace("'", "");
            SearchGoodsRequestData reqData = new SearchGoodsRequestData();
            reqData.setKeyword(strippedKeyword);
            reqData.setRequestType(REQ_SEARCH_KEYWORD);
            new SearchGoodsRequestHttp(reqData, this);
            // Unlike the other requests here, this one calls httpRequestStart with false.
            httpRequestStart(false);
        }
    }

    /**
     * Only afterTextChanged does work. It sends the trimmed text, so leading or trailing spaces
     * alone still trigger a new search pass.
     */
    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchWord = s.toString().trim();
            if (mOptionSearch != null) {
                mOptionSearch.optionSearch(searchWord);
            }
        }

    };
    /**
     * Callback from OptionSearch. Empty or null keywords send no request.
     */
    @Override
    public void getKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            requestSearchKeywords(keyword);
        }
    }

    /**
     * Builds the eight grid entries, ids 1 to 8. The click handler switches on these ids, not on
     * the grid position, so each id must stay unique and match its case.
     */
    private void initIcon() {
        mIconInfoArrayList = new ArrayList<>();

        // 签到;
        IconInfo info = new IconInfo();
        info.setId(1);
        info.setIcon(R.mipmap.icon_sign_in);
        info.setTitle(R.string.label_sign_in);
        mIconInfoArrayList.add(info);

        // 预约/申购
        info = new IconInfo();
        info.setId(2);
        info.setIcon(R.mipmap.icon_order);
        info.setTitle(R.string.label_order);
        mIconInfoArrayList.add(info);

        // 认证
        info = new IconInfo();
        info.setId(3);
        info.setIcon(R.mipmap.icon_approve);
        info.setTitle(R.string.label_approve);
        mIconInfoArrayList.add(info);

        // 收藏
        info = new IconInfo();
        info.setId(4);
        info.setIcon(R.mipmap.icon_collect);
        info.setTitle(R.string.label_collect);
        mIconInfoArrayList.add(info);

        // 学习
        info = new IconInfo();
        info.setId(5);
        info.setIcon(R.mipmap.icon_study);
        info.setTitle(R.string.label_study);
        mIconInfoArrayList.add(info);

        // 在线客服
        info = new IconInfo();
        info.setId(6);
        info.setIcon(R.mipmap.icon_service);
        info.setTitle(R.string.label_service);
        mIconInfoArrayList.add(info);

        // 做任务
        info = new IconInfo();
        info.setId(7);
        info.setIcon(R.mipmap.icon_task_center);
        info.setTitle(R.string.label_task_center);
        mIconInfoArrayList.add(info);

        // 股权管理
        info = new IconInfo();
        info.setId(8);
        info.setIcon(R.mipmap.icon_steward);
        info.setTitle(R.string.label_steward);
        mIconInfoArrayList.add(info);

        // The adapter is built only after the list is filled, because it is handed the same list
        // object it displays.
        mIconAdapter = new IconAdapter(getActivity());
        mgvIcon.setAdapter(mIconAdapter);
        mgvIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every grid entry requires login. A logged-out user is sent to the login screen
                // whichever icon was tapped.
                if (!GlobalData.mLogin) {
                    goLoginActivity();
                } else {
                    IconInfo iconInfo = mIconInfoArrayList.get(position);
                    Intent intent = null;
                    // Each case either sets an intent, started after the switch, or handles the
                    // tap itself. Sign-in sends a request, and study may show a dialog and return
                    // early. An id without a case leaves intent null and does nothing.
                    switch (iconInfo.getId()) {
                        case 1:
                            // 签到
                            requestQieDao();
                            break;
                        case 2:
                            // 预约申请
                            intent = new Intent(getActivity(), AppointmentActivity.class);
                            break;
                        case 3:
                            // 股权认证
                            intent = new Intent(getActivity(), AuthenticationActivity.class);
                            break;
                        case 4:
                            // 我的收藏
                            intent = new Intent(getActivity(), CollectionActivity.class);
                            break;
                        case 5:
                            // 股权学习
                            UserInfo2 userInfo = GlobalData.sUserInfo;
                            // Study opens when no user info is loaded or when the role is
                            // financial planner or investor. Any other role gets a dialog that
                            // points to role selection.
                            if (null == userInfo ||
                                    GlobalConst.RoleType.FINANCIAL_PLANNER.equals((userInfo.getUserRole())) || GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())) {
                                intent = new Intent(getActivity(), StudyActivity.class);
                            } else {
                                // 提示要进行角色选择
                                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                                build.setTitle(getString(R.string.dialog_title));
                                build.setMessage(getString(R.string.dialog_role_auth_first));
                                build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getActivity(), RoleSelectActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                build.setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                build.show();
                                // Returns so the null intent check below is skipped after the
                                // dialog has been shown.
                                return;
                            }

                            break;
                        case 6:
                            // 在线客服
                            intent = new Intent(getActivity(), WebViewActivity.class);

                            intent.putExtra(WebViewActivity.KEY_TITLE, getResources().getString(R.string.act_client_service));
                            // The customer service page opens in the in-app web view under the
                            // service title.
                            intent.putExtra(WebViewActivity.KEY_URL, "https://cschat-ccs.aliyun.com/h5portal.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
                            break;
                        case 7:
                            // 做任务
                            intent = new Intent(getActivity(), TaskCenterActivity.class);
                            break;
                        case 8:
                            // 股权管理
                            intent = new Intent(getActivity(), StockManageActivity.class);
                            break;
                    }
                    // Only cases that built an intent start an activity. Sign-in and the study
                    // dialog leave it null.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 前往登录界面
     */
    private void goLoginActivity() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Shows the sign-in result dialog. The number from the server fills the format placeholder of
     * label_qd_info, and the detail text closes the dialog.
     */
    private void showQieDaoDialog(String number) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = View.inflate(getActivity(), R.layout.dialog_qiandao, null);
        dialog.setView(dialogView);
        TextView qdState = dialogView.findViewById(R.id.tv_qd_state);
        qdState.setText(getString(R.string.label_qd_success));
        TextView qdInfo = dialogView.findViewById(R.id.tv_qd_info);
        TextView tvDetail = dialogView.findViewById(R.id.tv_qd_detail);
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String format = getResources().getString(R.string.label_qd_info);
        qdInfo.setText(String.format(format, number));
        dialog.show();
    }

    /**
     * 签到
     */
    private void requestQieDao() {
        // Sign-in request. The result is handled under REQ_QIE_DAO, which shows the dialog only if
        // parsing succeeds.
        if (canRequest()) {
            QieDaoRequestData reqData = new QieDaoRequestData();
            reqData.setRequestType(REQ_QIE_DAO);
            new QieDaoRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    /**
     * 获取HomeBanner请求
     */
    private void requestHomeBanner() {
        // First request of the home load chain, asking for banners of the home category.
        if (canRequest()) {
            BannerRequestData reqData = new BannerRequestData();
            reqData.setRequestType(REQ_BANNER_HOME);
            reqData.setCid(GlobalConst.BannerType.HOME);
            new BannerRequestHttp(reqData, this);
            httpRequestStart(true);
        }
    }

    private final int REQ_USER = 7;
    /**
     * 获取用户信息，结果存入GlobalData中；
     * 未登录时直接请求热点主题列表
     */
    private void requestUserInfo() {
        // Logged-in users fetch their profile first, and its response continues with hot themes.
        // Logged-out users skip straight to the hot-theme request, so the chain continues either
        // way.
        if (GlobalData.mLogin) {
            if (canRequest()) {
                BasicRequestData rd = new BasicRequestData();
                rd.setRequestType(REQ_USER);
                new UserRequestHttp(rd, this);
                httpRequestStart(true);
            }
        } else {
            requestHotThemeList();
        }

    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        // The base class handles the response before it is dispatched here by its request type.
        super.onResponseWork(request, result);
        int type = request.getRequestType();
        switch (type) {
            case REQ_QIE_DAO:
                // 签到
                QieDaoRespParser rp = new QieDaoRespParser();
                if (rp.parse(getActivity(), result)) {
                    showQieDaoDialog(rp.getUserSigninNumber());
                }
                break;
            // The next request is sent before this result is parsed, so the load chain continues
            // even if the banner response fails to parse.
            case REQ_BANNER_HOME:
                // 获取热点广告
                requestUserInfo();
                BannerRespParser brp = new BannerRespParser();
                if (brp.parse(getActivity(), result)) {
                    mBannerInfoArrayList = brp.getBannerInfoList();
                    showAdsList();
                }
                Log.i("debugtag", "getting login value: " + GlobalData.mLogin);
                break;
            // The first news page starts the notification count request before the news list is
            // built.
            case REQ_HOT_NEWS:
                // 热点消息列表
                requestNotificationCount();
                handleHotNewsResp(result);
                break;
            // A later page shares the parsing and appending with the first page but does not
            // restart the notification request.
            case REQ_HOT_NEWS_EX:
                handleHotNewsResp(result);
                break;
            case REQ_NOTIFICATION_COUNT:
                NotiCountRespParser nrp = new NotiCountRespParser();
                if (nrp.parse(getActivity(), result)) {
                    mNotiCountInfo = nrp.getNotiCountInfo();
                    // Updates the message badge text and publishes the count through GlobalData.
                    mtvMsg.setText(mNotiCountInfo.getMessageCount());
                    GlobalData.sNotiCountInfo = mNotiCountInfo;
                }
                break;
            case REQ_SEARCH_KEYWORD:
                SearchKeywordResultRespParser srp = new SearchKeywordResultRespParser();
                srp.setToast(false);
                // The parser's toast is turned off, so a failed suggestion lookup only hides the
                // overlay and shows no message.
                if (srp.parse(getActivity(), result)) {
                    List<KeywordInfo> keywordInfoList = srp.getKeywordInfoList();
                    if (keywordInfoList.size() > 0) {
                        mKeywordListView.bindData(keywordInfoList);
                        rlSearchContainer.setVisibility(View.VISIBLE);
                    } else {
                        rlSearchContainer.setVisibility(View.GONE);
                    }
                } else {
                    rlSearchContainer.setVisibility(View.GONE);
                }
                break;
            // Starts the hot-theme request first, then stores the parsed user in GlobalData, where
            // the banner and grid click handlers read the role.
            case REQ_USER:
                /**
                 * 将用户信息存入GlobalData中
                 */
                requestHotThemeList();

                UserRespParser urp = new UserRespParser();
                if (urp.parse(getActivity(), result)) {
                    UserInfo2 userInfo = urp.getUserInfo();
                    GlobalData.sUserInfo = userInfo;
                    /** 根据用户角色判断是否展示头部中间的机构/理财师按钮 */
                    if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())) {
                        // The role entry buttons in the header are hidden for financial planners
                        // and investors, and shown for any other role value.
                        mllRole.setVisibility(View.GONE);
                    } else if (GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())) {
                        mllRole.setVisibility(View.GONE);
                    } else {
                        mllRole.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Starts the news request first, then converts each theme into a NewsInfo for the
            // horizontal strip.
            case REQ_HOT_THEME:
                /**
                 * 后台接口获取热点主题列表
                 */
                requestHotNews();   // 执行完热点之后再执行这个

                HotThemeRespParser hrp = new HotThemeRespParser();
                if (hrp.parse(getActivity(), result)) {

                    // A fresh list is made on each response, and a new adapter is built after it,
                    // so the adapter and the click handler both use this list.
                    mNewsInfoArrayList = new ArrayList<>();
                    List<HotThemeInfo> hotThemeList = hrp.getHotThemeInfoList();
                    for (HotThemeInfo hotThemeInfo : hotThemeList) {
                        NewsInfo newsInfo = new NewsInfo();
                        newsInfo.setPhotoUrl(hotThemeInfo.getPicUrl());
                        newsInfo.setId(hotThemeInfo.getId());
                        newsInfo.setTitle(hotThemeInfo.getTitle());
                        mNewsInfoArrayList.add(newsInfo);
                    }

                    mNewsAdapter = new NewsAdapter(getActivity());
                    mHsListView.setAdapter(mNewsAdapter);
                    mHsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the theme screen with the theme's id, picture URL and title.
                            NewsInfo themeInfo = mNewsInfoArrayList.get(position);
                            if (themeInfo != null) {
                                Intent intent = new Intent(getActivity(), HotThemeActivity.class);
                                intent.putExtra(HotThemeActivity.KEY_CID, themeInfo.getId());
                                intent.putExtra(HotThemeActivity.KEY_THEME_URL, themeInfo.getPhotoUrl());
                                intent.putExtra(HotThemeActivity.KEY_THEME_TITLE, themeInfo.getTitle());
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Parses a hot-news page. A null or empty nextPage means the first page: the list and adapter
     * are replaced and nextPage becomes "2". Otherwise the items are appended and nextPage goes up
     * by one, so "2" becomes "3". Nothing changes when parsing fails.
     */
    private void handleHotNewsResp(String result) {
        HotNewsRespParser prp = new HotNewsRespParser();
        if (prp.parse(getActivity(), result)) {
            if (StrUtil.isNull(nextPage)) {
                mHotNewsList = prp.getNewsInfoList();
                mAdapter = new HotNewsAdapter(getActivity());
                mAdapter.setDatas(mHotNewsList);
                mLvProduct.setAdapter(mAdapter);
                nextPage = "2";
            } else {
                // Appending needs the list from the first page. If there is none, the page is
                // dropped and nextPage is left unchanged.
                if (mHotNewsList != null) {
                    mHotNewsList.addAll(prp.getNewsInfoList());
                    mAdapter.setDatas(mHotNewsList);
                    mAdapter.notifyDataSetChanged();
                    nextPage = String.valueOf(Integer.parseInt(nextPage) + 1);
                }
            }  
            // Records the page count reported by the server for the last parsed page.
            pageCount = prp.getPageCount();
        }
    }

    /**
     * 跳转到新闻详情界面
     *
     * @param newsId 服务器传来的新闻ID
     */
    void goNewsDetail(String newsId, String newsTitle) {
        Intent intent =
                new Intent(getActivity(), WebViewActivity.class);
        // Titles longer than 12 characters are cut to 12 and given "...". For example, a
        // 15-character title shows its first 12 characters followed by "...".
        if (newsTitle != null && newsTitle.length() > 12) {
            newsTitle = newsTitle.substring(0, 12) + "...";
        }
        intent.putExtra(WebViewActivity.KEY_TITLE, newsTitle);
        String url = GlobalData.sNewsDetail + newsId;
        Log.i("debugtag", url);
        intent.putExtra(WebViewActivity.KEY_URL, url);
        intent.putExtra(WebViewActivity.KEY_NEWS_ID, newsId);
        startActivity(intent);
    }

    /**
     * Glide listener shared by every banner load. Images are placed into carousel slots here, not
     * into the temporary ImageViews.
     */
    private final RequestListener mRequestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            Logger.e("GlideOnException", "  model:" + model + " isFirstResource: " + isFirstResource);
            // Returning false lets Glide continue its normal failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            Logger.d("GlideOnResourceReady", model.toString());
            // 按图片地址找到对应的轮播位置
            for (int i = 0; i < mBannerInfoArrayList.size(); i++) {
                // Finds banners whose photo URL equals the loaded model and sets the image into
                // each matching slot, so banners with the same URL all receive it.
                if (mBannerInfoArrayList.get(i).getPhotoUrl().equals(model)) {
                    mImageBannerAds.setDrawable(i, resource);
                }
            }
            // Returning true tells Glide the resource was handled, so it does not set the image on
            // the temporary ImageView.
            return true;
        }
    };
    /**
     * Sizes the carousel to the banner count, starts auto-play, and then starts one Glide load per
     * banner. Slots are filled asynchronously by mRequestListener as the images arrive.
     */
    private void showAdsList() {
        int bannerWidth = 750;
        int bannerHeight = 320;
        // The carousel count must be set from the same list that the listener indexes, so the slot
        // indices line up.
        mImageBannerAds.setImageCount(mBannerInfoArrayList.size(), 0);
        // 开启轮播
        mImageBannerAds.startLoopPlay();
        mImageBannerAds.setAdsImageList(mBannerInfoArrayList);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_user_default);
        options.centerCrop();
        options.dontAnimate();

        for (int i = 0; i < mBannerInfoArrayList.size(); i++) {
            // Each ImageView exists only as a Glide target. Its fixed 750 by 320 layout size gives
            // Glide dimensions to load at.
            ImageView imageView = new ImageView(getActivity());
            /** ImageView是手动创建，若需实现占位图功能需指定imageView宽高 */
            imageView.setLayoutParams(new ViewGroup.LayoutParams(bannerWidth, bannerHeight));
            Glide.with(this)
                    .load(mBannerInfoArrayList.get(i).getPhotoUrl())
                    .listener(mRequestListener)
                    .apply(options)
                    .into(imageView);
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_invest:
                intent = new Intent(getActivity(), WebViewActivity.class);
                // The questionnaire URL appends the current user id. The planner case below builds
                // its URL the same way from a different base.
                String investUrl = GlobalData.sInvestUrlIndex + "?uid=" + GlobalData.sUserId;
                Log.i("debugtag", investUrl);
                intent.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.act_wen_juan));
                intent.putExtra(WebViewActivity.KEY_URL, investUrl);
                startActivity(intent);
                break;
            case R.id.iv_financial_planner:
                intent = new Intent(getActivity(), WebViewActivity.class);
                String plannerUrl = GlobalData.sFinancialPlannerUrlIndex + "?uid=" +
                        GlobalData.sUserId;
                Log.i("debugtag", plannerUrl);
                intent.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.act_auth_da_ti));
                intent.putExtra(WebViewActivity.KEY_URL, plannerUrl);
                startActivity(intent);
                break;
            case R.id.iv_msg:
            case R.id.tv_msg:
                // The message center needs login, so a logged-out user is sent to the login screen
                // instead.
                if (!GlobalData.mLogin) {
                    goLoginActivity();
                    break;
                }
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
            // Tapping the overlay hides the suggestions and the keyboard.
            case R.id.rl_search_contain:
                hideKeywordListView();
                break;
        }
    }

    /**
     * The suggestion overlay is closed when the fragment pauses, so it is not left open on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideKeywordListView();
    }

    /**
     * Acts only when the overlay is visible, and then also hides the soft keyboard for the search
     * field.
     */
    public void hideKeywordListView() {
        if (rlSearchContainer.getVisibility() == View.VISIBLE) {
            rlSearchContainer.setVisibility(View.GONE);
            hideSoftInputFromWindow();
        }
    }

    /**
     * Uses the search field's window token, so it does not depend on which view currently has
     * focus.
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
    }

    /**
     * 热点主题列表适配器
     */
    private class NewsAdapter extends ArrayAdapter<NewsInfo> {
        /**
         * Wraps the current hot-theme list. It is rebuilt after each theme response, which
         * replaces mNewsInfoArrayList.
         */
        NewsAdapter(Context context) {
            super(context, 0, mNewsInfoArrayList);
        }
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Reuses convertView only if it is already a NewsListItemView, and otherwise creates a
            // new one before binding the item at this position.
            NewsListItemView tv;
            if (convertView != null && convertView instanceof NewsListItemView)
                tv = (NewsListItemView) convertView;
            else
                tv = new NewsListItemView(getContext());
            tv.bindData(mNewsInfoArrayList.get(position));
            return tv;
        }
    }

    /**
     * 功能模块九宫格图标适配器
     * */
    private class IconAdapter extends ArrayAdapter<IconInfo> {
        /**
         * Wraps mIconInfoArrayList, so initIcon must fill that list before building this adapter.
         */
        IconAdapter(Context context) {
            super(context, 0, mIconInfoArrayList);
        }
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            IconButtonView tv;
            // Reuses convertView only if it is already an IconButtonView, and otherwise creates
            // one, then binds the icon at this position.
            if (convertView != null && convertView instanceof IconButtonView)
                tv = (IconButtonView) convertView;
            else
                tv = new IconButtonView(getContext());
            tv.bindData(mIconInfoArrayList.get(position));
            return tv;
        }
    }

}
