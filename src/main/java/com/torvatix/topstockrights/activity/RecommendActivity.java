/*
 * Shows the user's recommend code and offers share targets for inviting friends. The code is
 * fetched from the server while the layout is built and written into an underlined TextView;
 * tapping it copies the shown text to the clipboard. Of the six share targets only the WeChat
 * friend item shares, sending a web page whose URL is the share-friend base followed by the user
 * id, and every other target shows a not-supported toast.
 */
package com.torvatix.topstockrights.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestHttp.RecommendCodeHttp;
import com.torvatix.topstockrights.net.resultData.RecommendCodeRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.util.HashMap;

public class RecommendActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Tag matched in onResponseWork to pick the recommend-code parser.
     */
    public static final int REQ_GET_RECOMMEND_CODE = 1;
    private TextView tvRecommendCode;
    private RelativeLayout ll_we_chat_friend, ll_friend_area, ll_qq, ll_wei_bo, ll_message, ll_qr_code;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_recommend);
        tvRecommendCode = findViewById(R.id.tv_recommend_code);
        // The underline is added to the paint's existing flags.
        tvRecommendCode.getPaint().setFlags(tvRecommendCode.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ll_we_chat_friend = findViewById(R.id.ll_we_chat_friend);
        ll_we_chat_friend.setOnClickListener(this);
        ll_friend_area = findViewById(R.id.ll_friend_area);
        ll_friend_area.setOnClickListener(this);
        ll_qq = findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);
        ll_wei_bo = findViewById(R.id.ll_wei_bo);
        ll_wei_bo.setOnClickListener(this);
        ll_message = findViewById(R.id.ll_message);
        ll_message.setOnClickListener(this);
        ll_qr_code = findViewById(R.id.ll_qr_code);
        ll_qr_code.setOnClickListener(this);
        // Sent from onInitLayout after tvRecommendCode is found, since the reply writes into that
        // view.
        requestGetRequestCode();
        tvRecommendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the view shows at tap time, which before the reply arrives is
                // the layout's initial text.
                cmb.setText(tvRecommendCode.getText().toString());
                ToastUtil.shortShow(RecommendActivity.this, "复制文本成功");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other registered item (QQ, Weibo, message or QR code) falls through to the
        // not-supported toast.
        if(id == R.id.ll_we_chat_friend){
            shareWeChatPlatform();
        }else{
            CommonUtil.toastNotSupport(this);
        }
    }


    private void shareWeChatPlatform(){
        Platform.ShareParams sp = new Platform.ShareParams();
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(logo);
        sp.setText("分享");
        // The user id is concatenated straight onto the base with no separator added, so the base
        // must end where the id belongs.
        sp.setUrl(GlobalData.sShareFriend + GlobalData.sUserId);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // The listener only logs; no toast or UI change follows a share outcome.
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


    private void requestGetRequestCode() {
        if(canRequest()){
            BasicRequestData reqData = new BasicRequestData();
            reqData.setRequestType(REQ_GET_RECOMMEND_CODE);
            new RecommendCodeHttp(reqData, this);
            httpRequestStart(false);
        }
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        // Only a successful parse updates the text; otherwise the previous text remains.
        if(request.getRequestType() == REQ_GET_RECOMMEND_CODE){
            RecommendCodeRespParser rp = new RecommendCodeRespParser();
            if(rp.parse(this, result)){
                tvRecommendCode.setText(rp.getRecommendCode());
            }
        }
    }

}
