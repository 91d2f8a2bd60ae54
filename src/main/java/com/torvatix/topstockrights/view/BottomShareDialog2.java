/*
 * Bottom share popup with three share rows and a collection star. The constructor wires the rows
 * to the caller's listener and adds a cancel button that dismisses. It then sets the window to
 * full width, content height, focusable and dimmed. setCollectButton switches the star image once
 * the caller knows the item's collection state.
 */
package com.torvatix.topstockrights.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.R;

public class BottomShareDialog2 extends PopupWindow {
    View mDialogView;
    RelativeLayout llWeChatFriend;
    RelativeLayout llFriendArea;
    RelativeLayout llMessage;
    ImageView ivCollection;

    public BottomShareDialog2(Activity context, View.OnClickListener itemsClick) {
        super(context);
        mDialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_bottom_share_dialog2, null);
        llWeChatFriend = mDialogView.findViewById(R.id.ll_we_chat_friend);
        // The three share rows use one listener; the caller distinguishes them by the clicked
        // view.
        llWeChatFriend.setOnClickListener(itemsClick);
        llFriendArea = mDialogView.findViewById(R.id.ll_friend_area);
        llFriendArea.setOnClickListener(itemsClick);
        llMessage = mDialogView.findViewById(R.id.ll_message);
        llMessage.setOnClickListener(itemsClick);
        // The star sits in the view with id iv_share_sms. It gets no click listener here; its
        // image is changed through setCollectButton.
        ivCollection = mDialogView.findViewById(R.id.iv_share_sms);
        TextView tvCancelShare = mDialogView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置视图
        this.setContentView(mDialogView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // This is the same dim backdrop as the other share popup: black with alpha 0xB0, about 69%
        // opaque.
        this.setBackgroundDrawable(dw);
    }

    /**
     * Any value other than COLLECTION, including null, shows the empty star, because equals is
     * called on the constant.
     */
    public void setCollectButton(String isCollection) {
        if (GlobalConst.CollectionType.COLLECTION.equals(isCollection)) {
            ivCollection.setImageResource(R.mipmap.collection_star_true);
        } else {
            ivCollection.setImageResource(R.mipmap.collection_star);
        }
    }
}
