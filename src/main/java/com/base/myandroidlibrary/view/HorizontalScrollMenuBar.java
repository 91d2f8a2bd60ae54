/*
 * Horizontally scrolling menu bar in which every item has the same width, the screen width divided
 * by the configured item count per screen. The items sit in a horizontal LinearLayout inside a
 * RelativeLayout that also holds an underline pinned to the bottom. Subclasses add item views
 * through addMenuItem, which tags each view with its index; a click reads that tag, calls
 * setCurrentIndex, then notifies the OnItemClickListener. setCurrentIndex moves the underline
 * either straight away through its left margin or through a 200 ms translate animation, and calls
 * the updateSelectedUI hook. The selected index survives state save and restore through
 * MySavedState.
 */
package com.base.myandroidlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.ConvertUtil;
import com.base.myandroidlibrary.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * # 横向滚动的菜单
 * <p>
 */
public class HorizontalScrollMenuBar extends HorizontalScrollView {
	private RelativeLayout mrlRoot; // 根布局
	private LinearLayout mllItemContainer; // 栏目容器
	private float mItemCountOfScreenWidth; // 一屏有几个栏目
	private View mvUnderLine; // 下划线
	/**
	 * Set only by MoveAnimation, true between the start and end of an underline animation; item
	 * clicks are ignored while it is true.
	 */
	private boolean mRunningAnim; // 有动画在运行中
	private int mUnderlineHeight; // 下划线高度
	private int mItemWidth; // 单个栏目宽度
	private int mScreenWidth; // 屏幕宽度
	/**
	 * A view's position in this list equals the index tag that addMenuItem sets on it and its
	 * position in the item container.
	 */
	private ArrayList<View> mvItems; // 栏目视图 key:栏目index value:栏目View
	private OnItemClickListener mOnItemClickListener; // 栏目点击事件
	/**
	 * -1 means nothing has been selected yet.
	 */
	private int mCurrentIndex; // 当前选中的栏目
	protected int mNormalMenuItemColor; // 未选中的栏目字体颜色
	protected int mSelectedMenuItemColor; // 选中的栏目字体颜色

