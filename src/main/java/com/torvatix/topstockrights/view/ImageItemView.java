/*
 * Item view that shows one picture, filled from a class entry, a banner entry or a bare picture
 * URL. Each constructor runs init to inflate the layout and find the image view. The bindData
 * overloads then load a picture into it and remember the bound object, so callers can read it back
 * through the getters.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.StockManBannerInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

public class ImageItemView extends RelativeLayout {


    private ImageView imageView;

    public StockManBannerInfo getStockManBannerInfo() {
        return stockManBannerInfo;
    }

    private StockManBannerInfo stockManBannerInfo;

    private String picUrl;

    private InvestClassInfo investClassInfo;
    public InvestClassInfo getInvestClassInfo() {
        return investClassInfo;
    }

    public ImageItemView(Context context) {
        super(context);
        init();
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_image_item, getContext(), this);
        imageView = findViewById(R.id.iv_pic);

    }



    /**
     * Null input is ignored and leaves whatever the view showed before, which matters when a list
     * adapter reuses the view. Binding through one overload does not clear fields set by another,
     * so a getter may return an object from an earlier bind.
     */
    public void bindData(InvestClassInfo investClassInfo) {
        if (investClassInfo != null) {
            this.investClassInfo = investClassInfo;
            // Class entries pass the video default resource, while the other two overloads pass
            // the generic picture resource.
            CommonUtil.downLoadImage(getContext(), investClassInfo.getVideoPic(), imageView, R.mipmap.default_video);
        }
    }

    public void bindData(StockManBannerInfo stockManBannerInfo){
        if (stockManBannerInfo != null) {
            this.stockManBannerInfo = stockManBannerInfo;
            CommonUtil.downLoadImage(getContext(), stockManBannerInfo.getPic(), imageView, R.mipmap.icon_default_pic);
        }
    }

    public void bindData(String pic) {
        if (pic != null) {
            picUrl = pic;
            CommonUtil.downLoadImage(getContext(), pic, imageView, R.mipmap.icon_default_pic);
        }
    }


}
