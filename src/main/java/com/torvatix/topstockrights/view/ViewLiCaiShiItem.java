/*
 * A card for one LiCaiShiInfo that shows name, phone and WeChat id texts. The head image is loaded
 * through CommonUtil, and the QR image is fetched by a Task. bindData records the QR URL and
 * starts a Task, which downloads the bitmap over HttpURLConnection off the main thread. When the
 * Task finishes and its URL still matches mQrcodeUrl, it stores the image in the shared bitmap
 * field and posts a message to handler, which sets the image on the QR view. Tapping the QR view
 * writes that same field to a JPEG through saveImage.
 */
package com.torvatix.topstockrights.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.LiCaiShiInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViewLiCaiShiItem extends LinearLayout {
    private ImageView mHead;//头像
    private ImageView mQrCode;//微信二维码

    private TextView mName;//姓名
    private TextView mMobile;//手机号
    private TextView mWeiXinId;//微信号


    /**
     * Written by each bindData and read by Task.onPostExecute to tell whether a finished download
     * is still current.
     */
    private String mQrcodeUrl;//二维码图片地址
    public ViewLiCaiShiItem(Context context) {
        super(context);
        init();
    }
    public ViewLiCaiShiItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ViewLiCaiShiItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() { SystemServiceUtil.inflate2(R.layout.view_li_cai_shi_item, this.getContext(), this);
        // Besides inflating, the card gets a white background and vertically centred children.
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);

        mHead = findViewById(R.id.iv_head);
        mQrCode = findViewById(R.id.iv_qr_code);
        mQrCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bound advisor's QR bitmap, under /topRight on external storage.
                saveImage(bitmap, Environment.getExternalStorageDirectory().getPath() + "/topRight");
            }
        });
        mName = findViewById(R.id.tv_name);
        mMobile = findViewById(R.id.tv_mobile);
        mWeiXinId = findViewById(R.id.tv_wechat_id);
    }

    public void bindData(LiCaiShiInfo data) {
        if(data == null)
            return;

        mName.setText(data.getReal_name());
        mMobile.setText(data.getPhone());
        mWeiXinId.setText(data.getWechat_number());
        // Set before the new Task starts, so an earlier Task still running finds a different URL
        // and drops its result.
        mQrcodeUrl = data.getQrcode_pic();
        CommonUtil.downLoadImage(getContext(), data.getHeader_pic(), mHead, R.mipmap.icon_user_default);
        // Each bindData starts another Task. Only the Task for the latest call's URL shows its
        // image.
        Task task = new Task();
        task.execute(mQrcodeUrl);
    }

    /**
     * Holds the last accepted QR image, shared by onPostExecute, the handler and the click
     * listener. It stays null until a matching download completes, and may be null if that
     * download failed.
     */
    private Bitmap bitmap;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the message code that onPostExecute sends is handled. The image is read from
            // the bitmap field, not from the message.
            if (msg.what == 0x123) {
                mQrCode.setImageBitmap(bitmap);
            }
        }
    };
    public class Task extends AsyncTask<String, Integer, Void> {
        private String mUrl;
        private Bitmap mBitmap;

        @Override
        protected Void doInBackground(String... params) {
            // The image is kept in the Task until onPostExecute, on the main thread, hands it on.
            mUrl = params[0];
            mBitmap = getImageBitmap(mUrl);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A reused item may already show another advisor.
            if (!TextUtils.equals(mUrl, mQrcodeUrl)) {
                return;
            }
            bitmap = mBitmap;
            Message m = new Message();
            m.what = 0x123;
            handler.sendMessage(m);
        }

    }

    /**
     * Blocks on the network, which is why it is called from doInBackground. It returns null when
     * the URL is malformed, connecting takes longer than 6000 ms, the request fails or the stream
     * does not decode; such errors are only logged.
     */
    public Bitmap getImageBitmap(String imageurl) {

        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); // 超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); // 设置不使用缓存

            InputStream is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // disconnect runs on success and on failure; on success the stream has already been
            // closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * mkdir creates only the last directory level. The file is named by the current millis, for
     * example /topRight/1700000000000.jpg, and written with JPEG compression at quality 100.
     * Failures are only logged, and the toast appears only after a successful write.
     */
    public void saveImage(Bitmap bmp, String filepath) {
        FileOutputStream fos = null;

        File file = new File(filepath);
        if (!file.exists())
            file.mkdir();
        String fileName = filepath + "/" + System.currentTimeMillis() + ".jpg";
        try {
            fos = new FileOutputStream(fileName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            ToastUtil.shortShow(this.getContext(), "图片保存成功！  " + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On success fos was already closed above. Closing a FileOutputStream again has no
            // further effect, so this second close matters only when an exception skipped the
            // first one.
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