	/**
	 * # 栏目点击事件
	 */
	private OnClickListener mOnMenuItemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks during the underline animation are dropped. The listener is still notified
			// when the clicked item is already selected, even though setCurrentIndex then changes
			// nothing.
			if (!mRunningAnim) {
				int index = (Integer) v.getTag(R.id.array_index);
				setCurrentIndex(index);
				// 回调
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onClick(HorizontalScrollMenuBar.this,
							index);
				}
			}
		}
	};

	/**
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 * @param defStyleRes
	 */
	@SuppressLint("NewApi")
	public HorizontalScrollMenuBar(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initCustomAttribs(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public HorizontalScrollMenuBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initCustomAttribs(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public HorizontalScrollMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomAttribs(context, attrs);
		init(context);
	}

	/**
	 * @param context
	 */
	public HorizontalScrollMenuBar(Context context) {
		super(context);
		initCustomAttribs(context, null);
		init(context);
	}

	/**
	 * @param context
	 */
	private void init(Context context) {
		// Starting at -1 makes the first setCurrentIndex place the underline directly instead of
		// animating it.
		mCurrentIndex = -1;
		// 根容器
		mrlRoot = new RelativeLayout(context);
		// A HorizontalScrollView accepts only one direct child, so the item container and the
		// underline both go into this one RelativeLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mrlRoot, params);
		// 栏目容器
		mllItemContainer = new LinearLayout(context);
		mllItemContainer.setOrientation(LinearLayout.HORIZONTAL);
		mllItemContainer.setId(1);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mrlRoot.addView(mllItemContainer, params2);
		// 获取屏幕属性
		initMenuItemWidth();
		initUnderlineView();
		mvItems = new ArrayList<View>();
		Point pt = new Point();
		SystemServiceUtil.getScreenWH(context, pt);
		mScreenWidth = pt.x;
	}

	private void initCustomAttribs(Context context, AttributeSet attrs) {
		// With null attrs, as from the one-argument constructor, every lookup below returns its
		// default: 5 items per screen and a 2 dp underline.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.HorizontalScrollMenuBar);
		try {
			mItemCountOfScreenWidth = ta.getFloat(
					R.styleable.HorizontalScrollMenuBar_hsmb_itemcountofscreenwidth,
					5.f);
			mUnderlineHeight = ta
					.getDimensionPixelSize(
							R.styleable.HorizontalScrollMenuBar_hsmb_underline_height,
							ConvertUtil.dip2px(context, 2));
			ta.getBoolean(
					R.styleable.HorizontalScrollMenuBar_hsmb_havunderline, true);
			mNormalMenuItemColor = ta
					.getColor(
							R.styleable.HorizontalScrollMenuBar_hsmb_normalcolor,
							getResources().getColor(R.color.text_color_1));
			mSelectedMenuItemColor = ta
					.getColor(
							R.styleable.HorizontalScrollMenuBar_hsmb_selectedcolor,
							getResources().getColor(R.color.text_color_red));
		} finally {
			// Recycled in finally, so the TypedArray is released even if a lookup throws.
			ta.recycle();
		}
	}

	private void initMenuItemWidth() {
		Point pt = new Point();
		SystemServiceUtil.getScreenWH(getContext(), pt);
		// The division is in float before truncating, e.g. 1080 / 5 = 216 px, and 1080 / 4.5 = 240
		// px.
		mItemWidth = (int) (pt.x / mItemCountOfScreenWidth);
	}

	/**
	 * 初始化下划线view
	 */
	private void initUnderlineView() {
		if (mvUnderLine == null) {
			mvUnderLine = new TextView(getContext());
			mvUnderLine.setId(2);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mItemWidth, mUnderlineHeight);
			// The underline is anchored bottom-left, so its horizontal position comes only from
			// its leftMargin.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mrlRoot.addView(mvUnderLine, params);
		}
	}

	protected void setUnderlineResource(int colorResId) {
		if (mvUnderLine != null) {
			mvUnderLine.setBackgroundResource(colorResId);
		}
	}

	/**
	 * @param itemView
	 */
	protected void addMenuItem(View itemView) {
		// A null view is silently ignored and gets no index.
		if (itemView != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			mllItemContainer.addView(itemView, params);
			mvItems.add(itemView);
			// The tag is the view's list position after adding it, e.g. the third item added gets
			// 2; the click listener reads this tag back.
			itemView.setTag(R.id.array_index, mvItems.size() - 1);
			itemView.setOnClickListener(mOnMenuItemClickListener);
		}
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}
	
	/**
	 * Empty hook: setCurrentIndex calls it with true for the newly selected item and false for the
	 * old one, and MoveAnimation calls it with true once the animation ends.
	 */
	protected void updateSelectedUI(int index, boolean selected){
		
	}

	public void setCurrentIndex(int index) {
		// Requests for an out-of-range index, the current index, or a zero item width are ignored,
		// so a call before any item has been added does nothing.
		if (index >= 0 && index < mvItems.size() && mCurrentIndex != index
				&& mItemWidth > 0) {
			// 滚动条当前坐标 实际是当前View对应的坐标
			int oldIndex = mCurrentIndex;
			if (oldIndex < 0) {
				oldIndex = 0;
			}
			// Example with mItemWidth 216, moving from index 1 to 3: moveX = 432, oldLeft = 216,
			// left = 648, right = 864. On a first selection the old index counts as 0, so left =
			// index * 216.
			int moveX = (index - oldIndex) * mItemWidth;
			int screenL = this.getScrollX();
			// The visible window in scroll coordinates, taking the screen width as the visible
			// width.
			int screenR = screenL + mScreenWidth;
			int oldLeft = mCurrentIndex * mItemWidth;
			if (oldLeft < 0) {
				oldLeft = 0;
			}
			int oldRight = mvUnderLine.getRight();
			int left = oldLeft + moveX;
			int top = mvUnderLine.getTop();
			int right = left + mItemWidth;
			int bottom = top + mvUnderLine.getHeight();
			// 旧下划线不在屏幕内或首次选中时直接定位，否则播放平移动画
			if (screenL >= oldRight || screenR <= oldLeft
					|| mCurrentIndex < 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mvUnderLine
						.getLayoutParams();
				params.leftMargin = left;
				mvUnderLine.setLayoutParams(params);
				updateSelectedUI(index, true);
			} else {
				// A TranslateAnimation only shifts where the underline is drawn; its real position
				// is set in MoveAnimation.onAnimationEnd through leftMargin.
				TranslateAnimation animation = new TranslateAnimation(0, moveX,
						0, 0);
				animation.setDuration(200);
				animation.setStartOffset(0);
				animation.setAnimationListener(new MoveAnimation(left, top,
						right, bottom));
				mvUnderLine.startAnimation(animation);
			}
			// The old item is deselected at once, while the new one is marked selected either
			// directly above or only when the animation ends.
			if (mCurrentIndex >= 0) {
				updateSelectedUI(mCurrentIndex, false);
			}
			// Updated before any animation ends, so onAnimationEnd reads the new index from this
			// field.
			mCurrentIndex = index;
		}
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	protected List<View> getMenuItemViewList() {
		return mvItems;
	}

	/**
	 * @see android.view.View#onSaveInstanceState()
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		MySavedState mss = new MySavedState(super.onSaveInstanceState());
		mss.currentIndex = mCurrentIndex;
		return mss;
	}

	/**
	 * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast expects the state produced by onSaveInstanceState. The restored index is
		// applied only if enough items have already been added; otherwise setCurrentIndex ignores
		// it, and a saved -1 is always ignored.
		MySavedState mss = (MySavedState) state;
		super.onRestoreInstanceState(mss.getSuperState());
		setCurrentIndex(mss.currentIndex);
	}

	/**
	 * The index is written after the superclass data and read back in the same order, which the
	 * Parcel format requires.
	 */
	public static class MySavedState extends BaseSavedState {
		private int currentIndex; // 当前索引

		/**
		 * @param superState
		 */
		public MySavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * @param source
		 */
		private MySavedState(Parcel source) {
			super(source);
			currentIndex = source.readInt();
		}

		/**
		 * @see android.view.AbsSavedState#writeToParcel(android.os.Parcel, int)
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentIndex);
		}

		/**
		 * The platform looks up this CREATOR field to rebuild the saved state from a Parcel.
		 */
		public static final Parcelable.Creator<MySavedState> CREATOR = new Parcelable.Creator<MySavedState>() {

			@Override
			public MySavedState createFromParcel(Parcel source) {
				return new MySavedState(source);
			}

			@Override
			public MySavedState[] newArray(int size) {
				return new MySavedState[size];
			}
		};
	}

	/**
	 * # 栏目点击事件回调接口
	 */
	public static interface OnItemClickListener {
		/**
		 * @param index
		 *            点击的栏目索引
		 */
		void onClick(HorizontalScrollMenuBar sender, int index);
	}

	/**
	 * # 滚动动画事件
	 */
	private class MoveAnimation implements Animation.AnimationListener {
		private int left;
		private int top;
		private int right;
		private int bottom;

		public MoveAnimation(int left, int top, int right, int bottom) {
			this.left = left;
			this.right = right;
			this.top = top;
			this.bottom = bottom;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			mRunningAnim = true;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Drops the finished animation, then commits the final left margin, since the
			// translation only moved the drawing and not the view's layout position.
			mvUnderLine.clearAnimation();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mvUnderLine
					.getLayoutParams();
			params.leftMargin = left;
			mvUnderLine.setLayoutParams(params);
			// mCurrentIndex already holds the new index, because setCurrentIndex assigned it right
			// after starting the animation.
			updateSelectedUI(mCurrentIndex, true);
			mRunningAnim = false;
		}

		/**
		 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
		 */
		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
}
