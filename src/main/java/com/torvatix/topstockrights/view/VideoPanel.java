/*
 * Inflates view_video_panel into this RelativeLayout and finds a product-name text and a video
 * container. bindData takes no arguments and changes nothing, so the panel shows only what its
 * layout defines.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;

public class VideoPanel extends RelativeLayout {
    private TextView mProductName;
    private RelativeLayout mRlVideo;

    public VideoPanel(Context context) {
        super(context);
        init();
    }
    public VideoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public VideoPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * Each constructor calls this, so both child references are set once the view exists.
     */
    private void init() { SystemServiceUtil.inflate2(R.layout.view_video_panel, this.getContext(), this);
        mProductName = findViewById(R.id.tv_product_name);
        mRlVideo = findViewById(R.id.rl_video);
    }
    public void bindData() {

    }
}
