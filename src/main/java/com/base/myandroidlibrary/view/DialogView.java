/*
 * Shows list, alert and custom dialogs from an Activity context and reports the user's choice
 * through one shared OnEventListener. The list dialog sizes its ListView to fit every row and
 * reports the tapped row's position. The alert dialogs use the platform AlertDialog.Builder and
 * report ok(1) from the positive button. The custom dialog takes its texts and cancel-button
 * visibility from the nested Builder and reports ok(1) or cancel(). The listener field is read
 * when a button is tapped, not when the dialog is shown, so a listener set after showing still
 * receives the event.
 */
package com.base.myandroidlibrary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.adapter.CheckListViewAdapter;
import com.base.myandroidlibrary.basedata.CheckItem;
import com.base.myandroidlibrary.util.StrUtil;

import java.util.ArrayList;

/**
 * # 对话框封装类
 * 
 */
public class DialogView {
	private Context mContext;
	private Activity activity;

	public DialogView(Context context) {
		mContext = context;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException, and the list and custom dialogs need it for the window metrics and
		// the layout inflater.
		activity = (Activity) context;
	}

	/**
	 * Shared by every show method; when null, taps only close the dialog.
	 */
	private OnEventListener mOnEventListener;

	public void setOnEventListener(OnEventListener l) {
		mOnEventListener = l;
	}

	/**
	 * ok receives the tapped row's position from the list dialog and the constant 1 from every
	 * other dialog; cancel is called only by the custom dialog's cancel button.
	 */
	public static interface OnEventListener {
		void ok(int position);

		void cancel();
	}

	public void showDialog(ArrayList<CheckItem> list) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		final Dialog dialog = new Dialog(mContext, R.style.TANCStyle);
		dialog.setCancelable(false);
		// Must run before setContentView, because the platform rejects window feature requests
		// once content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.view_dialog_list, null);
		// Hides the button row and the cancel-reason button so that tapping a row is the only way
		// to make a choice.
		view.findViewById(R.id.layBtn)
				.setVisibility(View.GONE);
		view.findViewById(R.id.bt_cancel_reason)
				.setVisibility(View.GONE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes three fifths of the screen width, e.g. 1080 px wide gives 1080 * 3 / 5
		// = 648 px.
		lp.width = dm.widthPixels * 3 / 5;
		window.setAttributes(lp);
		final ListView listView = view.findViewById(R.id.lv_reason);
		CheckListViewAdapter adapter = new CheckListViewAdapter(
				mContext, listView, list);

		// 按第一项的高度计算列表总高度
		View listItem = adapter.getView(0, null, listView);
		// measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its natural
		// height; every other row is assumed to be that tall.
		listItem.measure(0, 0);
		int viewCount = adapter.getCount();
		// With rows 120 px tall, 2 px dividers and 5 items, the list height is (120 + 2) * 5 = 610
		// px.
		int totalHei = (listItem.getMeasuredHeight() + listView
				.getDividerHeight()) * viewCount;
		// Replaces the layout's own height with the computed one, so the list is sized for all
		// rows rather than for its parent.
		listView.getLayoutParams().height = totalHei;
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				if (mOnEventListener != null) {
					// The position passed is the clicked row's index in the list. The dialog closes
					// after the callback.
					mOnEventListener.ok(position);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
		// Turning this on also makes the dialog cancelable again, overriding setCancelable(false)
		// above, so the back key or an outside touch closes it without calling the listener.
		dialog.setCanceledOnTouchOutside(true);

	}

	// 点击确定消失
	public void showDialog(int res) {
		// The negative button has no listener, so it only closes the dialog and never calls
		// cancel().
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_dlg_notice)
				.setMessage(res)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (mOnEventListener != null) {
									mOnEventListener.ok(1);
								}
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}
	
	/**
	 * Same as the resource-id variant, but takes the message text directly.
	 */
	public void showDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_dlg_notice)
				.setMessage(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (mOnEventListener != null) {
									mOnEventListener.ok(1);
								}
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	public void showNoCancelDialog(int res) {
		// Only a positive button is offered, but the dialog stays cancelable by default, so the
		// back key can still close it without any callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_dlg_notice)
				.setMessage(res)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (mOnEventListener != null) {
									mOnEventListener.ok(1);
								}
							}
						}).show();
	}
	
	public void showNoCancelDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.title_dlg_notice)
				.setMessage(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (mOnEventListener != null) {
									mOnEventListener.ok(1);
								}
							}
						}).show();
	}

	/**
	 * Holds the custom dialog's settings for showDialog(Builder). Each text starts empty, and
	 * showDialog keeps the layout's own text for any value StrUtil.isNull rejects; showCancel
	 * starts true.
	 */
	public static class Builder {
		private Context mContext;
		private String title = "";
		private String message = "";
		private String okText = "";
		private String cancelText = "";
		private boolean showCancel = true;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int res) {
			// The string is resolved from the builder's context right away, so later resource
			// lookups do not happen at show time.
			title = mContext.getResources().getString(res);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int res) {
			message = mContext.getResources().getString(res);
			return this;
		}

		public Builder setOKText(String okText) {
			this.okText = okText;
			return this;
		}

		public Builder setOKText(int res) {
			okText = mContext.getResources().getString(res);
			return this;
		}

		public Builder setCancelText(String cancelText) {
			this.cancelText = cancelText;
			return this;
		}

		public Builder setCancelText(int res) {
			cancelText = mContext.getResources().getString(res);
			return this;
		}

		/**
		 * 设置是否显示取消按钮，如果不显示默认为true
		 * 
		 * @param showCancel
		 * @return
		 */
		public Builder setShowCancel(boolean showCancel) {
			this.showCancel = showCancel;
			return this;
		}
	}

	public void showDialog(Builder myBuilder) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Unlike the list dialog, this one stays cancelable, so the back key can close it without
		// calling the listener.
		final Dialog dialog = new Dialog(mContext, R.style.TANCStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.view_dialog_custom, null);
		TextView tv_title = view.findViewById(R.id.tv_title);
		// The outer class can read the nested Builder's private fields directly.
		if (!StrUtil.isNull(myBuilder.title)) {
			tv_title.setText(myBuilder.title);
		}
		TextView tv_dialog = view
				.findViewById(R.id.tv_dialog_no_iperation);
		if (!StrUtil.isNull(myBuilder.message)) {
			tv_dialog.setText(myBuilder.message);
		}
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog takes four fifths of the screen width, e.g. 1080 px wide gives 864 px.
		lp.width = dm.widthPixels * 4 / 5;
		window.setAttributes(lp);
		// The dialog is shown before the buttons are configured; the steps below only change views
		// that already exist from the inflation above.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		TextView tv_sure = view
				.findViewById(R.id.bt_sure_no_operation);
		if (!StrUtil.isNull(myBuilder.okText)) {
			tv_sure.setText(myBuilder.okText);
		}
		TextView tv_cancel = view
				.findViewById(R.id.bt_cancel_no_operation);
		if (!StrUtil.isNull(myBuilder.cancelText)) {
			tv_cancel.setText(myBuilder.cancelText);
		}
		// GONE rather than INVISIBLE, so the cancel button also gives up its space in the layout.
		if(!myBuilder.showCancel){
			tv_cancel.setVisibility(View.GONE);
		}
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ok button always reports 1, whatever the Builder set.
				if (mOnEventListener != null) {
					mOnEventListener.ok(1);
				}
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnEventListener != null) {
					mOnEventListener.cancel();
				}
				dialog.dismiss();
			}
		});
	}
}
