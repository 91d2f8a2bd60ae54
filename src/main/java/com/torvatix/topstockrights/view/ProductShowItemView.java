/*
 * Shows one product category as a collapsible header above a grid of video tiles, two per row.
 * bindData stores the ProductRoadInfo and sets the header name, then showVideoContainer builds the
 * tile rows into the container. Touching the header toggles the container between visible and gone
 * and swaps the arrow icon. Each tile carries its ProductRoadItem as its tag. The shared click
 * listener checks the global login state and the user's role, then opens the login screen, a role
 * prompt or the video screen.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.activity.VideoActivity;
import com.torvatix.topstockrights.metadata.ProductRoadInfo;
import com.torvatix.topstockrights.metadata.ProductRoadItem;
import com.torvatix.topstockrights.metadata.UserInfo2;
import com.torvatix.topstockrights.utils.ScreenUtil;

import java.util.List;

public class ProductShowItemView extends RelativeLayout {
    private TextView mProductName;
    private LinearLayout mRlProductContainer;
    /**
     * This is the last info passed to bindData. showVideoContainer reads its product list, so
     * bindData must run before it.
     */
    private ProductRoadInfo mProdShowInfo;
    private ImageView mDownUpIcon;
    private RelativeLayout rlTopProduct;

    public ProductRoadInfo getProdShowInfo() {
        return mProdShowInfo;
    }

    public ProductShowItemView(Context context) {
        super(context);
        init();
    }

    public ProductShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductShowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_prod_show_item, getContext(), this);
        mProductName = findViewById(R.id.tv_product_name);
        mRlProductContainer = findViewById(R.id.rl_products);
        mRlProductContainer.setBackgroundColor(getResources().getColor(R.color.act_bg_gray));

        // listener
        mDownUpIcon = findViewById(R.id.iv_up_down);
        rlTopProduct = findViewById(R.id.rl_top_product);
        // The header toggles on each touch event it receives. Returning false leaves the event
        // unconsumed, so the layout's own touch handling still runs.
        rlTopProduct.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 折叠logic
                if (mRlProductContainer.getVisibility() == View.VISIBLE) {
                    mRlProductContainer.setVisibility(View.GONE);
                    mDownUpIcon.setImageResource(R.mipmap.icon_up);
                } else {
                    mRlProductContainer.setVisibility(View.VISIBLE);
                    mDownUpIcon.setImageResource(R.mipmap.icon_down);
                }
                return false;
            }
        });
    }

    /**
     * Turns the arrow half a turn about its centre. The pivot comes from the current measured
     * size, so before layout the width and height are 0 and the pivot sits at the top-left corner.
     */
    private void rotateImage() {
        mDownUpIcon.setPivotX(mDownUpIcon.getWidth()/2);
        mDownUpIcon.setPivotY(mDownUpIcon.getHeight()/2);
        mDownUpIcon.setRotation(180);
    }

    /**
     * Null input is ignored, which leaves the previous info, name and tiles in place.
     */
    public void bindData(ProductRoadInfo prodShowInfo) {
        if (prodShowInfo != null) {
            mProdShowInfo = prodShowInfo;
            mProductName.setText(prodShowInfo.getCategoryName());
            showVideoContainer();
        }
    }

    /**
     * Tiles are built only while the container has no children, so any call after the first build
     * leaves the existing rows unchanged. A null product list adds nothing.
     */
    public void showVideoContainer() {
        if (mRlProductContainer.getChildCount() == 0) {
            List<ProductRoadItem> videoList = mProdShowInfo.getProductRoadList();
            if (videoList != null) {
                LinearLayout linearLayout = null;
                int screenWidth = ScreenUtil.getScreenWidth(getContext());
                for (int i = 0; i < videoList.size(); i++) {
                    final ProductRoadItem productRoadItem = videoList.get(i);
                    ImageTextItemView imageView = new ImageTextItemView(getContext());
                    // Each tile is half the screen width minus 35 px. For example, a 1080 px
                    // screen gives 1080 / 2 - 35 = 505 px, which leaves room for the tile margins
                    // and the row padding.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2 - 35, ViewGroup.LayoutParams.WRAP_CONTENT);

                    imageView.setPadding(3, 5, 3, 5);

                    layoutParams.setMargins(5, 0, 5, 0);
                    imageView.setLayoutParams(layoutParams);

                    // two items per row
                    if (i % 2 == 0) {
                        linearLayout = new LinearLayout(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setGravity(14);
                        linearLayout.setPadding(25, 10, 25, 30);
                        linearLayout.setLayoutParams(lp);
                        mRlProductContainer.addView(linearLayout);
                    }
                    imageView.bindData(productRoadItem.getVideo_pic(), productRoadItem.getTitle());
                    // The click listener uses this tag to get the item back from the tapped tile.
                    imageView.setTag(productRoadItem);
                    imageView.setOnClickListener(mOnClickListener);
                    linearLayout.addView(imageView);
                }
            }
        }
    }

    private void goLoginActivity() {
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(loginIntent);
    }

    /**
     * One listener is shared by every tile. The view it receives must be an ImageTextItemView
     * tagged with a ProductRoadItem, as showVideoContainer sets up.
     */
    View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A logged-out user is sent to login and nothing else happens.
            if (!GlobalData.mLogin) {
                goLoginActivity();
                return;
            }
            UserInfo2 userInfo = GlobalData.sUserInfo;
            // The prompt appears only when user info exists and the role is neither financial
            // planner nor investor. Null user info falls through to the video branch.
            if (userInfo != null &&
                    !GlobalConst.RoleType.FINANCIAL_PLANNER.equals(userInfo.getUserRole()) &&
                    !GlobalConst.RoleType.INVEST.equals(userInfo.getUserRole())) {
                AlertDialog.Builder build=new AlertDialog.Builder(getContext());
                build.setTitle(getContext().getResources().getString(R.string.dialog_title));
                build.setMessage(getContext().getResources().getString(R.string.dialog_role_auth_first));
                build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens role selection, while cancel only closes the dialog.
                        Intent intent = new Intent(getContext(), RoleSelectActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                build.setNegativeButton(R.string.dialog_cancel_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                build.show();
            } else {
                ImageTextItemView itemView = (ImageTextItemView)v;

                ProductRoadItem productRoadItem = (ProductRoadItem)itemView.getTag();
                if (productRoadItem != null) {
                    // Passes the item's picture, name, id and collect flag, plus the fixed video
                    // type string "2".
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    intent.putExtra(VideoActivity.KEY_PIC_URL, productRoadItem.getVideo_pic());
                    intent.putExtra(VideoActivity.KEY_NAME, productRoadItem.getName());
                    intent.putExtra(VideoActivity.KEY_CLASSROOM_ID, productRoadItem.getId());
                    intent.putExtra(VideoActivity.KEY_VIDEO_TYPE, "2");
                    intent.putExtra(VideoActivity.KEY_IS_COLLECT, productRoadItem.getIs_collect());
                    getContext().startActivity(intent);
                }
            }
        }
    };
}
