/*
 * Shows a news screen with a looping image banner on top and four swipeable list panels below,
 * each filled from its own server request. onCreateView wires the banner click routing, asks for
 * the banner, builds the tab strip and the pager; the banner response then also starts the first
 * hot-news page. Every request carries one of the REQ_ tags, and onResponseWork switches on that
 * tag to parse the body and bind it into the matching panel. Only hot news is paged, with nextPage
 * and pageCount shared between the pull-up handler and the response handler; the other three lists
 * are fetched again whenever their page or tab is chosen.
 */
package com.torvatix.topstockrights.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.base.myandroidlibrary.adapter.GeneralPagerAdapter_v4;
import com.base.myandroidlibrary.basedata.BannerInfo;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.Logger;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.ImageListBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.ProductDetailActivity;
import com.torvatix.topstockrights.activity.RecommendActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.WebViewActivity;
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.metadata.HotThemeInfo;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.ProductRoadInfo;
import com.torvatix.topstockrights.net.requestData.BannerRequestData;
import com.torvatix.topstockrights.net.requestData.BasicPageRequestData;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.NoParamRequestData;
import com.torvatix.topstockrights.net.requestData.PageParamRequestData;
import com.torvatix.topstockrights.net.requestHttp.BannerRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.HotNewsRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.HotThemeRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.InvestClassReqHttp;
import com.torvatix.topstockrights.net.requestHttp.ProductShowRequestHttp;
import com.torvatix.topstockrights.net.resultData.BannerRespParser;
import com.torvatix.topstockrights.net.resultData.ClassRoomListRespParser;
import com.torvatix.topstockrights.net.resultData.HotNewsRespParser;
import com.torvatix.topstockrights.net.resultData.HotThemeRespParser;
import com.torvatix.topstockrights.net.resultData.ProductRoadListRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.HotNewsPanel;
import com.torvatix.topstockrights.view.HotThemePanel;
import com.torvatix.topstockrights.view.InvestClassroomPanel;
import com.torvatix.topstockrights.view.ProductShowPanel;
import com.torvatix.topstockrights.view.TabItemView;
import com.torvatix.topstockrights.view.TabsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseFragment for initWaitView, canRequest, httpRequestStart and the onResponseWork
 * callback that every request in this class feeds into.
 */
public class NewsFragment extends BaseFragment {

    private ViewPager mViewPager;
    private ImageListBar mImageBannerAds;
    /**
     * Banner entries in slot order; click handling, image loading and the Glide listener all index
     * into it, and a parsed banner response replaces the whole list.
     */
    private ArrayList<BannerInfo> mBannerInfoArrayList;
    private TabsView mTabsView;

    private List<HotNewsInfo> mHotNewsList;
    private List<HotThemeInfo> mHotThemeList;
    private List<InvestClassInfo> mInvestClassList;
    private List<ProductRoadInfo> mProductRoadList;

    HotNewsPanel mHotNewsPanel;
    HotThemePanel mHotThemePanel;
    InvestClassroomPanel investClassroomPanel; //投顾培训
    ProductShowPanel productShowPanel;

    /**
     * Hot-news paging state kept as text: nextPage stays null until the first page is bound, then
     * holds the number of the page to ask for next; pageCount is the page total taken from the
     * latest hot-news response.
     */
    private String pageCount, nextPage;

