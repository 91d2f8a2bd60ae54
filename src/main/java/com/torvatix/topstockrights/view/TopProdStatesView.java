/*
 * A horizontal strip of four labels: the first shows the product's sale state and the other three
 * show up to three tags. bindData hides the three tag labels and splits the product's
 * comma-separated tag string. It shows one label for each of the first three pieces that passes
 * the StrUtil null check, then sets the first label from getState. Pieces past the third are
 * ignored.
 */
package com.torvatix.topstockrights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.torvatix.topstockrights.R;
import com.torvatix.topstockrights.metadata.ProductInfo;

public class TopProdStatesView extends LinearLayout implements View.OnClickListener {
    private TextView mtvState1;
    private TextView mtvState2;
    private TextView mtvState3;
    private TextView mtvState4;

    public TopProdStatesView(Context context) {
        super(context);
        init();
    }
    public TopProdStatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TopProdStatesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * Inflates the layout into this view, forces a horizontal row and finds the four labels.
     * mtvState1 holds the sale state and the others hold tags.
     */
    private void init() { SystemServiceUtil.inflate2(R.layout.view_top_prod_states, this.getContext(), this);

        setOrientation(HORIZONTAL);
        mtvState1 = findViewById(R.id.tv_state1);
        mtvState2 = findViewById(R.id.tv_state2);
        mtvState3 = findViewById(R.id.tv_state3);
        mtvState4 = findViewById(R.id.tv_state4);
    }
    /**
     * A null product changes nothing. Tag labels start hidden on each bind, so a reused view shows
     * only the bound product's tags.
     */
    public void bindData(ProductInfo data) {
        if(data == null)
            return;
        mtvState2.setVisibility(GONE);
        mtvState3.setVisibility(GONE);
        mtvState4.setVisibility(GONE);
        String productTag = data.getProductTag();
        if(productTag != null) {
            // String.split drops trailing empty strings, so "a,b," gives two tags, while "a,,b"
            // gives three with an empty second one. An empty input gives one empty tag.
            String[] tags = productTag.split(",");
            if(tags != null) {
                // The first tag is tested with IsNullStr, while the second and third use isNull. A
                // label stays hidden when its check reports the tag as null.
                if(tags.length >= 1) {
                    String tag = tags[0];
                    if(!StrUtil.IsNullStr(tag)) {
                        mtvState2.setText(StrUtil.CheckNullStr(tag));
                        mtvState2.setVisibility(VISIBLE);
                    }
                }
                if(tags.length >= 2) {
                    String tag = tags[1];
                    if(!StrUtil.isNull(tag)) {
                        mtvState3.setText(StrUtil.CheckNullStr(tag));
                        mtvState3.setVisibility(VISIBLE);
                    }
                }
                if(tags.length >= 3) {
                    String tag = tags[2];
                    if(!StrUtil.isNull(tag)) {
                        mtvState4.setText(StrUtil.CheckNullStr(tag));
                        mtvState4.setVisibility(VISIBLE);
                    }
                }
            }
        }

        // The sale-state label is set on every non-null bind, even when the tag string is null.
        mtvState1.setText(getState(data.getSellState()));
    }
    /**
     * Only the exact string "1" selects label_sell_out. Null or any other value, such as "0" or "
     * 1", gives label_selling.
     */
    String getState(String state) {
        String s = getResources().getString(R.string.label_selling);
        if(state != null)
            if(state.equals("1"))
                s = getResources().getString(R.string.label_sell_out);
        return s;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }
}
