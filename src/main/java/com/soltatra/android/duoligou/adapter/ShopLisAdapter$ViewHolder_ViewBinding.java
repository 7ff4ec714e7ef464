/*
 * Binds the nine view fields of ShopLisAdapter.ViewHolder to views inside an inflated row, and
 * later clears them. The constructor finds each field by resource id under the given root view.
 * unbind() then releases the holder and every field, so none of them still refers to the row's
 * views. unbind() may run only once per binding.
 */
package com.soltatra.android.duoligou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

public class ShopLisAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind(), which is how a repeated unbind is
   * detected.
   */
  private ShopLisAdapter.ViewHolder target;

  @UiThread
  public ShopLisAdapter$ViewHolder_ViewBinding(ShopLisAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has a different type. The row layout must therefore contain all nine ids with the
    // expected view types.
    target.mIvShoopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shoop_icon, "field 'mIvShoopIcon'", ImageView.class);
    target.mTvShoopDescn = Utils.findRequiredViewAsType(source, R.id.tv_shoop_descn, "field 'mTvShoopDescn'", TextView.class);
    target.mIvTicketIcon = Utils.findRequiredViewAsType(source, R.id.iv_ticket_icon, "field 'mIvTicketIcon'", ImageView.class);
    target.mTvYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_yuanjia, "field 'mTvYuanjia'", TextView.class);
    target.mIvTianmaoIcon = Utils.findRequiredViewAsType(source, R.id.iv_tianmao_icon, "field 'mIvTianmaoIcon'", ImageView.class);
    target.mTvXianjia = Utils.findRequiredViewAsType(source, R.id.tv_xianjia, "field 'mTvXianjia'", TextView.class);
    target.mTvXiaoliang = Utils.findRequiredViewAsType(source, R.id.tv_xiaoliang, "field 'mTvXiaoliang'", TextView.class);
    target.mTvQuanhoujia = Utils.findRequiredViewAsType(source, R.id.tv_quanhoujia, "field 'mTvQuanhoujia'", TextView.class);
    target.mShopIbFengxiang = Utils.findRequiredViewAsType(source, R.id.shop_ib_fengxiang, "field 'mShopIbFengxiang'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopLisAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding holds no reference to the holder afterwards.
    this.target = null;

    target.mIvShoopIcon = null;
    target.mTvShoopDescn = null;
    target.mIvTicketIcon = null;
    target.mTvYuanjia = null;
    target.mIvTianmaoIcon = null;
    target.mTvXianjia = null;
    target.mTvXiaoliang = null;
    target.mTvQuanhoujia = null;
    target.mShopIbFengxiang = null;
  }
}
