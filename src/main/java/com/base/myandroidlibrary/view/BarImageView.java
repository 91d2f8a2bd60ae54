/*
 * Shows either an image or a loading view, both taken from a layout inflated into this
 * RelativeLayout. A non-null drawable from setDrawable reveals the image and hides the loading
 * view, null does the reverse, and init calls setDrawable(null) so the view starts out loading.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.SystemServiceUtil;

/**
 * # 带加载状态的图片视图
 * 
 */
public class BarImageView extends RelativeLayout {
	private ImageView mImageView;
	private View mLoadingView;

	public BarImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The two findViewById lookups below only work after this inflation has attached the
		// layout's children to this view.
		SystemServiceUtil.inflate2(R.layout.view_bar_image_view, context, this);
		mImageView = findViewById(R.id.iv_pic);
		mLoadingView = findViewById(R.id.ll_loading);
		setDrawable(null);
	}

	public void setDrawable(Drawable bm) {
		if (bm != null) {
			mImageView.setImageDrawable(bm);
			mImageView.setVisibility(VISIBLE);
			mLoadingView.setVisibility(GONE);
		} else {
			mImageView.setVisibility(GONE);
			mLoadingView.setVisibility(VISIBLE);
		}
	}
}
