/*
 * Keeps a list screen's scroll position and its data when the activity is recreated. Saving stores
 * the first visible row, its pixel offset and the list from onSaveParcelableList. onInitWork
 * returns the list through onRestoreParcelableList, and onRestoreInstanceState, which runs after
 * onCreate, scrolls back to the saved row.
 */
package com.base.myandroidlibrary.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 要保存用户浏览位置
 */
public abstract class BaseListActivity<T extends Parcelable> extends BaseActivity {

    private static final String KEY_SCROLL_POS_TOP = BaseListActivity.class.getName() + ".ScrollPosTop";

    private static final String KEY_SCROLL_POS_INDEX = BaseListActivity.class.getName() + ".ScrollPosIndex";

    private static final String KEY_DATA_LIST = BaseListActivity.class.getName() + ".DataList";

    protected ListView mListView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mListView != null) {
            int index = mListView.getFirstVisiblePosition();
            View v = mListView.getChildAt(0);
            // e.g. index 5 with top -40 restores row 5 with 40 pixels above the top edge; when no
            // child is laid out, 0 is saved.
            int top = (v == null) ? 0 : v.getTop();
            outState.putInt(KEY_SCROLL_POS_INDEX, index);
            outState.putInt(KEY_SCROLL_POS_TOP, top);
        }
        outState.putParcelableArrayList(KEY_DATA_LIST, onSaveParcelableList());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mListView != null) {
            int index = savedInstanceState.getInt(KEY_SCROLL_POS_INDEX);
            int top = savedInstanceState.getInt(KEY_SCROLL_POS_TOP);
            mListView.setSelectionFromTop(index, top);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        // Called from BaseActivity.onCreate after onInitLayout; a subclass that overrides it must
        // call super to get the list back.
        if (savedInstanceState != null) {
            ArrayList<T> parcelableList = savedInstanceState.getParcelableArrayList(KEY_DATA_LIST);
            onRestoreParcelableList(parcelableList);
        }
    }

    /**
     * 恢复对象列表
     *
     * @param parcelableList
     */
    protected abstract void onRestoreParcelableList(ArrayList<T> parcelableList);

    protected abstract ArrayList<T> onSaveParcelableList();

}
