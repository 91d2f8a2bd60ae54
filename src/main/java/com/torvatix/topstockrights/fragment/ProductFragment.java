/*
 * Shows a paged product list and loads it page by page from the server. The first page is
 * requested as soon as the view is built, and each pull-up gesture asks for the next page.
 * Responses come back through onResponseWork and are routed by request type to handleProductResp.
 * That method either binds the first page or appends a later one, then advances nextPage and
 * stores pageCount. nextPage and pageCount are shared between the request builder, the pull-up
 * handler and the response handler, so a request uses whatever page the last successful response
 * left behind.
 */
package com.torvatix.topstockrights.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.ProductDetailActivity;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.net.requestData.ProductRequestData;
import com.torvatix.topstockrights.net.requestHttp.ProductsRequestHttp;
import com.torvatix.topstockrights.net.resultData.ProductsRespParser;
import com.torvatix.topstockrights.view.TopProductPanel;

import java.util.List;

/**
 * 产品的fragment
 */
public class ProductFragment extends BaseFragment{

    TopProductPanel topProductPanel;
    /**
     * Request type tag set on every list request; onResponseWork matches it to send the result to
     * handleProductResp.
     */
    private final int REQ_PRODUCT_LIST = 1;
    private List<ProductInfo> mProductList;
    /**
     * nextPage stays unset until the first successful response, then becomes "2" and grows by one
     * per later success. pageCount is whatever the parser last reported; it is only used to decide
     * when to stop requesting.
     */
    private String nextPage, pageCount;
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Builds a list request with a fixed page size of 5 and the current nextPage, which is still
     * unset on the very first call. This fragment is passed to the request as its callback, so the
     * result arrives later in onResponseWork.
     */
    private void requestProductList() {
        if (canRequest()) {
            ProductRequestData rd = new ProductRequestData();
            // The user id is attached only when one is held globally; otherwise the request goes
            // out without it.
            if (GlobalData.sUserId != null) {
                rd.setUid(GlobalData.sUserId);
            }

            rd.setPageSize("5");
            rd.setPage(nextPage);
            rd.setRequestType(REQ_PRODUCT_LIST);
            new ProductsRequestHttp(rd, this);
            httpRequestStart(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        initWaitView(view);
        topProductPanel = view.findViewById(R.id.panelProduct);
        // The first page is requested right after the panel is found, before the click and refresh
        // listeners are attached.
        requestProductList();

        // Every row opens the same detail screen with no extras; position and id are ignored.
        topProductPanel.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                startActivity(intent);
            }
        });

        //设置ListView的刷新数据的监听
        final PullToRefreshListView ptrListView = topProductPanel.getPTRListView();
        if (ptrListView != null) {
            // Only pulling from the end triggers loading, so onPullDownToRefresh just stops the
            // animation if it is ever called.
            ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    ptrListView.onRefreshComplete();                    //结束刷新动画
                }

                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    // Checks for more pages only once pageCount is known. For example, nextPage
                    // "10" with pageCount "9" has more digits, so it shows the no-data toast.
                    // nextPage "3" with pageCount "3" compares equal and is not greater, so page 3
                    // is still requested.
                    if (pageCount != null) {
                        Log.i("tester", "pageCount:" + pageCount + " nextPage: " + nextPage);
                        // 页码按数值比较：位数多的更大，位数相同时逐字比较
                        if (nextPage != null && (nextPage.length() > pageCount.length()
                                || (nextPage.length() == pageCount.length() && nextPage.compareTo(pageCount) > 0))) {
                            ToastUtil.shortShow(getActivity(), getString(R.string.toast_no_data));
                            // Stops the refresh animation 1000 ms after the toast rather than at
                            // once, then returns without sending a request.
                            refreshView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.onRefreshComplete();
                                }
                            }, 1000);
                            return;
                        }
                    }

                    requestProductList();
                    // Stops the animation as soon as the request is issued, not when the response
                    // arrives.
                    ptrListView.onRefreshComplete();                        //结束刷新动画
                }
            });
        }

        return view;
    }



    //网络请求之后的回调处理
    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        // Lets the base class handle the response first, then dispatches on the request type
        // stored on the request.
        super.onResponseWork(request, result);
        int type = request.getRequestType();

        switch (type) {
            case REQ_PRODUCT_LIST:
                handleProductResp(result);
                break;
        }
    }


    /**
     * When parsing fails, nothing changes, so the next pull asks for the same page again. The
     * first success, with nextPage unset, replaces the list and sets nextPage to "2". Later
     * successes append rows and count up, for example "2" to "3". When nextPage is set but
     * mProductList is null, neither branch runs.
     */
    private void handleProductResp(String result) {
        ProductsRespParser rp = new ProductsRespParser();
        if (rp.parse(getActivity(), result)) {
            if (StrUtil.isNull(nextPage)) {
                mProductList = rp.getProductInfoList();
                topProductPanel.bindData(mProductList);
                nextPage = "2";
            } else if (mProductList != null) {
                topProductPanel.updateBindData(rp.getProductInfoList());
                nextPage = String.valueOf(Integer.parseInt(nextPage) + 1);
            }

            // Overwritten on every successful parse, even after an append, so the stop check
            // always uses the latest total.
            pageCount = rp.getPageCount();
        }
    }
}
