/*
 * ButterKnife binding for BillAllListItemView. The constructor finds each required child by id
 * under a source view and stores it in the target's fields; unbind sets those fields back to null.
 * The binding holds the target until unbind, which may be called only once.
 */
package com.soltatra.android.duoligou.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

public class BillAllListItemView_ViewBinding implements Unbinder {
  private BillAllListItemView target;

  @UiThread
  public BillAllListItemView_ViewBinding(BillAllListItemView target) {
    // Uses the target itself as the root when searching for child views.
    this(target, target);
  }

  @UiThread
  public BillAllListItemView_ViewBinding(BillAllListItemView target, View source) {
    this.target = target;

    target.mBillItemIvIcon = Utils.findRequiredViewAsType(source, R.id.bill_item_iv_icon, "field 'mBillItemIvIcon'", ImageView.class);
    target.mBillTvTitle = Utils.findRequiredViewAsType(source, R.id.bill_tv_title, "field 'mBillTvTitle'", TextView.class);
    target.mBillTvTime = Utils.findRequiredViewAsType(source, R.id.bill_tv_time, "field 'mBillTvTime'", TextView.class);
    target.mBillTvMoney = Utils.findRequiredViewAsType(source, R.id.bill_tv_money, "field 'mBillTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillAllListItemView target = this.target;
    // A second unbind throws IllegalStateException, because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillItemIvIcon = null;
    target.mBillTvTitle = null;
    target.mBillTvTime = null;
    target.mBillTvMoney = null;
  }
}
