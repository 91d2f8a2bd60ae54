/*
 * Renders one notification row with a title, a message, a creation time and a left marker whose
 * visibility follows the read flag. Each constructor inflates the layout, gives the row a gray
 * bordered background with 10 pixels of vertical padding, and looks up the four text views that
 * bindData later fills.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.NotiInfo;

public class NotiItemView extends RelativeLayout {
    private NotiInfo notiInfo;
    private TextView tvLeftIcon;
    private TextView tvTheme;
    private TextView tvContent;
    private TextView tvCreateTime;

    public NotiInfo getNotiInfo() {
        return notiInfo;
    }

    public NotiItemView(Context context) {
        super(context);
        init();
    }

    public NotiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        SystemServiceUtil.inflate2(R.layout.view_noti_item, getContext(), this);

        this.setBackgroundResource(R.drawable.gray_border_bg);
        this.setPadding(0, 10, 0, 10);

        tvLeftIcon = findViewById(R.id.tv_left_icon);
        tvTheme = findViewById(R.id.tv_msg_theme);
        tvContent = findViewById(R.id.tv_content);
        tvCreateTime = findViewById(R.id.tv_create_time);
    }

    public void bindData(NotiInfo notiInfo) {
        // A null notification is ignored entirely: the stored item and the shown texts stay from
        // the previous bind.
        if (notiInfo != null) {
            this.notiInfo = notiInfo;
            tvCreateTime.setText(notiInfo.getCreateTime());
            tvContent.setText(notiInfo.getMessage());
            tvTheme.setText(notiInfo.getTitle());

            // Only the exact string "0" hides the marker, and INVISIBLE keeps its space so the
            // text columns do not shift. Any other value, null included, shows it.
            if ("0".equals(notiInfo.getIs_read())) {
                tvLeftIcon.setVisibility(View.INVISIBLE);
            } else {
                tvLeftIcon.setVisibility(View.VISIBLE);
            }

        }
    }


}
