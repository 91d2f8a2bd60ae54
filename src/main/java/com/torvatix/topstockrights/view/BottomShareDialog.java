/*
 * Bottom popup offering share targets, with an optional personal card to attach. The constructor
 * inflates the layout, routes the four share rows to the caller's listener, and wires a toggle on
 * the card row and a cancel button that dismisses. It then fills name, phone and role from the
 * global user and sets the window to full width, content height, focusable and dimmed. When
 * handling a share click, the caller reads isSelectCard to learn whether the card row is checked.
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
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.UserInfo2;

public class BottomShareDialog extends PopupWindow {
    View mDialogView;
    RelativeLayout llWeChatFriend;
    RelativeLayout llFriendArea;
    RelativeLayout llMessage;
    RelativeLayout llMail;
    TextView mUserName;
    TextView mMobile;
    TextView tvRole;
    RelativeLayout rlCard;
    ImageView ivCardCheck;

    public BottomShareDialog(Activity context, View.OnClickListener itemsClick) {
        super(context);
        // The layout is inflated with no parent, so the window size comes from setWidth and
        // setHeight below.
        mDialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_bottom_share_dialog, null);
        llWeChatFriend = mDialogView.findViewById(R.id.ll_we_chat_friend);
        // All four share rows use the same listener, so the caller must tell them apart by the
        // clicked view, for example by its id.
        llWeChatFriend.setOnClickListener(itemsClick);
        llFriendArea = mDialogView.findViewById(R.id.ll_friend_area);
        llFriendArea.setOnClickListener(itemsClick);
        llMessage = mDialogView.findViewById(R.id.ll_message);
        llMessage.setOnClickListener(itemsClick);
        llMail = mDialogView.findViewById(R.id.ll_mail);
        llMail.setOnClickListener(itemsClick);
        mUserName = mDialogView.findViewById(R.id.tv_use_name);
        mMobile = mDialogView.findViewById(R.id.tv_mobile);
        tvRole = mDialogView.findViewById(R.id.tv_role);
        rlCard = mDialogView.findViewById(R.id.rl_card);
        ivCardCheck = mDialogView.findViewById(R.id.iv_card_check);
        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark's visibility is the only record of the card choice; isSelectCard
                // reads it back.
                if (ivCardCheck.getVisibility() == View.VISIBLE) {
                    ivCardCheck.setVisibility(View.GONE);
                } else {
                    ivCardCheck.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView tvCancelShare = mDialogView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no global user, the name, phone and role views keep whatever the layout defines.
        UserInfo2 userInfo = GlobalData.sUserInfo;
        if (userInfo != null) {
            mUserName.setText(userInfo.getRealName());
            mMobile.setText(userInfo.getPhone());
            // Roles other than these two leave the role text as laid out. Calling equals on the
            // constant also tolerates a null role.
            if (GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole())) {
                tvRole.setText("理财师");
            } else if (GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())) {
                tvRole.setText("投资客");
            }
        }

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
        // 0xB0000000 is black with alpha 0xB0 (176 of 255, about 69% opaque), which dims what lies
        // behind the popup.
        this.setBackgroundDrawable(dw);
    }

    /**
     * True while the check mark is visible. Its starting state comes from the layout, since the
     * constructor does not change it.
     */
    public boolean isSelectCard() {
        return ivCardCheck.getVisibility() == View.VISIBLE;
    }
}
