/*
 * Shows one video with its title, date, author and HTML description, loaded from one of two detail
 * endpoints chosen by the video type in the launching intent. onCreate reads the intent extras,
 * wires the toolbar and share button, then sends the detail request; its success callback fills
 * the text views and sets up the player with the returned video path. A bottom share dialog leads
 * either to WeChat sharing or to adding or removing a collection entry, and mIsCollect keeps the
 * collected state between dialog openings. Each pause reports a formatted player duration to the
 * study-hour endpoint and releases all players.
 */
package com.torvatix.topstockrights.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.BaseResponse;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.MyToolbarEx;
import com.base.myandroidlibrary.view.OnChildClickListener;
import com.base.myandroidlibrary.view.WaitWidget;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.InvestClassDetailInfo;
import com.torvatix.topstockrights.metadata.ProductRoadDetailInfo;
import com.torvatix.topstockrights.net.requestData.CalcStudyHourRequestData;
import com.torvatix.topstockrights.net.requestData.CollectAddRequestData;
import com.torvatix.topstockrights.net.requestData.CollectDeleteRequestData;
import com.torvatix.topstockrights.net.requestData.InvestClassDetailReqData;
import com.torvatix.topstockrights.net.requestData.ProductRoadDetailReqData;
import com.torvatix.topstockrights.net.requestHttp.CalcStudyHourRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.CollectAddRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.DeleteCollectRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.VideoDetailRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.ProductRoadDetailRequestHttp;
import com.torvatix.topstockrights.net.resultData.BaseRespParser;
import com.torvatix.topstockrights.net.resultData.ClassRoomDetailRespParser;
import com.torvatix.topstockrights.net.resultData.ProductRoadDetailRespParser;
import com.torvatix.topstockrights.utils.CommonUtil;
import com.torvatix.topstockrights.view.BottomShareDialog2;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

public class VideoActivity extends AppCompatActivity {

    /**
     * Request type codes passed to setRequestType so each request data object carries which call
     * it belongs to.
     */
    public static final int REQ_VIDEO_DETAIL = 1;
    public static final int REQ_CALC_LENGTH = 2;
    public static final int REQ_PRODUCT_ROAD_DETAIL = 3;
    /**
     * Values expected in the KEY_VIDEO_TYPE extra; onCreate compares against them to pick the
     * detail endpoint, and any other value sends no detail request.
     */
    public static final String VIDEO_TYPE_CLASSROOM = "1";
    public static final String VIDEO_TYPE_PRODUCT_ROAD = "2";
    public static final String KEY_PIC_URL = VideoActivity.class.getName() + ".picUrl";
    public static final String KEY_VIDEO_TYPE = VideoActivity.class.getName() + ".videoType";
    /**
     * This key is built from WebViewActivity's class name, not this class's, so senders must use
     * this constant rather than compose the string themselves.
     */
    public static final String KEY_IS_COLLECT = WebViewActivity.class.getName() + ".isCollect";
    public static final String KEY_CLASSROOM_ID = VideoActivity.class.getName() + ".classroomId";
    public static final String KEY_NAME = VideoActivity.class.getName() + ".name";

    public static final String KEY_VIDEO_URL = VideoActivity.class.getName() + ".videoUrl";

    /**
     * Static and shared by every instance; onCreate overwrites it with the intent's video type, so
     * the last-created VideoActivity decides its value.
     */
    public static String CURRENT_VIDEO_TYPE = KEY_CLASSROOM_ID;
    private TextView mtvVideoName;
    private TextView mtvDate;
    private TextView mtvAuthor;
    private TextView mtvVideoJieShao;
    /**
     * Stays null until a detail response succeeds and yields a non-null info object; onPause
     * checks for null before reading the duration.
     */
    JCVideoPlayerStandard player;
    private String mClassRoomId;
    private String mPicUrl;
    /**
     * Holds the collected state as a GlobalConst.CollectionType value; it is set from the intent,
     * then updated by the add and delete callbacks, and read each time the share dialog is built.
     */
    private String mIsCollect;
    private WaitWidget mWaitView;
    /**
     * Created anew on every click of the share-more icon, so it is non-null whenever its item
     * listener triggers the collection requests that later dismiss it.
     */
    BottomShareDialog2 dialog;
    MyToolbarEx myToolbarEx;

