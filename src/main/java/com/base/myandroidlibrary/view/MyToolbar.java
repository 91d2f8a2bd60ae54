/*
 * Builds a title bar from the view_toolbar layout with a left icon, left title, middle title,
 * right text and right icon, and turns a click on any of them into one callback that carries a
 * button code. One shared click listener compares the clicked view with the five children; the
 * left icon and the left title both report BUTTON_BACK. Layout attributes set the texts, icons,
 * visibility and colors, and the setters change content later without touching visibility.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.StrUtil;

public class MyToolbar extends RelativeLayout {

    private ImageView mivLeftIcon;
    private TextView mtvLeftTitle;
    private TextView mtvMiddleTitle;
    private TextView mtvRightTitle;
    private ImageView mivRightIcon;

    /**
     * Read at click time, so it may be set or replaced at any moment; while it is null, clicks are
     * ignored.
     */
    private OnChildClickListener mOnChildViewClickListener;

    /**
     * Codes passed as buttonType; the back code covers both the left icon and the left title.
     */
    public static final int BUTTON_BACK = 1;
    public static final int BUTTON_MID_TITLE = 2;
    public static final int BUTTON_RIGHT_TEXT = 3;
    public static final int BUTTON_RIGHT_IMAGE = 4;

    public MyToolbar(Context context) {
        super(context);
        init(context);
    }

    public MyToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributeSet(attrs);
    }

    public MyToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttributeSet(attrs);
    }

    public void setOnChildViewClickListener(OnChildClickListener l) {
        this.mOnChildViewClickListener = l;
    }

    /**
     * Called from every constructor before attributes are read, because initAttributeSet writes to
     * the children found here.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this);
        initLayout();
    }


    /**
     * Runs after field initializers, so mOnClickListener is already assigned when it is attached
     * here.
     */
    void initLayout() {
        mivLeftIcon = findViewById(R.id.iv_left_icon);
        mtvLeftTitle = findViewById(R.id.tv_left_title);
        mtvMiddleTitle = findViewById(R.id.tv_title);
        mtvRightTitle = findViewById(R.id.tv_right_title);
        mivRightIcon = findViewById(R.id.iv_right_icon);

        mivLeftIcon.setOnClickListener(mOnClickListener);
        mtvLeftTitle.setOnClickListener(mOnClickListener);
        mtvMiddleTitle.setOnClickListener(mOnClickListener);
        mtvRightTitle.setOnClickListener(mOnClickListener);
        mivRightIcon.setOnClickListener(mOnClickListener);
    }

    private final OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Matching is by identity against the five fields, so any other view produces no
            // callback.
            if (v == mivLeftIcon || v == mtvLeftTitle) {
                if (mOnChildViewClickListener != null)
                    mOnChildViewClickListener.onClick(MyToolbar.this, v, BUTTON_BACK);
            } else if (v == mtvMiddleTitle) {
                if (mOnChildViewClickListener != null)
                    mOnChildViewClickListener.onClick(MyToolbar.this, v, BUTTON_MID_TITLE);
            } else if (v == mtvRightTitle) {
                if (mOnChildViewClickListener != null)
                    mOnChildViewClickListener.onClick(MyToolbar.this, v, BUTTON_RIGHT_TEXT);
            } else if (v == mivRightIcon) {
                if (mOnChildViewClickListener != null)
                    mOnChildViewClickListener.onClick(MyToolbar.this, v, BUTTON_RIGHT_IMAGE);
            }
        }
    };

    /**
     * 读取XML中设置的属性
     * @param attrs
     */
    private void initAttributeSet(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyToolbar, 0, 0);
            try {
                Drawable img = t.getDrawable(R.styleable.MyToolbar_mtb_left_icon);
                // Without the attribute, the layout's own icon stays.
                if (img != null) mivLeftIcon.setImageDrawable(img);
                String leftTitle = t.getString(R.styleable.MyToolbar_mtb_left_title);
                // Each title is hidden when its text is missing or empty, and shown otherwise.
                handlerTextAttr(leftTitle, mtvLeftTitle);
                String midTitle = t.getString(R.styleable.MyToolbar_mtb_mid_title);
                handlerTextAttr(midTitle, mtvMiddleTitle);
                String rightText = t.getString(R.styleable.MyToolbar_mtb_right_text);
                handlerTextAttr(rightText, mtvRightTitle);

                boolean leftArrowVisible = t.getBoolean(R.styleable.MyToolbar_mtb_left_arrow_visible, true);
                mivLeftIcon.setVisibility(leftArrowVisible ? VISIBLE : View.GONE);
                // The view tv_left_icon_word takes on the left icon's final visibility.
                findViewById(R.id.tv_left_icon_word).setVisibility(mivLeftIcon.getVisibility());

                Drawable rightImg = t.getDrawable(R.styleable.MyToolbar_mtb_right_icon);
                // With no right icon attribute the icon is hidden; setRightIcon changes the image
                // later but does not show it again.
                handlerImg(rightImg, mivRightIcon);

                //赋属性给标题和右标题
                int titleColor = t.getColor(R.styleable.MyToolbar_mtb_title_color,0);
                // A value of 0 counts as unset; the shared color reaches all three titles.
                if (titleColor != 0) {
                    mtvLeftTitle.setTextColor(titleColor);
                    mtvMiddleTitle.setTextColor(titleColor);
                    mtvRightTitle.setTextColor(titleColor);
                }
                // Applied after the shared color, so when both are given the right text keeps this
                // one.
                int rightTextColor  = t.getColor(R.styleable.MyToolbar_mtb_right_text_color,0);
                if (rightTextColor != 0) {
                    mtvRightTitle.setTextColor(rightTextColor);
                }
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
     * Only the image changes; a right icon hidden for lack of an attribute stays hidden.
     */
    public void setRightIcon(Drawable drawable) {
        mivRightIcon.setImageDrawable(drawable);
    }

    /**
     * The text setters leave visibility alone, so a title hidden at inflation for lack of text
     * stays hidden after this.
     */
    public void setLeftText(String text) {
        mtvLeftTitle.setText(text);
    }

    public void setLeftText(int resId) {
        mtvLeftTitle.setText(resId);
    }

    public void setMiddleText(String text) {
        mtvMiddleTitle.setText(text);
    }

    public void setMiddleText(int resId) {
        mtvMiddleTitle.setText(resId);
    }

    public void setRightText(String text) {
        mtvRightTitle.setText(text);
    }

    public void setRightText(int resId) {
        mtvRightTitle.setText(resId);
    }

    /**
     * INVISIBLE keeps the right title's space in the layout, unlike the GONE used when its text
     * attribute is missing.
     */
    public void showRightTitle(boolean show) {
        mtvRightTitle.setVisibility(show ? VISIBLE : INVISIBLE);
    }

}
