/*
 * Item view with a picture and a title on a gray background, bound from a class entry, a banner
 * entry, or a picture URL plus a title. The constructors run init to inflate the layout, set the
 * background and find both children. bindData fills them and keeps the bound object for the
 * getters, which return whatever that overload last stored.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.InvestClassInfo;
import com.torvatix.topstockrights.metadata.StockManBannerInfo;
import com.torvatix.topstockrights.utils.CommonUtil;

public class ImageTextItemView extends RelativeLayout {


    private ImageView imageView;

    public StockManBannerInfo getStockManBannerInfo() {
        return stockManBannerInfo;
    }

    private StockManBannerInfo stockManBannerInfo;

    private String picUrl;

    private InvestClassInfo investClassInfo;

    private TextView textView;

    public InvestClassInfo getInvestClassInfo() {
        return investClassInfo;
    }

    public ImageTextItemView(Context context) {
        super(context);
        init();
    }

    public ImageTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SystemServiceUtil.inflate2(R.layout.view_image_text_item, getContext(), this);
        setBackgroundColor(getResources().getColor(R.color.act_bg_gray));
        imageView = findViewById(R.id.iv_pic);
        textView = findViewById(R.id.tv_title);

    }



    /**
     * Null entries are ignored in every overload, so earlier content stays in place. Only this
     * class-entry overload sets the title, from the classroom name. The banner overload changes
     * just the picture and leaves the existing title text.
     */
    public void bindData(InvestClassInfo investClassInfo) {
        if (investClassInfo != null) {
            this.investClassInfo = investClassInfo;
            textView.setText(investClassInfo.getClassroomName());
            CommonUtil.downLoadImage(getContext(), investClassInfo.getVideoPic(), imageView, R.mipmap.default_video);
        }
    }

    public void bindData(StockManBannerInfo stockManBannerInfo){
        if (stockManBannerInfo != null) {
            this.stockManBannerInfo = stockManBannerInfo;
            CommonUtil.downLoadImage(getContext(), stockManBannerInfo.getPic(), imageView, R.mipmap.icon_default_pic);
        }
    }

    /**
     * Picture and title are checked separately. A null picture keeps the old image while a
     * non-null title is still shown, and a null title keeps the old text while a new picture still
     * loads.
     */
    public void bindData(String pic,String title) {
        if (pic != null) {
            picUrl = pic;
            CommonUtil.downLoadImage(getContext(), pic, imageView, R.mipmap.icon_default_pic);
        }
        if(title != null){
            textView.setText(title);
        }
    }


}
