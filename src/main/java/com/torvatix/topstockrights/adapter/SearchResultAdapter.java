/*
 * Merges up to four lists of search results into one flat list, in the order products, news,
 * classrooms, projects, and draws each entry with a row view that matches its type code. getView
 * builds a new row only when no recycled view is passed in. A new row gets the shared click
 * listener and is tagged with its type code, while a recycled row is only rebound to new data. On
 * a click, the listener reads that tag to pick a target screen. Product and classroom rows open
 * the login screen when GlobalData.mLogin is false.
 */
package com.torvatix.topstockrights.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.ProductDetailActivity;
import com.torvatix.topstockrights.activity.VideoActivity;
import com.torvatix.topstockrights.activity.WebViewActivity;
import com.torvatix.topstockrights.metadata.HotNewsInfo;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.metadata.ProjectInfo;
import com.torvatix.topstockrights.view.ImageItemView;
import com.torvatix.topstockrights.view.NewsItemView;
import com.torvatix.topstockrights.view.TopProductItemView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter{
	/**
	 * The codes run from 0 to 3 because ListView needs every getItemViewType value to fall inside
	 * 0 to getViewTypeCount() - 1.
	 */
	private static final int TYPE_PRODUCT = 0;
	private static final int TYPE_NEWS = 1;
	private static final int TYPE_CLASSROOM = 2;
	private static final int TYPE_PROJECT = 3;
	
	/**
	 * Holds objects of mixed classes; getItemViewType sorts them by class at draw time.
	 */
	private List<Object> datas = new ArrayList<>();
	private Context context;
	
	/**
	 * A null list is skipped, so positions close up: 2 products, null news, 1 classroom and 3
	 * projects give 6 rows, with positions 0-1 products, 2 the classroom and 3-5 projects.
	 */
	public SearchResultAdapter(Context context, List<ProductInfo> products, List<HotNewsInfo> news,
						    List<InvestClassInfo> classrooms, List<ProjectInfo> projects){
		super();
		this.context = context;
		if(products != null){
			datas.addAll(products);
		}
		if(news != null){
			datas.addAll(news);
		}
		if(classrooms != null){
			datas.addAll(classrooms);
		}
		if(projects != null){
			datas.addAll(projects);
		}
	}
	
	@Override
	public int getItemViewType(int index) {
		// An object that matches none of the four classes keeps this default of 0, the product
		// code.
		int result = 0;
		if(datas.get(index) instanceof ProductInfo){
			result = TYPE_PRODUCT;
		} else if(datas.get(index) instanceof ProjectInfo){
			result = TYPE_PROJECT;
		} else if(datas.get(index) instanceof HotNewsInfo){
			result = TYPE_NEWS;
		} else if(datas.get(index) instanceof InvestClassInfo){
			result = TYPE_CLASSROOM;
		}
		return result;
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public int getCount(){
		return datas.size();
	}
	
	@Override
	public Object getItem(int position){
		return datas.get(position);
	}
	
	@Override
	public long getItemId(int id){
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		Object data = datas.get(position);
		
		// ListView only passes back a view that was built for the same type code, so each cast
		// below matches the class created for that code. The listener and tag set at creation are
		// kept.
		if(convertView != null){
			if(type == TYPE_PRODUCT){
				ProductInfo itemData = (ProductInfo)data;
				TopProductItemView itemView = (TopProductItemView)convertView;
				itemView.bindData(itemData, position);
			} else if(type == TYPE_NEWS){
				HotNewsInfo itemData = (HotNewsInfo)data;
				NewsItemView itemView = (NewsItemView)convertView;
				itemView.bindData(itemData);
			} else if(type == TYPE_CLASSROOM){
				InvestClassInfo itemData = (InvestClassInfo)data;
				ImageItemView itemView = (ImageItemView)convertView;
				itemView.bindData(itemData);
			} else if(type == TYPE_PROJECT){
				ProjectInfo itemData = (ProjectInfo)data;
				// Project rows reuse the news row class but have their own type code. The tag is
				// set only at creation, so a recycled row's tag still matches what it shows.
				NewsItemView itemView = (NewsItemView)convertView;
				itemView.bindData(itemData);
			}
		} else{
			if(type == TYPE_PRODUCT){
				TopProductItemView itemView = new TopProductItemView(context);
				itemView.setOnClickListener(mOnClickListener);
				ProductInfo itemData = (ProductInfo)data;
				itemView.bindData(itemData, position);
				convertView = itemView;
			} else if(type == TYPE_NEWS){
				NewsItemView itemView = new NewsItemView(context);
				itemView.setOnClickListener(mOnClickListener);
				HotNewsInfo itemData = (HotNewsInfo)data;
				itemView.bindData(itemData);
				convertView = itemView;
			} else if(type == TYPE_CLASSROOM){
				ImageItemView itemView = new ImageItemView(context);
				itemView.setOnClickListener(mOnClickListener);
				InvestClassInfo itemData = (InvestClassInfo)data;
				itemView.bindData(itemData);
				convertView = itemView;
			} else if(type == TYPE_PROJECT){
				NewsItemView itemView = new NewsItemView(context);
				itemView.setOnClickListener(mOnClickListener);
				ProjectInfo itemData = (ProjectInfo)data;
				itemView.bindData(itemData);
				convertView = itemView;
			}
			
			// the view type is read back by the click listener
			if(convertView != null){
				convertView.setTag(type);
			}
		}
		
		return convertView;
	}
	
	View.OnClickListener mOnClickListener = new View.OnClickListener(){
	
		@Override
		public void onClick(View v) {
			// Every row built in getView is tagged, so the unboxing here finds an Integer.
			int type = (Integer)v.getTag();
			if(type == TYPE_PRODUCT){
				goProductDetail((TopProductItemView)v);
			} else if(type == TYPE_NEWS){
				goNewsDetail((NewsItemView)v);
			} else if(type == TYPE_CLASSROOM){
				// Classroom videos need a login, and the return stops the video screen from
				// opening.
				if(!GlobalData.mLogin){
					goLoginActivity();
					return;
				}
				
				ImageItemView itemView = (ImageItemView)v;
				InvestClassInfo investClassInfo = itemView.getInvestClassInfo();
				Intent intent = new Intent(context, VideoActivity.class);
				// The flag lets startActivity work even when the context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(VideoActivity.KEY_PIC_URL, investClassInfo.getVideoPic());
				intent.putExtra(VideoActivity.KEY_CLASSROOM_ID, investClassInfo.getClassroomId());
				intent.putExtra(VideoActivity.KEY_VIDEO_TYPE, VideoActivity.VIDEO_TYPE_CLASSROOM);
				context.startActivity(intent);
			} else if(type == TYPE_PROJECT){
				goNewsDetail((NewsItemView)v);
			}
		}
	};
	
	/**
	 * Does nothing when the row carries no news data. Otherwise the page URL is
	 * GlobalData.sNewsDetail with the news id appended.
	 */
	private void goNewsDetail(NewsItemView v){
		HotNewsInfo newsInfo = v.getHotNewsInfo();
		if(newsInfo != null){
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String url = GlobalData.sNewsDetail + newsInfo.getNewsId();
			Log.i("debug", url);
			intent.putExtra(WebViewActivity.KEY_URL, url);
			intent.putExtra(WebViewActivity.KEY_TITLE, newsInfo.getTitle()); 
			intent.putExtra(WebViewActivity.KEY_NEWS_ID, newsInfo.getNewsId());
			context.startActivity(intent);
		}
	}
	
	/**
	 * Without a login this only opens the login screen. Otherwise, with a base URL of base,
	 * product id 7 and user id 3, the detail URL becomes base?goods_id=7&uid=3.
	 */
	private void goProductDetail(TopProductItemView v){
		if(!GlobalData.mLogin){
			goLoginActivity();
		} else{
			Intent intent = new Intent(context, ProductDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ProductInfo productInfo = v.getProductData();
			intent.putExtra(ProductDetailActivity.KEY_PRODUCT_INFO, productInfo);
			intent.putExtra(ProductDetailActivity.KEY_COLLECTION_TYPE, GlobalData.CollectType.PRODUCT);
			if(productInfo != null){
				intent.putExtra(ProductDetailActivity.KEY_TITLE, productInfo.getFundName());
			}
			String url = GlobalData.sProductServerUrl + "?goods_id=" + productInfo.getProductId() + 
					     "&uid=" + GlobalData.sUserId;
			Log.i("debug", "product detail url ： " + url);
			intent.putExtra(ProductDetailActivity.KEY_URL, url); 
			context.startActivity(intent);
		}
	}

	private void goLoginActivity() {
		Intent loginIntent = new Intent(context, LoginActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(loginIntent);
	}
	
	/**
	 * Returns the adapter's own list rather than a copy, so changes made through it change what
	 * the adapter shows.
	 */
	public List<Object> getDatas() {
		return datas;
	}
}
