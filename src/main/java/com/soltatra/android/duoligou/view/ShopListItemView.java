/*
 * Shop list row view. The attribute constructor inflates item_index_shoop into itself and runs
 * ButterKnife binding on it.
 */
package com.soltatra.android.duoligou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;

public class ShopListItemView extends RelativeLayout {
    public ShopListItemView(Context context) {
        // Calls only super, so a row built this way has no inflated layout and no binding.
        super(context);
    }

    public ShopListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(AppInlet.sContext).inflate(R.layout.item_index_shoop, this);
        ButterKnife.bind(this, this);
    }

    public void bindView(ShopListBean.ListBean listBean) {

    }
}