    /**
     * Request tags set on each request's data so onResponseWork can route the reply; the five
     * values must stay distinct.
     */
    public static final int REQ_BANNER_NEWS = 1, REQ_HOT_NEWS = 2,
            REQ_HOT_THEME = 3, REQ_INVEST_CLASSROOM = 4, REQ_PRODUCT_ROAD = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news, container, false);
        initWaitView(root);
        mImageBannerAds = root.findViewById(R.id.ilb_studio);

        mImageBannerAds.setmOnChildClickListener(new GeneralPagerAdapter_v4.OnChildClickListener() {

            @Override
            public void onImageClick(int position) {
                // Ignores clicks that arrive before banners are loaded or that point past the end,
                // for example position 3 when only two banners are held.
                if (mBannerInfoArrayList == null || position >= mBannerInfoArrayList.size()) {
                    return;
                }
                final BannerInfo bannerInfo = mBannerInfoArrayList.get(position);
                if (bannerInfo == null) {
                    return;
                }
                // The banner type picks the action; a type that matches none of the branches below
                // does nothing.
                String bannerType = bannerInfo.getBannertypes();
                // Hot-news and hot-theme banners both open the news detail screen with the
                // banner's news id and name, and only when that id is not empty.
                if (GlobalConst.BannerImageType.HotNews.equals(bannerType)) {
                    //热门资讯
                    if (!StrUtil.isNull(bannerInfo.getNews_id())) {
                        CommonUtil.goNewsDetail(getActivity(),bannerInfo.getNews_id(), bannerInfo.getNews_name());
                    }
                } else if (GlobalConst.BannerImageType.HotTheme.equals(bannerType)) {
                    //服务优势
                    if (!StrUtil.isNull(bannerInfo.getNews_id())) {
                        CommonUtil.goNewsDetail(getActivity(),bannerInfo.getNews_id(), bannerInfo.getNews_name());
                    }
                } else if (GlobalConst.BannerImageType.RoleAuth.equals(bannerType)) {
                    //成为投顾
                    if (!GlobalData.mLogin) {
                        goLoginActivity();
                    } else {
                        // Reached only when logged in: any role other than UNKNOWN means the user
                        // is already verified, so just a toast is shown; an UNKNOWN role opens
                        // role selection.
                        if (!GlobalConst.RoleType.UNKNOWN.equals(GlobalData.sUserInfo.getUserRole())) {
                            ToastUtil.shortShow(getActivity(), "您已经认证");
                        } else {
                            Intent intent = new Intent(getActivity(), RoleSelectActivity.class);
                            getActivity().startActivity(intent);
                        }
                    }
                } else if (GlobalConst.BannerImageType.RecommendFriend.equals(bannerType)) {
                    //推荐有奖
                    if (!GlobalData.mLogin) {
                        goLoginActivity();
                    } else {
                        Intent intent = new Intent(getActivity(), RecommendActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else if (GlobalConst.BannerImageType.CustomLink.equals(bannerType)) {
                    //外链
                    String url = bannerInfo.getUrl();
                    // Only a non-empty link opens the in-app web view, under a fixed title.
                    if (!StrUtil.isNull(url)){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.KEY_TITLE, "详情");
                        Log.i("devlog","banner url : " + url);
                        intent.putExtra(WebViewActivity.KEY_URL, url);
                        startActivity(intent);
                    }
                } else if (GlobalConst.BannerImageType.TopProduct.equals(bannerType)) {
                    //产品详情

                    if (!GlobalData.mLogin) {
                        goLoginActivity();
                    } else {
                        // Product detail needs both a login and a known role; an UNKNOWN role gets
                        // the confirm dialog from isGoRoleAuthPage instead.
                        if (GlobalConst.RoleType.UNKNOWN.equals(GlobalData.sUserInfo.getUserRole())) {
                            //提示角色认证
                            isGoRoleAuthPage();
                        } else {
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            intent.putExtra(ProductDetailActivity.KEY_COLLECTION_TYPE, GlobalData.CollectType.PRODUCT);
                            intent.putExtra(ProductDetailActivity.KEY_TITLE, bannerInfo.getGoods_name());
                            intent.putExtra(ProductDetailActivity.KEY_GOODS_ID, bannerInfo.getGoods_id());
                            // The detail page address is the product server URL plus the goods id
                            // and user id as query values; with goods id 42 and user id 7 it ends
                            // in ?goods_id=42&uid=7.
                            String url = GlobalData.sProductServerUrl + "?goods_id="
                                    + bannerInfo.getGoods_id()
                                    + "&uid=" + GlobalData.sUserId;
                            Log.i("devlog", "product detail url ： " + url);
                            intent.putExtra(ProductDetailActivity.KEY_URL, url);
                            getActivity().startActivity(intent);
                        }
                    }

                }
            }
        });

        mTabsView = root.findViewById(R.id.tabs_news);

        // Puts the default icon in slot 0 so the banner shows something before the banner response
        // arrives.
        mImageBannerAds.setDrawable(0, getResources().getDrawable(R.mipmap.icon_user_default));
        mBannerInfoArrayList = new ArrayList<>();
        // The banner request starts before the pager and panels exist; they are built later in
        // this method, before it returns.
        requestHomeBanner();
        // initTabs runs before mViewPager is assigned below, which works because its listener
        // reads mViewPager only when a tab is clicked.
        initTabs();

        mViewPager = root.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabsView.setSelectItem(position);
                // Pages 1 to 3 re-fetch their list each time they are selected; page 0 gets no
                // request here because hot news is loaded by the banner response and by pull-up
                // paging.
                if (position == 1) {
                    requestHotThemeList();
                } else if (position == 2) {
                    requestInventClassRoomList();
                } else if (position == 3) {
                    requestProductRoadList();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initViewPager();
        return root;
    }

    /**
     * Asks the user to confirm before opening role selection; the negative button just closes the
     * dialog.
     */
    private void isGoRoleAuthPage() {
        final Resources res = getActivity().getResources();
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

    private void goLoginActivity() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * True only when logged in, user info is present and the role is not UNKNOWN; any missing
     * piece gives false.
     */
    private boolean isShowInvestClassProductRoad() {
        boolean result = false;
        if (GlobalData.mLogin && null != GlobalData.sUserInfo && !GlobalConst.RoleType.UNKNOWN.equals(GlobalData.sUserInfo.getUserRole())) {
            result = true;
        }
        return result;
    }

    /**
     * Tab labels in the same order as the panels added in initViewPager, so tab index and pager
     * index refer to the same list.
     */
    int[] resIdAll = {R.string.hot_news, R.string.hot_theme, R.string.invest_classroom, R.string.product_show};
    int[] resSome = {R.string.hot_news, R.string.hot_theme};

    private void initTabs() {
        int[] resIds = resIdAll;

        // A tab click moves the pager to that index and fetches the list for indexes 1 to 3; index
        // 0 needs no fetch for the same reason as in onPageSelected.
        mTabsView.setOnTabItemListener(new TabsView.OnTabItemListener() {

            @Override
            public void OnTabItemClickListener(TabItemView view, int position) {
                mViewPager.setCurrentItem(position);
                switch (position) {
                    case 1: {
                        requestHotThemeList();
                        break;
                    }
                    case 2: {
                        requestInventClassRoomList();
                        break;
                    }
                    case 3: {
                        requestProductRoadList();
                        break;
                    }
                }
            }
        });
        mTabsView.initView(resIds);
    }

    //首页banner
    private void requestHomeBanner() {
        // When canRequest is false the banner is simply not asked for; nothing is queued to retry
        // later.
        if (!canRequest()) {
            return;
        }
        //2首页
        BannerRequestData reqData = new BannerRequestData();
        reqData.setRequestType(REQ_BANNER_NEWS);
        // Asks for the banners of the news category, tagged so the reply is routed to the
        // REQ_BANNER_NEWS branch.
        reqData.setCid(GlobalConst.BannerType.NEWS);
        new BannerRequestHttp(reqData, this);
        httpRequestStart(true);
    }

    //热门资讯
    private void requestHotNews() {
        if (!canRequest()) {
            return;
        }
        PageParamRequestData reqData = new PageParamRequestData();
        reqData.setPage_size(GlobalData.PAGE_SIZE);
        // On the first call nextPage is still null; after the first page is bound it becomes "2",
        // then "3", and so on as later pages arrive.
        reqData.setPage(nextPage);
        reqData.setRequestType(REQ_HOT_NEWS);
        new HotNewsRequestHttp(reqData, this);
        httpRequestStart(true);
    }

    //热点题材/一本万利
    private void requestHotThemeList() {
        if (!canRequest()) {
            return;
        }
        NoParamRequestData reqData = new NoParamRequestData();
        reqData.setRequestType(REQ_HOT_THEME);
        new HotThemeRequestHttp(reqData, this);
        httpRequestStart(true);
    }

    //投顾培训
    private void requestInventClassRoomList() {
        if (!canRequest()) {
            return;
        }
        BasicPageRequestData reqData = new BasicPageRequestData();
        // The classroom list always asks for page 1 with the shared page size; it has no paging of
        // its own.
        reqData.setPage("1");
        reqData.setPageSize(GlobalData.PAGE_SIZE);
        reqData.setRequestType(REQ_INVEST_CLASSROOM);
        new InvestClassReqHttp(reqData, this);
        httpRequestStart(true);
    }

    //产品路演
    private void requestProductRoadList() {
        if (!canRequest()) {
            return;
        }
        BasicRequestData reqData = new BasicRequestData();
        reqData.setRequestType(REQ_PRODUCT_ROAD);
        new ProductShowRequestHttp(reqData, this);
        httpRequestStart(true);
    }

    /**
     * Sizes the banner to the new list, starts its loop, hands it the entries, then loads each
     * photo through Glide so the listener can drop it into the right slot.
     */
    private void showAdsList() {
        int bannerWidth = 750;
        int bannerHeight = 320;
        mImageBannerAds.setImageCount(mBannerInfoArrayList.size(), 0);
        mImageBannerAds.startLoopPlay();
        mImageBannerAds.setAdsImageList(mBannerInfoArrayList);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_user_default);
        options.centerCrop();
        options.dontAnimate();
        // Each ImageView is a throwaway 750 by 320 target that is never added to a layout; it only
        // gives Glide a size to decode and crop to.
        for (BannerInfo info : mBannerInfoArrayList) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(bannerWidth, bannerHeight));
            Glide.with(this).load(info.getPhotoUrl()).listener(mRequestListener).apply(options).into(imageView);
        }


    }

    /**
     * Copies loaded banner photos into the banner by matching the loaded URL against the entries'
     * photo URLs.
     */
    private final RequestListener mRequestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            Logger.e("GlideOnException", "  model:" + model + " isFirstResource: " + isFirstResource);
            // Returning false lets Glide go on with its normal failure handling on the throwaway
            // target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            Logger.d("GlideOnResourceReady", model.toString());
            for (int i = 0; i < mBannerInfoArrayList.size(); i++) {
                // Every slot whose photo URL equals the loaded one gets the drawable, so two
                // banners sharing an image are both filled from one load.
                if (mBannerInfoArrayList.get(i).getPhotoUrl().equals(model)) {
                    mImageBannerAds.setDrawable(i, resource);
                }
            }
            // Returning true tells Glide the resource is handled here, so it is not set into the
            // throwaway ImageView.
            return true;
        }
    };

    // Compares page numbers numerically, falling back to text comparison when they are not numbers
    private static boolean isPastLastPage(String next, String count) {
        try {
            // Compares as integers after trimming spaces; with next "3" and count "2" it returns
            // true, meaning no more pages.
            return Integer.parseInt(next.trim()) > Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            // Any text that is not a whole number falls back to String.compareTo ordering,
            // character by character.
            return next.compareTo(count) > 0;
        }
    }


    private void initViewPager() {
        mHotNewsPanel = new HotNewsPanel(getActivity());
        final PullToRefreshListView ptrListView = mHotNewsPanel.getPullToRefreshListView();
        if (ptrListView != null) {
            // Only pull-up from the end is enabled, so the list only loads further pages and has
            // no pull-down refresh.
            ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down is closed at once with nothing loaded.
                    ptrListView.onRefreshComplete();
                }

                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    // Before the first hot-news response pageCount is null, so no end check is
                    // made and the request always goes out.
                    if (pageCount != null) {
                        Log.i("devlog", "pageCount:" + pageCount + " nextPage: " + nextPage);
                        if (nextPage != null && isPastLastPage(nextPage, pageCount)) {
                            ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_data));
                            // Past the last page a toast is shown and the refresh spinner is
                            // closed after a 1000 ms delay instead of asking the server.
                            refreshView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.onRefreshComplete();
                                }
                            }, 1000);
                            return;
                        }
                    }
                    // The spinner is closed right after sending, not when the response arrives;
                    // the new items are appended later in onResponseWork.
                    requestHotNews();
                    ptrListView.onRefreshComplete();
                }
            });
        }

        mHotThemePanel = new HotThemePanel(getActivity());
        mHotThemePanel.initView();
        investClassroomPanel = new InvestClassroomPanel(getActivity());
        productShowPanel = new ProductShowPanel(getActivity());
        productShowPanel.initView();

        // Panel order fixes pager indexes 0 to 3, which the tab labels and the page and tab
        // listeners assume.
        List<View> mViewPagerViewList = new ArrayList<>();
        mViewPagerViewList.add(mHotNewsPanel);
        mViewPagerViewList.add(mHotThemePanel);
        mViewPagerViewList.add(investClassroomPanel);
        mViewPagerViewList.add(productShowPanel);
        GeneralPagerAdapter_v4 mViewPagerAdapter = new GeneralPagerAdapter_v4(mViewPagerViewList);
        mViewPager.setAdapter(mViewPagerAdapter);
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();
        switch (type) {
            case REQ_BANNER_NEWS: {
                //自动请求热门资讯
                requestHotNews();

                // Hot news is requested just above, before parsing, so the first news page loads
                // even when the banner body fails to parse.
                BannerRespParser brp = new BannerRespParser();
                if (brp.parse(getActivity(), result)) {
                    mBannerInfoArrayList = brp.getBannerInfoList();

                    showAdsList();
                }
                break;
            }
            case REQ_HOT_NEWS: {
                HotNewsRespParser hrp = new HotNewsRespParser();
                if (hrp.parse(getActivity(), result)) {
                    // A null or empty nextPage marks the first page: its list replaces the panel
                    // data and the next page becomes "2".
                    if (StrUtil.isNull(nextPage)) {
                        mHotNewsList = hrp.getNewsInfoList();
                        mHotNewsPanel.bindData(mHotNewsList);
                        nextPage = "2";
                    } else {
                        // A later page is appended only once a first page was stored; otherwise
                        // nothing is bound and nextPage stays as it was.
                        if (mHotNewsList != null) {
                            List<HotNewsInfo> appendNewsList = hrp.getNewsInfoList();
                            mHotNewsPanel.updateBindData(appendNewsList);
                            // nextPage holds only numbers set in this method, so parsing it is
                            // expected to succeed; "2" becomes "3" after this page is appended.
                            int next = Integer.parseInt(nextPage);
                            next++;
                            nextPage = String.valueOf(next);
                        }
                    }
                    // pageCount is refreshed from every successful hot-news parse and is what
                    // isPastLastPage checks on the next pull-up.
                    pageCount = hrp.getPageCount();
                }
                break;
            }
            case REQ_HOT_THEME: {
                HotThemeRespParser themeRp = new HotThemeRespParser();
                if (themeRp.parse(getActivity(), result)) {
                    // Hot themes, classroom and roadshow lists are replaced outright on each
                    // successful parse; a failed parse leaves the panel as it was.
                    mHotThemeList = themeRp.getHotThemeInfoList();
                    mHotThemePanel.bindData(mHotThemeList);
                }
                break;
            }

            case REQ_INVEST_CLASSROOM: {
                ClassRoomListRespParser classRp = new ClassRoomListRespParser();
                if (classRp.parse(getActivity(), result)) {
                    mInvestClassList = classRp.getClassRoomList();
                    investClassroomPanel.bindData(mInvestClassList);
                }
                break;
            }
            case REQ_PRODUCT_ROAD: {
                ProductRoadListRespParser prResp = new ProductRoadListRespParser();
                if (prResp.parse(getActivity(), result)) {
                    mProductRoadList = prResp.getProductRoadInfoList();
                    productShowPanel.bindData(mProductRoadList);
                }
                break;
            }

        }

    }
}
