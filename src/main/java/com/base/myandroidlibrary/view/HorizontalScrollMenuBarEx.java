/*
 * Extends the menu bar with three kinds of items built from resources: text only, icon plus text,
 * and text plus a count. The last add call records its kind in mType, and updateSelectedUI
 * recolors the text by casting every item as that kind, so a bar should hold one kind of item.
 * Icon-plus-text items (kind 1) are never recolored. setMenuItemText shows or hides the count
 * beside a text-plus-count item.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;

/**
 * # 横向滚动的菜单（扩展）
 * 
 */
public class HorizontalScrollMenuBarEx extends HorizontalScrollMenuBar {
	private int mMenuItemTextSize;
	private int mType;

	/**
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 * @param defStyleRes
	 */
	public HorizontalScrollMenuBarEx(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public HorizontalScrollMenuBarEx(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public HorizontalScrollMenuBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 */
	public HorizontalScrollMenuBarEx(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @param context
	 */
	private void init(Context context) {
		// The text size is read in pixels and later applied with COMPLEX_UNIT_PX, so it is not
		// scaled a second time.
		Resources res = getResources();
		mMenuItemTextSize = res
				.getDimensionPixelSize(/**从资源取每个栏目的字体大小*/
				R.dimen.text_size_large);
		// Runs after the superclass constructor has created the underline, so this call is not
		// skipped by the null check in setUnderlineResource.
		setUnderlineResource(R.color.text_color_red);
	}
	
	/**设置 未选中 颜色
	 * @param color
	 */
	public void setmNormalMenuItemColor(int color){
		// Affects only items added later and later selection changes; existing items keep their
		// current color until updateSelectedUI repaints them.
		mNormalMenuItemColor = color;
	}
	public void setmSelectedMenuItemColor(int color){
		mSelectedMenuItemColor = color;
	}

	/**
	 * @param strResId
	 */
	public void addMenuItemAndCount(int strResId) {
		// Child 0 is the label and child 1 the count; setMenuItemText and updateSelectedUI both
		// depend on that order.
		mType = 3;
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		
		TextView tv = new TextView(getContext());
		tv.setText(strResId);
		tv.setTextColor(mNormalMenuItemColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuItemTextSize);
		tv.setGravity(Gravity.CENTER);
		linearLayout.addView(tv);
		
		TextView tvCount = new TextView(getContext());
		tvCount.setHeight(90);
		tvCount.setGravity(Gravity.TOP);
		tvCount.setPadding(10, 0, 0, 0);
		tvCount.setTextColor(mNormalMenuItemColor);
		// The count starts empty until setMenuItemText fills it in.
		linearLayout.addView(tvCount);
		
		addMenuItem(linearLayout);
	}

	/**
	 * @param drawableId
	 * @param strResId
	 */
	public void addMenuItem(int drawableId, int strResId) {
		// Child 0 is the icon and child 1 the label.
		mType = 1;
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		ImageView iv = new ImageView(getContext());
		iv.setImageResource(drawableId);
		linearLayout.addView(iv);
		TextView tv = new TextView(getContext());
		tv.setText(strResId);
		tv.setPadding(10, 0, 0, 0);
		tv.setTextColor(mNormalMenuItemColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuItemTextSize);
		tv.setGravity(Gravity.CENTER);
		linearLayout.addView(tv);
		addMenuItem(linearLayout);
	}

	/**
	 * @param strResId
	 */
	public void addMenuItem(int strResId) {
		// Here the item view itself is the TextView, which is what updateSelectedUI casts it to
		// for kind 2.
		mType = 2;
		TextView tv = new TextView(getContext());
		tv.setText(strResId);
		tv.setTextColor(mNormalMenuItemColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuItemTextSize);
		tv.setGravity(Gravity.CENTER);
		addMenuItem(tv);
	}
	
	/**
	 * @param index
	 * @param count
	 */
	public void setMenuItemText(int index, int count){
		// The index must be in range and the item must be a LinearLayout whose second child is a
		// TextView, as addMenuItemAndCount builds it; otherwise this line throws.
		TextView tvCount = (TextView) ((LinearLayout)getMenuItemViewList().get(index)).getChildAt(1);
		if(count > 0){
			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(String.valueOf(count));
		}else{
			// INVISIBLE rather than GONE keeps the count's space, so the label does not shift when
			// a zero or negative count hides it.
			tvCount.setVisibility(View.INVISIBLE);
		}
		
	}
	

	/**
	 * @see com.base.myandroidlibrary.view.HorizontalScrollMenuBar#updateSelectedUI(int,
	 *      boolean)
	 */
	@Override
	public void updateSelectedUI(int index, boolean selected) {
		super.updateSelectedUI(index, selected);
		// The item at index is cast according to the kind of the last added item.
		if (mType == 2) {
			TextView tv = (TextView) getMenuItemViewList().get(index);
			if (!selected) {
				tv.setTextColor(mNormalMenuItemColor);
			} else {
				tv.setTextColor(mSelectedMenuItemColor);
			}
		} else if (mType == 3) {
			LinearLayout linearLayout = (LinearLayout) getMenuItemViewList()
			.get(index);
			TextView tv = (TextView) linearLayout.getChildAt(0);
			TextView tvCount = (TextView) linearLayout.getChildAt(1);
			if (!selected) {
				tv.setTextColor(mNormalMenuItemColor);
				tvCount.setTextColor(mNormalMenuItemColor);
			} else {
				tv.setTextColor(mSelectedMenuItemColor);
				tvCount.setTextColor(mSelectedMenuItemColor);
			}
		}
	}
}
