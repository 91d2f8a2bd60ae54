/*
 * Shows details for one stock-manager entry in two swipeable pages, a stock info panel and a
 * company news panel, tied to a tab bar. The entry's eid comes in the launching intent under
 * KEY_EID and is sent in one request, and the parsed reply fills both panels. Tab clicks move the
 * pager and page swipes select the tab, so the two stay in step in either direction. The panels
 * are created during layout setup, before onInitWork sends the request that writes into them.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.GeneralPagerAdapter_v4;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.StockManCompanyInfo;
import com.torvatix.topstockrights.metadata.StockManNewsInfo;
import com.torvatix.topstockrights.net.requestData.StockManListReqData;
import com.torvatix.topstockrights.net.requestHttp.StockManNewsReqHttp;
import com.torvatix.topstockrights.net.resultData.StockManNewsRespParser;
import com.torvatix.topstockrights.view.CompanyNewsPanel;
import com.torvatix.topstockrights.view.StockInfoPanel;
import com.torvatix.topstockrights.view.TabItemView;
import com.torvatix.topstockrights.view.TabsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 股管家详情
 */

public class StockManageDetailActivity extends BaseActivity {

    /**
     * Request-type tag matched in onResponseWork.
     */
    public static final int REQ_STOCK_MANAGER_NEWS_LIST = 1;
    /**
     * The class-name prefix keeps this extra key distinct; StockManageActivity fills it when a
     * banner is tapped.
     */
    public static final String KEY_EID=StockManageDetailActivity.class.getName()+".eid";
    private List<StockManNewsInfo> stockManNewsInfoList;
    private List<StockManCompanyInfo> companyInfoList;
    /**
     * Null when the caller had no banner info; it is passed to the request as is.
     */
    private String  eid;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_stock_manage_detail);
        // Assigned before initTabs and initViewPager, since both use it.
        mTabsView = findViewById(R.id.tabs);
        initTabs();
        initViewPager();
    }

    private TabsView mTabsView;
    private ViewPager mViewPager;
    StockInfoPanel stockInfoPanel;
    CompanyNewsPanel companyPanel;
    private void initViewPager() {
        mViewPager= findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int index) {
                // Pager index equals tab index: page 0 is the stock info panel and page 1 the
                // company news panel.
                mTabsView.setSelectItem(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        stockInfoPanel= new StockInfoPanel(this);
        companyPanel= new CompanyNewsPanel(this);
        List<View> mViewPagerViewList = new ArrayList<>();
        // The order of adding sets the page indices and must match the label order passed to
        // mTabsView.initView.
        mViewPagerViewList.add(stockInfoPanel);
        mViewPagerViewList.add(companyPanel);
        GeneralPagerAdapter_v4 mViewPagerAdapter = new GeneralPagerAdapter_v4(mViewPagerViewList);
        mViewPager.setAdapter(mViewPagerAdapter);
    }
    /**
     * 初始化tabs
     */
    private void initTabs() {
        mTabsView.setOnTabItemListener(new TabsView.OnTabItemListener() {
            @Override
            public void OnTabItemClickListener(TabItemView view, int position) {
                mViewPager.setCurrentItem(position);
                // Both cases are empty, so choosing a tab only changes the page.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                }
            }
        });

        // Labels in index order: 0 is stock info and 1 is company news.
        mTabsView.initView(new int[]{R.string.label_stock_info, R.string.label_company_news});
    }
    /**
     * 请求股管家内容列表
     */
    private void requestStockManNewsList() {
        if (canRequest()) {
            StockManListReqData reqData = new StockManListReqData();
            reqData.setEid(eid);
            reqData.setRequestType(REQ_STOCK_MANAGER_NEWS_LIST);
            new StockManNewsReqHttp(reqData, this);
            httpRequestStart(true);
        }
    }
    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        Intent intent=getIntent();
        eid=intent.getStringExtra(KEY_EID);
        requestStockManNewsList();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type=request.getRequestType();
        switch (type){
            case REQ_STOCK_MANAGER_NEWS_LIST:
                StockManNewsRespParser rp = new StockManNewsRespParser();
                // On a failed parse both panels keep what they showed before.
                if (rp.parse(getApplicationContext(), result)) {
                    stockManNewsInfoList=rp.getStockNewsList();
                    // Both lists come from the same reply, so the two panels are updated together.
                    stockInfoPanel.bindData(stockManNewsInfoList);
                    companyInfoList=rp.getStockManCompanyInfoList();
                    companyPanel.bindData(companyInfoList);


                }
                break;
        }
    }
}