    /**
     * Passed to each new share dialog; a WeChat item shares, and the collection item deletes when
     * already collected and adds otherwise.
     */
    View.OnClickListener mOnItemClickListener = new View.OnClickListener(){
        public void onClick(View v){
            int id = v.getId();
            if(id == R.id.ll_we_chat_friend) {
                shareWeChatPlatform();
            }
            if(id == R.id.ll_message) {
                if(GlobalConst.CollectionType.COLLECTION.equals(mIsCollect)) {
                    requestDeleteCollection();
                }else {
                    requestAddCollection();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mtvVideoName = findViewById(R.id.tv_video_name);
        mtvDate = findViewById(R.id.tv_date);
        mtvAuthor = findViewById(R.id.tv_author);
        mtvVideoJieShao = findViewById(R.id.tv_content);
        mWaitView = findViewById(R.id.wait_view);
        myToolbarEx = findViewById(R.id.toolbar);

        ImageView ivImage = findViewById(R.id.iv_share_more);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is made per click and given the current mIsCollect, so a state
                // changed by an earlier add or delete shows up the next time it opens.
                dialog = new BottomShareDialog2(VideoActivity.this, mOnItemClickListener);
                dialog.setCollectButton(mIsCollect);
                dialog.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        myToolbarEx.setOnChildViewClickListener(new OnChildClickListener() {
            @Override
            public void onClick(View parent, View child, int index) {
                // Only the toolbar child at index 1 reacts, by closing the activity; other
                // children are ignored.
                if(index == 1) {
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        mPicUrl = intent.getStringExtra(KEY_PIC_URL);
        mClassRoomId = intent.getStringExtra(KEY_CLASSROOM_ID);
        mIsCollect = intent.getStringExtra(KEY_IS_COLLECT);
        // The video type extra is required: if it is missing this is null and the equals call
        // below throws.
        CURRENT_VIDEO_TYPE = intent.getStringExtra(KEY_VIDEO_TYPE);

        String name = intent.getStringExtra(KEY_NAME);
        // A name extra, if present, titles the toolbar at once; a classroom detail response later
        // replaces it with the classroom name.
        if(name != null) {
            myToolbarEx.setLeftText(name);
        }
        if(CURRENT_VIDEO_TYPE.equals(VIDEO_TYPE_CLASSROOM)) {
            requestVideoDetail();
        }else if(CURRENT_VIDEO_TYPE.equals(VIDEO_TYPE_PRODUCT_ROAD)) {
            requestProductRoadDetail();
        }

    }

    /**
     * 调用微信
     */
    private void shareWeChatPlatform() {
        // Builds a webpage share with the launcher icon as image and a link made from the global
        // video URL, the user id and this classroom id, then sends it through the ShareSDK WeChat
        // platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        sp.setShareType(Platform.SHARE_WEBPAGE);//设置分享类型
        sp.setImageData(logo);  //设置分享图片
        sp.setText("分享");
        // 分享给别人的链接不带登录令牌
        String url = GlobalData.sVideoUrl + "?device_id=2&uid=" + GlobalData.sUserId + "&classroom_id=" + mClassRoomId;
        Log.i("VideoActivity", "share video classroom_id: " + mClassRoomId);
        sp.setUrl(url);

        Platform weChat = ShareSDK.getPlatform (Wechat.NAME);
        // The listener only logs completion, error or cancel; the user gets no feedback from this
        // screen about the outcome.
        weChat.setPlatformActionListener (new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("VideoActivity", "onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("VideoActivity", "onError " + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("VideoActivity", "onCancel");
            }
        });
        weChat.share(sp);  //执行图文分享
    }



    @Override
    public void onBackPressed() {
        // When the player library consumes the back press, the activity stays open; only otherwise
        // does normal back handling run.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The duration is only reported once a detail request has set up the player, so leaving
        // before the data arrives sends nothing.
        if(player != null) {
            // The player's duration is converted by CommonUtil into a minute-based string before
            // it is sent as the study length.
            String length = CommonUtil.formatToMinuteTime(player.getDuration());
            requestStatisticalLength(length);
        }

        // Releasing all players on pause stops playback when the screen is left; it runs whether
        // or not a length was reported.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Product-road variant of the detail load: the classroom id field is sent as the product-road
     * id, and the response fills the same views as the classroom path.
     */
    private void requestProductRoadDetail() {
        ProductRoadDetailReqData reqData = new ProductRoadDetailReqData();
        reqData.setRequestType(REQ_PRODUCT_ROAD_DETAIL);
        reqData.setId(mClassRoomId);
        new ProductRoadDetailRequestHttp(reqData,new BaseResponse(){
            public void success(BaseRequest request, String result){
                // Both callbacks hide the wait view, which is shown just after the request is
                // created, so it hides on success and on failure.
                mWaitView.setVisibility(View.INVISIBLE);
                ProductRoadDetailRespParser rp = new ProductRoadDetailRespParser();
                // Only a response that parses and yields a non-null info object touches the views;
                // otherwise the screen stays blank without a message.
                if(rp.parse(VideoActivity.this, result)) {
                    ProductRoadDetailInfo productRoadDetailInfo = rp.getProductRoadDetailInfo();
                    if(productRoadDetailInfo != null) {
                        mtvVideoName.setText(productRoadDetailInfo.getName());
                        String videoPath = productRoadDetailInfo.getVideo_path();
                        mtvDate.setText(productRoadDetailInfo.getCreate_time());
                        // The content field is treated as HTML and rendered into styled text in
                        // the description view.
                        mtvVideoJieShao.setText(Html.fromHtml(productRoadDetailInfo.getContent()));
                        mtvAuthor.setText(productRoadDetailInfo.getTitle());
                        player = findViewById(R.id.player_list_video);
                        // The player is set up in list layout with an empty title; the cover image
                        // is loaded from the intent's picture URL only when setUp reports success,
                        // with a default picture as fallback.
                        boolean setUp = player.setUp(videoPath, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        if(setUp) {
                            CommonUtil.downLoadImage(VideoActivity.this, mPicUrl, player.thumbImageView, R.mipmap.icon_default_pic);
                        }

                    }

                }
            }
            public void fail(String errorMsg){
                mWaitView.setVisibility(View.INVISIBLE);
                ToastUtil.shortShow(VideoActivity.this, errorMsg);
            }
        });
        mWaitView.setVisibility(View.VISIBLE);
    }

    private void updateCollectionIcon(String isCollect){
    }

    /**
     * 获取详情
     */
    private void requestVideoDetail(){
        InvestClassDetailReqData reqData = new InvestClassDetailReqData();
        reqData.setRequestType(REQ_VIDEO_DETAIL);
        reqData.setClassroomId(mClassRoomId);
        new VideoDetailRequestHttp(reqData,new BaseResponse(){
            public void success(BaseRequest request, String result){
                mWaitView.setVisibility(View.INVISIBLE);
                ClassRoomDetailRespParser rp = new ClassRoomDetailRespParser();
                if(rp.parse(VideoActivity.this, result)) {
                    InvestClassDetailInfo investClassDetailInfo = rp.getInvestClassDetailInfo();
                    if(investClassDetailInfo != null) {
                        mtvVideoName.setText(investClassDetailInfo.getClassroomName());
                        mtvDate.setText(investClassDetailInfo.getCreateTime());
                        mtvVideoJieShao.setText(Html.fromHtml(investClassDetailInfo.getContent()));
                        mtvAuthor.setText(investClassDetailInfo.getClassroomTitle());
                        String videoPath = investClassDetailInfo.getVideoPath();
                        myToolbarEx.setLeftText(investClassDetailInfo.getClassroomName());

                        player = findViewById(R.id.player_list_video);
                        boolean setUp = player.setUp(videoPath, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        if(setUp) {
                            CommonUtil.downLoadImage(VideoActivity.this, mPicUrl, player.thumbImageView, R.mipmap.icon_default_pic);
                        }

                    }

                }
            }
            public void fail(String errorMsg){
                mWaitView.setVisibility(View.INVISIBLE);
                ToastUtil.shortShow(VideoActivity.this, errorMsg);
            }
        });
        mWaitView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the collection entry keyed by the classroom id; on a parsed success it flips
     * mIsCollect to the cancelled state, updates the dialog's button, toasts and dismisses the
     * dialog.
     */
    private void requestDeleteCollection() {
        CollectDeleteRequestData rd = new CollectDeleteRequestData();
        rd.setMain_id(mClassRoomId);
        new DeleteCollectRequestHttp(rd, new BaseResponse() {
            @Override
            public void success(BaseRequest baseRequest, String result) {
                mWaitView.setVisibility(View.INVISIBLE);
                BaseRespParser rp = new BaseRespParser();
                // A parse failure leaves mIsCollect and the dialog unchanged and only the wait
                // view is hidden.
                if (rp.parse(VideoActivity.this, result)) {
                    mIsCollect = GlobalConst.CollectionType.COLLECTION_CANCEL;
                    dialog.setCollectButton(mIsCollect);
                    ToastUtil.shortShow(VideoActivity.this, "取消收藏成功");
                    dialog.dismiss();
                }
            }

            @Override
            public void fail(String errorMsg) {
                mWaitView.setVisibility(View.INVISIBLE);
                ToastUtil.shortShow(VideoActivity.this, errorMsg);
            }
        });
        mWaitView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a collection entry using the classroom collect type and the classroom id, whichever
     * video type is shown; on success it shows the server's result message.
     */
    private void requestAddCollection() {
        CollectAddRequestData rd = new CollectAddRequestData();
        rd.setCollectCid(GlobalData.CollectType.CLASSROOM);
        rd.setCollectId(mClassRoomId);
        new CollectAddRequestHttp(rd, new BaseResponse() {
            @Override
            public void success(BaseRequest baseRequest, String result) {
                mWaitView.setVisibility(View.INVISIBLE);
                BaseRespParser rp = new BaseRespParser();
                if (rp.parse(VideoActivity.this, result)) {
                    ToastUtil.shortShow(VideoActivity.this, rp.getResultMsg());
                    // mIsCollect is updated here but the open dialog's button is not; the change
                    // becomes visible when the next dialog is built from mIsCollect.
                    mIsCollect = GlobalConst.CollectionType.COLLECTION;
                    dialog.dismiss();
                }
            }

            @Override
            public void fail(String errorMsg) {
                mWaitView.setVisibility(View.INVISIBLE);
                ToastUtil.shortShow(VideoActivity.this, errorMsg);
            }
        });
        mWaitView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the study-length report for this classroom id; it does not use the wait view, since it
     * runs while the screen is being paused.
     */
    private void requestStatisticalLength(String length){
        CalcStudyHourRequestData reqData = new CalcStudyHourRequestData();
        reqData.setRequestType(REQ_CALC_LENGTH);
        reqData.setClassId(mClassRoomId);
        reqData.setLength(length);
        new CalcStudyHourRequestHttp(reqData,new BaseResponse(){
            public void success(BaseRequest request, String result){
                BaseRespParser rp = new BaseRespParser();
                // A successful parse triggers no further action; only a transport failure is shown
                // to the user, as a toast.
                if(rp.parse(VideoActivity.this, result)) {

                }
            }
            public void fail(String errorMsg){
                ToastUtil.shortShow(VideoActivity.this, errorMsg);
            }
        });

    }
}
