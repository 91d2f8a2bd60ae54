/*
 * A wait overlay that inflates the wait_widget layout into itself when constructed. show makes it
 * visible and raises it above its siblings, while hide makes it invisible but keeps its layout
 * space.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.SystemServiceUtil;

public class WaitWidget extends RelativeLayout {

    private TextView mPromptView;
    public WaitWidget(Context context) {
        super(context);
        init();
    }

    public WaitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaitWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate(R.layout.wait_widget, getContext(), this);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Moves this view last among its parent's children so it draws over the others.
        bringToFront();
    }


}
