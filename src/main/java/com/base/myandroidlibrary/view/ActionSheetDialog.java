/*
 * Builds a full-width dialog anchored to the bottom of the window, whose rows are TextViews
 * created from queued items. builder must run first, since it creates the dialog and content
 * layout that setCancelable, setCanceledOnTouchOutside and show use; addSheetItem only queues.
 * show turns each queued item into a 48dp row and then displays the dialog.
 */
package com.base.myandroidlibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * # 底部弹出的选项菜单
 * <br>用法：new ActionSheetDialog(activity).builder().addSheetItem(...).show()；
 * 点击某项时以该项的序号(从1开始)回调，然后关闭。
 */
public class ActionSheetDialog {

    private final Activity mActivity;
    private Dialog mDialog;
    private LinearLayout mllContent;
    /**
     * Items wait here until show creates their rows.
     */
    private final List<SheetItem> mSheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Activity activity) {
        mActivity = activity;
    }

    public ActionSheetDialog builder() {
        mllContent = new LinearLayout(mActivity);
        mllContent.setOrientation(LinearLayout.VERTICAL);
        mllContent.setBackgroundColor(Color.WHITE);

        // The dialog style and window animation come from the library's resources.
        mDialog = new Dialog(mActivity, R.style.TANCStyle);
        mDialog.setContentView(mllContent);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is changed; the height is left as the dialog's default.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Requires builder first, because mDialog is null before it runs.
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        mSheetItems.add(new SheetItem(text, color, listener));
        return this;
    }

    public void show() {
        // 48dp is converted once for all rows, e.g. 144 px at density 3.
        int itemHeight = ConvertUtil.dip2px(mActivity, 48);
        for (int i = 0; i < mSheetItems.size(); i++) {
            // Captured per row so each click reports its own 1-based position, e.g. the third item
            // reports 3.
            final int which = i + 1;
            final SheetItem item = mSheetItems.get(i);
            TextView tv = new TextView(mActivity);
            tv.setText(item.text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(item.color.mColor);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.general_press_selector);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row added with a null listener still closes the dialog.
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    mDialog.dismiss();
                }
            });
            // Rows are appended to the layout each time show runs.
            mllContent.addView(tv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        mDialog.show();
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 被点击项的序号，从1开始
         */
        void onClick(int which);
    }

    public enum SheetItemColor {
        GreenBlue("#037BFF"), Red("#FD4A2E");

        private final int mColor;

        SheetItemColor(String color) {
            // The hex strings are parsed once, when the enum loads.
            mColor = Color.parseColor(color);
        }
    }

    /**
     * Plain record of one queued row's text, color and listener.
     */
    private static class SheetItem {
        String text;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }
}
