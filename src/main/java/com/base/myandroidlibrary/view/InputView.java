/*
 * Builds a labelled text input row from the view_input layout: a left icon, a left label, an edit
 * field and a clear button that empties the field. Layout attributes set the icon, label text,
 * hint, clear icon and a shared text color. The code-only constructor skips them and keeps the
 * layout as inflated.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.StrUtil;

public class InputView extends LinearLayout {

    private ImageView mivLeftIcon;
    private TextView mtvLeftLabel;
    private EditText metInput;
    private ImageView mivClear;

    public InputView(Context context) {
        super(context);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributeSet(attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttributeSet(attrs);
    }

    /**
     * Every constructor calls this before reading attributes, because initAttributeSet writes to
     * the children found here.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_input, this);

        mivLeftIcon = findViewById(R.id.iv_left_icon);
        mtvLeftLabel = findViewById(R.id.tv_left_title);
        metInput = findViewById(R.id.et_input);
        mivClear = findViewById(R.id.iv_clear);

        mivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; the clear icon stays visible.
                metInput.setText("");
            }
        });
    }

    /**
     * 读取XML中设置的属性
     *
     * @param attrs
     */
    private void initAttributeSet(AttributeSet attrs) {
        if (null != attrs) {
            // Attributes are resolved through the theme; the array is recycled in finally even if
            // a read fails.
            TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MyInputView, 0, 0);
            try {
                boolean leftArrowVisible = t.getBoolean(R.styleable.MyInputView_iv_left_arrow_visible, true);
                mivLeftIcon.setVisibility(leftArrowVisible ? VISIBLE : View.GONE);
                Drawable img = t.getDrawable(R.styleable.MyInputView_iv_left_icon);
                // Without an icon attribute, the layout's own image stays.
                if (img != null) mivLeftIcon.setImageDrawable(img);

                boolean leftTextVisible = t.getBoolean(R.styleable.MyInputView_iv_left_text_visible, true);
                mtvLeftLabel.setVisibility(leftTextVisible ? VISIBLE : View.GONE);
                String leftTitle = t.getString(R.styleable.MyInputView_iv_left_text);
                // handlerTextAttr runs after the visibility flag, so its result wins: a non-empty
                // text shows the label even when the flag is false, and no text hides it even when
                // the flag is true.
                handlerTextAttr(leftTitle, mtvLeftLabel);
                String hint = t.getString(R.styleable.MyInputView_iv_hide_text);
                // A missing hint falls back to the default prompt.
                handlerEditTextAttr(hint, metInput);

                Drawable rightImg = t.getDrawable(R.styleable.MyInputView_iv_clear);
                // With no clear icon attribute the clear button is hidden and cannot be tapped.
                handlerImg(rightImg, mivClear);

                //赋颜色给标签和输入框
                int titleColor = t.getColor(R.styleable.MyInputView_mtb_title_color,0);
                // A value of 0 counts as unset, so fully transparent cannot be chosen; one color
                // covers the label, the input text and the hint.
                if (titleColor != 0) {
                    mtvLeftLabel.setTextColor(titleColor);
                    metInput.setTextColor(titleColor);
                    metInput.setHintTextColor(titleColor);
                }
            } finally {
                t.recycle();
            }
        }
    }

    /**
     * Hides tv when StrUtil.isNull reports the text as empty; otherwise sets the text and shows
     * it.
     */
    private void handlerTextAttr(String text, TextView tv) {
        if (StrUtil.isNull(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void handlerEditTextAttr(String text, EditText tv) {
        if (StrUtil.isNull(text)) {
            tv.setHint("请输入");
        } else {
            tv.setHint(text);
        }
    }

    /**
     * Hides the view when there is no drawable; otherwise sets the image and shows it.
     */
    private void handlerImg(Drawable drawable, ImageView view) {
        if (drawable == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageDrawable(drawable);
            view.setVisibility(View.VISIBLE);
        }
    }

}
