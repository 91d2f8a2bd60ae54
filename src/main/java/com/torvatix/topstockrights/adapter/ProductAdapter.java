/*
 * Feeds TopProductItemView rows for a list of ProductInfo and decides what a tap does from global
 * login state read at tap time. Logged-out users go to LoginActivity. Logged-in users whose role
 * is UNKNOWN get a dialog offering RoleSelectActivity. All other users open ProductDetailActivity
 * with the product, the PRODUCT collect type, its fund name and a detail URL.
 */
package com.torvatix.topstockrights.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torvatix.topstockrights.GlobalConst;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.activity.LoginActivity;
import com.torvatix.topstockrights.activity.ProductDetailActivity;
import com.torvatix.topstockrights.activity.RoleSelectActivity;
import com.torvatix.topstockrights.metadata.ProductInfo;
import com.torvatix.topstockrights.view.TopProductItemView;

import java.util.List;

public class ProductAdapter extends ArrayAdapter<ProductInfo> {
    private List<ProductInfo> datas;

    public ProductAdapter(@NonNull Context context) {
        super(context, 0);
    }

    public ProductAdapter(@NonNull Context context, @LayoutRes int resource) {
        super(context, resource);
    }

    /**
     * Returns the same list reference held by the adapter, not a copy.
     */
    public List<ProductInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<ProductInfo> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;
        ProductInfo itemData = datas.get(position);
        if (convertView != null && convertView instanceof TopProductItemView) {
            TopProductItemView itemView = (TopProductItemView) convertView;
            // The position is passed to bindData on both the recycled and new paths, so a reused
            // row shows its new position.
            itemView.bindData(itemData, position);
            view = itemView;
        } else {
            TopProductItemView itemView = new TopProductItemView(getContext());
            itemView.setOnClickListener(mOnClickListener);
            itemView.bindData(itemData, position);
            view = itemView;
        }
        return view;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Login is checked first, so GlobalData.sUserInfo is read only for logged-in users.
            if (!GlobalData.mLogin) {
                goLoginActivity();
            } else {

                //1. 如果是注册用户
                if (GlobalConst.RoleType.UNKNOWN.equals(GlobalData.sUserInfo.getUserRole())) {
                    // The confirm button opens RoleSelectActivity and the cancel button only
                    // closes the dialog; the tapped product is not carried into either.
                    final Resources res = getContext().getResources();
                    AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                    build.setTitle(res.getString(R.string.dialog_title));
                    build.setMessage(res.getString(R.string.dialog_role_auth));
                    build.setPositiveButton(R.string.dialog_sure_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
                    //2. 投资用户
                } else {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    // The product comes from the tapped view's bound data, not from a list
                    // position.
                    TopProductItemView itemView = (TopProductItemView) v;
                    ProductInfo productInfo = itemView.getProductData();
                    //可以跳转到产品的详情
                    intent.putExtra(ProductDetailActivity.KEY_PRODUCT_INFO, productInfo);
                    intent.putExtra(ProductDetailActivity.KEY_COLLECTION_TYPE, GlobalData.CollectType.PRODUCT);
                    if (productInfo != null) {
                        // The detail screen's title is the product's fund name.
                        intent.putExtra(ProductDetailActivity.KEY_TITLE, productInfo.getFundName());
                    }
                    // Query built from the product id and the global user id, e.g. product 42 and
                    // user 7 give the server URL followed by "?goods_id=42&uid=7".
                    String url = GlobalData.sProductServerUrl
                            + "?goods_id=" + productInfo.getProductId()+"&uid="+GlobalData.sUserId;
                    Log.i("appdebug","product detail url ： "+url);
                    intent.putExtra(ProductDetailActivity.KEY_URL, url);
                    getContext().startActivity(intent);
                }
            }
        }
    };

    /**
     * Plain launch of LoginActivity from the adapter's context with no extras.
     */
    private void goLoginActivity() {
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(loginIntent);
    }
}
