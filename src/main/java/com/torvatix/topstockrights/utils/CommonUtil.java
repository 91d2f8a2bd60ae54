/*
 * Static helpers shared across screens: building request parameter lists, loading images with
 * Glide, turning durations into display strings, opening the news detail and hot theme activities,
 * giving a pull-to-refresh list a no-data view, and reading the logged-in user's verification
 * state. The helpers keep no state of their own; the only shared data they read is
 * GlobalData.sUserInfo.
 */
package com.torvatix.topstockrights.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.HotThemeActivity;
import com.torvatix.topstockrights.activity.WebViewActivity;
import com.torvatix.topstockrights.metadata.UserInfo2;

import java.util.List;

public class CommonUtil {

    /**
     * 添加参数
     * @param paramsList
     * @param key
     * @param value
     */
    public static void addParamToList(List<RequestArguments> paramsList, String key, String value) {

        // Pairs whose key or value StrUtil.isNull reports as blank are dropped silently, so
        // optional fields can be passed without checks; a null list also makes this a no-op.
        if (paramsList != null && !StrUtil.isNull(key) && !StrUtil.isNull(value)) {
            paramsList.add(new RequestArguments(key, value));
        }


    }

    /**
     * 下载图片
     * @param imageUrl
     * @param iv
     * @param placeHolderId
     */
    public static void downLoadImage(Context context, String imageUrl, final ImageView iv, int placeHolderId) {


        // A null URL or view does nothing and leaves the view's current image; an empty URL shows
        // the placeholder directly without calling Glide.
        if (imageUrl != null && iv!=null) {
            if (imageUrl.length() == 0) {

                iv.setImageResource(placeHolderId);
            } else {
                // Glide shows the placeholder while loading, crops the image to fill the view, and
                // skips the transition animation.
                RequestOptions options = new RequestOptions();
                options.placeholder(placeHolderId);
                options.centerCrop();
                options.dontAnimate();
                if (!StrUtil.isNull(imageUrl)) {
                    Glide.with(context).load(imageUrl)
                            .apply(options)
                            .into(iv);

                }

            }
        }

    }


    /**
     * 时间格式化
     *
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        String result = "";
        // Splits milliseconds into two-digit fields and drops the hour when it is zero: 3725000
        // gives 01:02:05, and 65000 gives 01:05. An hour count of 100 or more keeps all its
        // digits.
        long seconds = time / 1000;
        long hours = seconds / 3600;
        String strHour = hours + "";
        seconds %= 3600;
        long minutes = seconds / 60;
        seconds %= 60;
        String strSecond = seconds + "";
        String strMinute = minutes + "";
        if (strHour.length() < 2) {
            strHour = "0" + strHour;
        }
        if (strMinute.length() < 2) {
            strMinute = "0" + strMinute;
        }
        if (strSecond.length() < 2) {
            strSecond = "0" + strSecond;
        }
        if (!strHour.equals("00")) {
            result = result + strHour + ":";
        }
        return (result + strMinute + ":") + strSecond;
    }

    public static String formatToMinuteTime(long time) {
        // Returns whole minutes, truncated, and shows anything under a minute as 1: 30000 gives 1,
        // and 150000 gives 2. Negative input is also under 60 and gives 1.
        long second = time/1000;
        String minute = "";
        if (second<60){
            minute = "1";
        }else{
            minute = second/60 + "";
        }

        return minute;
    }

    public static String formatToHourMinuteTime(String time) {
        String ret = "";
        int hour = 0;
        int minute = 0;
        if (time!=null) {
            try {
                // time is a count of minutes: 135 becomes 2小时15分钟, and 45 becomes 45分钟. Text that
                // is not an integer is logged and gives an empty string, as null input does.
                int min = Integer.parseInt(time);
                hour = min / 60;
                minute = min % 60;
                if (hour > 0) {
                    ret+=hour + "小时" + minute + "分钟";
                } else {
                    ret+="" + minute + "分钟";
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("appdebug", e.getMessage());
            }
        }

        return ret;
    }

    /**
     * 去到新闻详情页
     * @param context
     * @param articleId
     * @param title
     */
    public static void goNewsDetail(Context context, String articleId, String title){

        // The title shown in the web page header is cut to 12 characters plus an ellipsis; the
        // article id is sent both inside the page URL and as an extra of its own.
        if (articleId!=null && title!=null){
            Intent intent = new Intent(context, WebViewActivity.class);
            String tmpTitle = title;
            if (tmpTitle!=null){
                if (tmpTitle.length()>12){
                    tmpTitle = tmpTitle.substring(0, 12) + "...";
                }
            }
            intent.putExtra(WebViewActivity.KEY_TITLE, tmpTitle);
            String url = "http://203.0.113.10/Web/news/news.html?news_id=" + articleId;
            Log.i("appdebug", url);

            intent.putExtra(WebViewActivity.KEY_URL, url);
            intent.putExtra(WebViewActivity.KEY_NEWS_ID, articleId);
            context.startActivity(intent);
        }else{
            Log.e("appdebug", "咨询ID或者咨询标题为空");
        }


    }

    /**
     * 热点主题页
     * @param context
     * @param cid
     * @param picUrl
     * @param title
     */
    public static void goHotThemePage(Context context, String cid, String picUrl, String title){
        // No null checks here; the three values go to HotThemeActivity as given.
        Intent intent = new Intent(context, HotThemeActivity.class);
        intent.putExtra(HotThemeActivity.KEY_CID, cid);
        intent.putExtra(HotThemeActivity.KEY_THEME_URL, picUrl);
        intent.putExtra(HotThemeActivity.KEY_THEME_TITLE, title);
        context.startActivity(intent);

    }


    public static void handleEmptyView(Context context, PullToRefreshListView mPtrListView){
        if (mPtrListView != null) {
            LinearLayout ll = new LinearLayout(context);
            ll.setGravity(Gravity.CENTER);
            ll.setOrientation(LinearLayout.VERTICAL);
            ImageView iv = new ImageView(context);
            // The icon is a square one fifth of the screen width, e.g. 216 px on a 1080 px screen,
            // with a 10 px bottom margin above the text.
            int imageSize = SystemServiceUtil.getScreenW(context) / 5;
            iv.setMaxWidth(imageSize);
            iv.setImageResource(R.mipmap.icon_no_data);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize,imageSize);
            //设置图片间隔
            lp.setMargins(0, 0, 0, 10);
            iv.setLayoutParams(lp);
            ll.addView(iv);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(context.getResources().getColor(R.color.light_gray_color));
            tv.setText(context.getResources().getString(R.string.label_no_data));
            ll.addView(tv);
            mPtrListView.setEmptyView(ll);
        }
    }

    public static void toastNotSupport(Context context){
        ToastUtil.shortShow(context, R.string.toast_not_support);
    }


    /**
     * 判断当前用户是否通过了实名认证
     * @return
     */
    public static boolean isRealNameAuth(){
        // True only when a user is loaded and its getIsOauth value is exactly the string 1; any
        // other value, or no user, counts as not verified.
        UserInfo2 userInfo = GlobalData.sUserInfo;
        boolean ret = false;
        if (userInfo!=null){

            ret = "1".equals(userInfo.getIsOauth());
        }
        return ret;
    }

}
