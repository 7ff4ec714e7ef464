/*
 * Butter Knife binder that assigns the fragment's list, refresh layout and up-to-top button from
 * the inflated view and clears them again on unbind.
 */
package com.soltatra.android.duoligou.ui.fragment.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

public class ShopTabPageFragment_ViewBinding implements Unbinder {
  private ShopTabPageFragment target;

  @UiThread
  public ShopTabPageFragment_ViewBinding(ShopTabPageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_shop, "field 'mListView'", ListView.class);
    target.id_swipe_ly = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'id_swipe_ly'", SwipeRefreshLayout.class);
    target.btn_upTop = Utils.findRequiredViewAsType(source, R.id.btn_upTop, "field 'btn_upTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTabPageFragment target = this.target;
    // A second unbind fails instead of passing silently, because the first one sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.id_swipe_ly = null;
    target.btn_upTop = null;
  }
}
