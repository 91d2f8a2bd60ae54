/*
 * Shows a list of orders fetched from the server, filtered by an order-state code, with a
 * drop-down of states for switching the filter. The starting state comes from an intent extra:
 * onInitWork sets the title from it and calls requestOrders, and each later pick in the popup does
 * the same. Replies reach onResponseWork, which replaces the shared datas list that the inner
 * adapter reads. Tapping a row opens OrderDetailActivity with that row's order number. onInitWork
 * writes to tv_title, which is found in onInitLayout, so the layout step has to run first.
 */
package com.torvatix.topstockrights.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.OrderInfo;
import com.torvatix.topstockrights.net.requestData.MyOrderRequestData;
import com.torvatix.topstockrights.net.requestHttp.MyOrderRequestHttp;
import com.torvatix.topstockrights.net.resultData.MyOrderRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.utils.PopWinDownUtil;
import com.torvatix.topstockrights.view.OrderItemView;
import com.torvatix.topstockrights.view.OrderPopView;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
    /**
     * Intent extra key for the state filter, prefixed with the class name. getStateResult
     * recognises the values "1" to "8" and "10".
     */
    public static final String KEY_ORDER_STATE = OrderActivity.class.getName() + ".orderState";
    /**
     * Null when the extra is absent; requestOrders then sends the request without a state.
     */
    public String mOrderState;

    private PullToRefreshListView mPTRListView;
    private ListView mListView;
    /**
     * Written by onResponseWork and read by MyAdapter. Starts as an empty list and becomes null
     * after a failed parse.
     */
    private List<OrderInfo> datas;
    private ImageView mivAllOrder;
    private TextView tv_title;
    /**
     * Anchored to mivAllOrder. Both the arrow and the title toggle it through
     * displayPopWindowView.
     */
    private PopWinDownUtil mPopWinDownUtil;
    /**
     * Request type tag; onResponseWork switches on it to route the reply.
     */
    public static final int REQ_ORDER = 1;
    private MyAdapter mAdapter;

    /**
     * Shared by every row built in MyAdapter.getView. It casts the clicked view to OrderItemView,
     * so it is only attached to those rows. A row whose getOrderInfo returns null does nothing.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderItemView itemView = (OrderItemView) v;
            OrderInfo orderInfo = itemView.getOrderInfo();
            if (orderInfo != null) {
                Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.KEY_ORDER_NO, orderInfo.getOrderNo());
                OrderActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    protected void onInitLayout() {
        this.setContentView(R.layout.activity_order);
        tv_title = findViewById(R.id.tv_order_title);
        mPTRListView = findViewById(R.id.lv_all_order);

        //设置下拉刷新属性
        mPTRListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // With the mode disabled, both callbacks just end the refresh straight away. initView
        // installs the same listener again.
        mPTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPTRListView.onRefreshComplete();
            }
        });

        // The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
        mListView = mPTRListView.getRefreshableView();

        initView();

        mivAllOrder = findViewById(R.id.iv_all_order);
        mivAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopWindowView();
            }
        });
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopWindowView();
            }
        });
        // Each popup item carries its state code as a String tag. A click hides the popup,
        // retitles the page and requests that state.
        OrderPopView mOrderPopView = new OrderPopView(this);
        mOrderPopView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWinDownUtil.hide();
                String orderState = (String) v.getTag();
                tv_title.setText(getStateResult(orderState));
                requestOrders(orderState);
            }
        });
        // Built last, after the popup content already has its item listener.
        mPopWinDownUtil = new PopWinDownUtil(this, mOrderPopView, mivAllOrder);
    }

    /**
     * The rotation is read after the toggle, so it reflects the new popup state.
     */
    private void displayPopWindowView() {
        if (mPopWinDownUtil.isShowing()) {
            mPopWinDownUtil.hide();
        } else {
            mPopWinDownUtil.show();
        }
        // Centring the pivot spins the arrow in place; for example, a view 48 px wide pivots at
        // 24. getWidth and getHeight are 0 before layout.
        mivAllOrder.setPivotX(mivAllOrder.getWidth() / 2);
        mivAllOrder.setPivotY(mivAllOrder.getHeight() / 2);
        // The arrow points down only while the popup shows.
        mivAllOrder.setRotation(mPopWinDownUtil.isShowing() ? 180 : 0);
    }

    /**
     * @return 订单状态
     */
    private String getStateResult(String orderState) {
        // Null or unknown codes return the empty string; for example, "9" blanks the title. "10"
        // maps to the all-orders label.
        String stateResult = "";
        if (orderState != null) {
            if (orderState.equals("1")) {
                stateResult = getResources().getString(R.string.label_ordering);
            } else if (orderState.equals("2")) {
                stateResult = getResources().getString(R.string.label_approve_contract);
            } else if (orderState.equals("3")) {
                stateResult = getResources().getString(R.string.label_ready_save);
            } else if (orderState.equals("4")) {
                stateResult = getResources().getString(R.string.label_wait_audit);
            } else if (orderState.equals("5")) {
                stateResult = getResources().getString(R.string.label_save_success);
            } else if (orderState.equals("6")) {
                stateResult = getResources().getString(R.string.label_wait_pay);
            } else if (orderState.equals("7")) {
                stateResult = getResources().getString(R.string.label_pay_success);
            } else if (orderState.equals("8")) {
                stateResult = getResources().getString(R.string.label_fail);
            } else if (orderState.equals("10")) {
                stateResult = getResources().getString(R.string.act_all_order);
            }
        }
        return stateResult;
    }

    private void requestOrders(String orderState) {
        if (canRequest()) {
            MyOrderRequestData reqData = new MyOrderRequestData();
            // "10" stands for all orders, so the request goes out without a state filter, just as
            // it does for null.
            if (!"10".equals(orderState)) {
                reqData.setOrderState(orderState);
            }
            reqData.setRequestType(REQ_ORDER);
            new MyOrderRequestHttp(reqData, this);
            // The reply comes back in onResponseWork, matched by the REQ_ORDER type set above.
            httpRequestStart(true);
        }
    }

    public void initView() {
        // Starting empty keeps getCount at 0 until the first reply arrives.
        datas = new ArrayList<>();

        mPTRListView.setMode(PullToRefreshBase.Mode.DISABLED);

        //设置下拉刷新属性
        mPTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPTRListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Loads on every creation, recreation included.
        Intent intent = getIntent();
        // When the extra is absent the title is left as laid out, but the request is still made.
        mOrderState = intent.getStringExtra(KEY_ORDER_STATE);
        if (mOrderState != null) {
            String orderState = getStateResult(mOrderState);
            tv_title.setText(orderState);
        }
        requestOrders(mOrderState);
    }

    @Override
    protected void onResponseWork(BaseRequest req, String responseMessage) {
        super.onResponseWork(req, responseMessage);
        int type = req.getRequestType();
        switch (type) {
            case REQ_ORDER:
                MyOrderRespParser respParser = new MyOrderRespParser();
                // On success the list is replaced and a fresh adapter is attached each time, so
                // the ListView reloads from the new data.
                if (respParser.parse(this, responseMessage)) {
                    datas = respParser.getOrderInfoList();
                    mAdapter = new MyAdapter(this);
                    mListView.setAdapter(mAdapter);
                } else {
                    // A failed parse empties the list (getCount returns 0), tells the list, and
                    // shows the empty view.
                    datas = null;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    handleEmptyView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only acts when there is nothing to show; here it is reached only after a failed parse.
     */
    private void handleEmptyView() {
        if (datas == null || datas.size() == 0) {
            CommonUtil.handleEmptyView(this, mPTRListView);
        }
    }

    /**
     * Holds no items of its own. getCount and getView read the activity's datas, so replacing
     * datas and then notifying or resetting the adapter is how the list updates.
     */
    private class MyAdapter extends ArrayAdapter<OrderInfo> {

        public MyAdapter(@NonNull Context context) {
            // The resource id 0 goes unused, because getView builds its own row views.
            super(context, 0);
        }

        public MyAdapter(@NonNull Context context, @LayoutRes int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            OrderInfo itemData = datas.get(position);
            // Recycled OrderItemViews are rebound in place and keep the click listener they got
            // when they were created.
            if (convertView != null && convertView instanceof OrderItemView) {
                OrderItemView itemView = (OrderItemView) convertView;
                itemView.bindData(itemData);
            } else {
                OrderItemView itemView = new OrderItemView(getContext());
                itemView.setOnClickListener(mOnClickListener);
                itemView.bindData(itemData);
                convertView = itemView;
            }

            return convertView;
        }
    }
}
