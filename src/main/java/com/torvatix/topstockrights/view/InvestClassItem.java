/*
 * An AppCompatImageView whose only addition is setImgResource, which forwards a drawable resource
 * id to setImageResource; the three constructors just pass their arguments to the superclass.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class InvestClassItem extends AppCompatImageView {
    public InvestClassItem(Context context) {
        super(context);
    }

    public InvestClassItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InvestClassItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setImgResource(int resId){
        this.setImageResource(resId);
    }
}
