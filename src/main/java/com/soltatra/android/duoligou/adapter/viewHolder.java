/*
 * Holds the views of one shop row for a RecyclerView adapter. The constructor looks up only the
 * description text view; the other eight fields start as null.
 */
package com.soltatra.android.duoligou.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatra.android.duoligou.R;

class viewHolder extends RecyclerView.ViewHolder {

    ImageView mIvShoopIcon;
    TextView mTvShoopDescn;
    ImageView mIvTicketIcon;
    TextView mTvYuanjia;
    ImageView mIvTianmaoIcon;
    TextView mTvXianjia;
    TextView mTvXiaoliang;
    TextView mTvQuanhoujia;
    ImageView mShopIbFengxiang;

    public viewHolder(View itemView) {
        super(itemView);
        // Finds the description text by id within the row view passed to the superclass.
        mTvShoopDescn = (TextView) itemView.findViewById(R.id.tv_shoop_descn);
    }
}
