/*
 * Row for a message-center entry, showing an icon, a title, a summary and a count badge. Every
 * constructor inflates the layout and finds the four children. The two constructors that take an
 * AttributeSet then apply the MsgCenter styled attributes; init must run before initAttributeSet
 * so the children already exist. The badge is shown or hidden later through setNumber.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;

public class MsgCenterItemView extends RelativeLayout {

    private ImageView icon;

    private TextView tvTitle;

    private TextView tvContent;


    private TextView number;

    public MsgCenterItemView(Context context) {
        super(context);
        init();
    }

    public MsgCenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttributeSet(attrs);
    }

    public MsgCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributeSet(attrs);
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_msg_center_item, getContext(), this);
        setPadding(0, 10, 0, 10);
        icon = findViewById(R.id.iv_msg_icon);
        number = findViewById(R.id.tv_number);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);

    }

    private void initAttributeSet(AttributeSet attrs) {
        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws. An unset icon keeps the layout's image. An unset name or summary passes null to
        // setText, which TextView shows as empty.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.MsgCenter, 0, 0);
        try {

            Drawable img = ta.getDrawable(R.styleable.MsgCenter_mc_icon);
            if (img != null) {
                icon.setImageDrawable(img);
            }
            String title = ta.getString(R.styleable.MsgCenter_mc_name);
            tvTitle.setText(title);

            String content = ta.getString(R.styleable.MsgCenter_mc_summary);
            tvContent.setText(content);


        } finally {
            ta.recycle();
        }
    }


    /**
     * Counts above zero show as text, so 3 shows "3"; zero or a negative count hides the badge.
     */
    public void setNumber(int num) {
        if (num > 0) {
            number.setText(""+num);
            number.setVisibility(VISIBLE);
        } else {
            number.setVisibility(GONE);
        }
    }

    /**
     * Any non-null string is shown as given, even an empty one; only null hides the badge.
     */
    public void setNumber(String num) {
        if (num != null) {
            number.setText(num);
            number.setVisibility(VISIBLE);
        } else {
            number.setVisibility(GONE);
        }
    }
}
