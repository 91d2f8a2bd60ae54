/*
 * Lists the user's saved items on three swipeable pages: products, news and classroom entries.
 * initTabs and initViewPager link the tab strip and the pager both ways, so tab taps move the
 * pager and swipes select the tab. The three panels are added in the same order as the tab labels.
 * onInitWork asks the server for the collection, and onResponseWork hands each of the three parsed
 * lists to its panel; tapping a product opens its detail page.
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
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.UserCollectRequestHttp;
import com.torvatix.topstockrights.net.resultData.CollectionListRespParser;
import com.torvatix.topstockrights.view.HotNewsPanel;
import com.torvatix.topstockrights.view.InvestClassroomPanel;
import com.torvatix.topstockrights.view.TabItemView;
import com.torvatix.topstockrights.view.TabsView;
import com.torvatix.topstockrights.view.TopProductItemView;
import com.torvatix.topstockrights.view.TopProductPanel;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    public static final int REQ_COLLECTION_LIST = 1;

    /**
     * Panels are created in initViewPager and filled only when the collection reply arrives.
     */
    TopProductPanel topProductPanel;

    HotNewsPanel hotNewsPanel;

    InvestClassroomPanel investClassroomPanel;

    /**
     * Lists from the last server reply, kept after being bound to the panels.
     */
    List<HotNewsInfo> newsInfoList;

    List<InvestClassInfo> classRoomInfoList;

    List<ProductInfo> productInfoList;

    private TabsView mTabsView;
    private ViewPager mViewPager;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_collection);
        mTabsView = findViewById(R.id.tabs_collection);
        // Tabs are set up before the pager exists. This works because the tab listener reads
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
            public void onPageSelected(int index) {
                // Keeps the tab strip in step when the user swipes instead of tapping.
                mTabsView.setSelectItem(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        topProductPanel = new TopProductPanel(this);
        topProductPanel.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectionActivity.this, ProductDetailActivity.class);
                // Relies on the panel's list rows being TopProductItemView instances; the product
                // each row holds is passed to the detail page as an extra.
                intent.putExtra(ProductDetailActivity.KEY_PRODUCT_INFO, ((TopProductItemView) view).getProductData());
                startActivity(intent);
            }
        });

        hotNewsPanel = new HotNewsPanel(this);
        investClassroomPanel = new InvestClassroomPanel(this);
        // The order here is the page index order and must match the label order given to
        // mTabsView.initView.
        List<View> mViewPagerViewList = new ArrayList<View>();
        mViewPagerViewList.add(topProductPanel);
        mViewPagerViewList.add(hotNewsPanel);
        mViewPagerViewList.add(investClassroomPanel);

        // 初始化PagerAdapter适配器
        GeneralPagerAdapter_v4 mViewPagerAdapter = new GeneralPagerAdapter_v4(mViewPagerViewList);
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    private void initTabs() {
        mTabsView.setOnTabItemListener(new TabsView.OnTabItemListener() {

            @Override
            public void OnTabItemClickListener(TabItemView view, int position) {
                // The tab position is used directly as the page index.
                mViewPager.setCurrentItem(position);

                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        });
        // The listener is registered before the tabs are built from the three label resources.
        mTabsView.initView(new int[]{R.string.label_coll_product, R.string.label_coll_news, R.string.label_coll_class});
    }

    private void requestUserCollection() {
        if (canRequest()) {
            BasicRequestData reqData = new BasicRequestData();

            reqData.setRequestType(REQ_COLLECTION_LIST);
            new UserCollectRequestHttp(reqData, this);

            httpRequestStart(true);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The list is requested on every creation, recreation included.
        requestUserCollection();
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        final int type = request.getRequestType();
        switch (type) {
            case REQ_COLLECTION_LIST:
                CollectionListRespParser rp = new CollectionListRespParser();
                // All three panels are rebound from a single reply; if the parse fails, they keep
                // whatever they showed before.
                if (rp.parse(getApplicationContext(), result)) {
                    newsInfoList = rp.getNewsInfoList();
                    hotNewsPanel.bindData(newsInfoList);

                    classRoomInfoList = rp.getClassRoomList();
                    investClassroomPanel.bindData(classRoomInfoList);

                    productInfoList = rp.getProductInfoList();
                    topProductPanel.bindData(productInfoList);
                }
                break;
        }
    }

}
