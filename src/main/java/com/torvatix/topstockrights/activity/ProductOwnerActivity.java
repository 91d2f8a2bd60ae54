/*
 * Lists the user's currently held and previously held products on two swipeable pages under a tab
 * bar. Tabs and pager are kept in step both ways: a tab tap moves the pager, and a page change
 * selects the tab. onInitWork sends one request whose successful reply fills both panels, so the
 * panels built in initViewPager must exist before a reply arrives. Tapping a row in either panel
 * opens ProductDetailActivity with that row's product data.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.GeneralPagerAdapter_v4;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.ProductHoldRequestHttp;
import com.torvatix.topstockrights.net.resultData.ProductsHoldRespParser;
import com.torvatix.topstockrights.view.TabItemView;
import com.torvatix.topstockrights.view.TabsView;
import com.torvatix.topstockrights.view.TopProductItemView;
import com.torvatix.topstockrights.view.TopProductPanel;

import java.util.ArrayList;
import java.util.List;

public class ProductOwnerActivity extends BaseActivity {
    /**
     * Tag matched in onResponseWork; this is the only request type sent here.
     */
    private final int REQ_PRODUCT_HOLD_LIST = 1;
    private TabsView mTabsView;
    private ViewPager mViewPager;
    TopProductPanel holdPanel, historyHoldPanel;
    List<ProductInfo> productHoldList,productHistoryHoldList;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_product_owner);
        mTabsView = findViewById(R.id.tabs_collection);
        // initTabs runs before mViewPager is assigned, which works because the tab listener reads
        // mViewPager only when a tab is tapped.
        initTabs();
        initViewPager();
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                mTabsView.setSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        holdPanel = new TopProductPanel(this);
        historyHoldPanel = new TopProductPanel(this);
        // The row view is cast to TopProductItemView, so the panel's rows must be of that type;
        // its data is passed as the parcelled product, which is what enables collecting on the
        // detail screen.
        holdPanel.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductOwnerActivity.this, ProductDetailActivity.class);
                intent.putExtra(ProductDetailActivity.KEY_PRODUCT_INFO, ((TopProductItemView) view).getProductData());
                startActivity(intent);
            }
        });

        historyHoldPanel.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductOwnerActivity.this, ProductDetailActivity.class);
                intent.putExtra(ProductDetailActivity.KEY_PRODUCT_INFO, ((TopProductItemView) view).getProductData());
                startActivity(intent);
            }
        });

        // Page order matches the tab label order in initTabs: index 0 holds current products,
        // index 1 history.
        List<View> mViewPagerViewList = new ArrayList<View>();
        mViewPagerViewList.add(holdPanel);
        mViewPagerViewList.add(historyHoldPanel);
        GeneralPagerAdapter_v4 mViewPagerAdapter = new GeneralPagerAdapter_v4(mViewPagerViewList);
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    private void requestProductHoldList(){
        if(canRequest()){
            BasicRequestData rd = new BasicRequestData();
            rd.setRequestType(REQ_PRODUCT_HOLD_LIST);
            new ProductHoldRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }

    private void initTabs() {
        mTabsView.setOnTabItemListener(new TabsView.OnTabItemListener() {

            @Override
            public void OnTabItemClickListener(TabItemView view, int position) {
                // Page index equals tab position; the switch below takes no further action for
                // either tab.
                mViewPager.setCurrentItem(position);
                switch (position) {
                    case 0:

                        break;
                    case 1:

                        break;
                    default:
                        break;
                }
            }
        });
        int[] ids = {
                R.string.label_product_having,
                R.string.label_product_history_have
        };
        mTabsView.initView(ids);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The list is requested on every creation, recreation included.
        requestProductHoldList();
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        int type = request.getRequestType();
        switch (type){
            case REQ_PRODUCT_HOLD_LIST:
                ProductsHoldRespParser prp = new ProductsHoldRespParser();
                // Both lists come from one reply; on a failed parse neither panel is rebound and
                // earlier data stays.
                if(prp.parse(this, result)){
                    productHoldList = prp.getProductHoldList();
                    holdPanel.bindData(productHoldList);

                    productHistoryHoldList = prp.getProductHistoryHoldList();
                    historyHoldPanel.bindData(productHistoryHoldList);
                }
                break;
            default:break;
        }
    }
}
