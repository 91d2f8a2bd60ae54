/*
 * Builds a table row from the view_select_table layout with a left icon, left label, right label
 * and right icon, each shown only when its layout attribute supplies content. The right label can
 * be set and read back in code, and setting it always makes it visible. The code-only constructor
 * keeps the layout as inflated.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.StrUtil;

/**
 * 可选择的表格
 */
public class SelectTableView extends LinearLayout {
    private ImageView mivLeftIcon;
    private TextView mtvLeftLabel;
    private TextView mtvRightLabel;
    private ImageView mivRightIcon;

    public SelectTableView(Context context) {
        super(context);
        init(context);
    }

    public SelectTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributeSet(attrs);
    }

    public SelectTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttributeSet(attrs);
    }

    /**
     * Called before initAttributeSet in each constructor, because it writes to these children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_select_table, this);

        mivLeftIcon = findViewById(R.id.iv_left_icon);
        mtvLeftLabel = findViewById(R.id.tv_left_title);
        mtvRightLabel = findViewById(R.id.tv_right_title);
        mivRightIcon = findViewById(R.id.iv_right_icon);
    }

    /**
     * 读取XML中设置的属性
     * @param attrs
     */
    private void initAttributeSet(AttributeSet attrs) {
        if (null != attrs) {
            // Resolved through the theme; the array is recycled in finally even if a read fails.
            TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MySelectTableView, 0, 0);
            try {
                Drawable img = t.getDrawable(R.styleable.MySelectTableView_slc_left_icon);
                // Both icons and both labels are hidden when their attribute is missing, so a row
                // built from attributes shows only what it was given.
                handlerImg(img, mivLeftIcon);
                String leftTitle = t.getString(R.styleable.MySelectTableView_slc_left_text);
                handlerTextAttr(leftTitle, mtvLeftLabel);
                String rightTitle = t.getString(R.styleable.MySelectTableView_slc_right_text);
                handlerTextAttr(rightTitle, mtvRightLabel);
                Drawable rightImg = t.getDrawable(R.styleable.MySelectTableView_slc_right_icon);
                handlerImg(rightImg, mivRightIcon);

                //赋属性给标题和右标题
                int titleColor = t.getColor(R.styleable.MySelectTableView_slc_left_text_color, 0);
                // A value of 0 counts as unset; each label takes its own color.
                if (titleColor != 0) mtvLeftLabel.setTextColor(titleColor);
                int rightColor = t.getColor(R.styleable.MySelectTableView_slc_right_text_color, 0);
                if (rightColor != 0) mtvRightLabel.setTextColor(rightColor);
            } finally {
                t.recycle();
            }
        }
    }

    private void handlerTextAttr(String text, TextView tv) {
        if (StrUtil.isNull(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void handlerImg(Drawable drawable, ImageView view) {
        if (drawable == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageDrawable(drawable);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the label first, since it may have been hidden for lack of a text attribute.
     */
    public void setRightLabelText(String str) {
        mtvRightLabel.setVisibility(VISIBLE);
        mtvRightLabel.setText(str);
    }

    public void setRightLabelText(int resId) {
        mtvRightLabel.setVisibility(VISIBLE);
        mtvRightLabel.setText(resId);
    }

    /**
     * Returns the text with leading and trailing whitespace removed, so a label holding only
     * spaces reads as empty.
     */
    public String getMtvRightLabelText() {
        return mtvRightLabel.getText().toString().trim();
    }
}
