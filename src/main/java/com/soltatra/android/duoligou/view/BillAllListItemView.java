/*
 * List row for one bill entry. Constructing it inflates item_mine_bill into itself and binds the
 * child views through ButterKnife; bindView then copies one MineReportBean.ListBean into them.
 */
package com.soltatra.android.duoligou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soltatra.android.duoligou.R;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.modle.bean.MineReportBean;

public class BillAllListItemView extends RelativeLayout {
    /**
     * Delegates to the two-argument constructor, so rows created in code also inflate and bind.
     */
    public BillAllListItemView(Context context) {
        this(context, null);
    }

    public BillAllListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with AppInlet.sContext, not the given context. Binding must follow inflation,
        // because required views that are missing make the binding throw.
        LayoutInflater.from(AppInlet.sContext).inflate(R.layout.item_mine_bill, this);
        ButterKnife.bind(this, this);

    }

    @BindView(R.id.bill_item_iv_icon)
    ImageView mBillItemIvIcon;
    @BindView(R.id.bill_tv_title)
    TextView mBillTvTitle;
    @BindView(R.id.bill_tv_time)
    TextView mBillTvTime;
    @BindView(R.id.bill_tv_money)
    TextView mBillTvMoney;

    public void bindView(MineReportBean.ListBean listBean) {
        // The weixin mipmap shows until Glide has loaded getImg().
        Glide.with(AppInlet.sContext).load(listBean.getImg()).placeholder(R.mipmap.weixin).into(mBillItemIvIcon);
        mBillTvTitle.setText(listBean.getTitle());
        mBillTvTime.setText(listBean.getTime());
        mBillTvMoney.setText(listBean.getMoney());
    }
}
