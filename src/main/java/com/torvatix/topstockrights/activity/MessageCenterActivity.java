package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.NotiCountInfo;
import com.torvatix.topstockrights.view.MsgCenterItemView;

/**
 * 消息中心活动，里面有四个子项，分别是客户服务、订单消息、产品消息和通知消息
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 通知数量信息的key
     */
    public static final String KEY_NOTI_COUNT = MessageCenterActivity.class.getName() + ".notiCouont";

    /**
     * 客户服务条目
     */
    private MsgCenterItemView mcService;
    /**
     * 订单消息条目
     */
    private MsgCenterItemView mcOrder;
    /**
     * 产品消息条目
     */
    private MsgCenterItemView mcProduct;
    /**
     * 通知消息条目
     */
    private MsgCenterItemView mcNotification;



    /**
     * 通知数量信息对象引用
     */
    private NotiCountInfo mNotiCountInfo;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_message_center);

        mcService = findViewById(R.id.mcService);
        mcService.setOnClickListener(this);
        mcService.setNumber(null);     // 客户服务条目没有消息数量
        mcOrder  = findViewById(R.id.mcOrder);
        mcOrder.setOnClickListener(this);

        mcProduct = findViewById(R.id.mcProduct);
        mcProduct.setOnClickListener(this);
        mcNotification = findViewById(R.id.mcNotification);
        mcNotification.setOnClickListener(this);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Counts come from GlobalData.sNotiCountInfo and are applied on every creation. When it is
        // null, the three items keep their layout defaults.
        mNotiCountInfo = GlobalData.sNotiCountInfo;
        if(mNotiCountInfo != null){
            mcOrder.setNumber(mNotiCountInfo.getOrderCount());
            mcProduct.setNumber(mNotiCountInfo.getGoodsCount());
            mcNotification.setNumber(mNotiCountInfo.getSystemCount());
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built before branching but is only used for the three message items.
        Intent intent = new Intent(this, NotiCenterActivity.class);
        if (v == mcService) {
            goClientServicePage();
        }else{
            if(v == mcOrder){
                // Each message item opens NotiCenterActivity with its own KEY_CID value ("2", "3"
                // or "4"). The customer service item opens a web page instead.
                intent.putExtra(NotiCenterActivity.KEY_CID, GlobalConst.NotificationType.ORDER);
            }else if(v == mcProduct){
                intent.putExtra(NotiCenterActivity.KEY_CID, GlobalConst.NotificationType.PRODUCT);
            }else if(v == mcNotification){
                intent.putExtra(NotiCenterActivity.KEY_CID, GlobalConst.NotificationType.NOTIFICATION);
            }
            startActivity(intent);
        }
    }


    /**
     * 打开客户服务页面
     */
    private void goClientServicePage() {
        // This opens customer service in WebViewActivity, passing the title and a fixed URL.
        Intent intent= new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_TITLE, getResources().getString(R.string.act_client_service));
        intent.putExtra(WebViewActivity.KEY_URL, GlobalData.sClientServiceUrl);
        startActivity(intent);
    }
}
