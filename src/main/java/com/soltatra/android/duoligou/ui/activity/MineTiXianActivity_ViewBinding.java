/*
 * Binds MineTiXianActivity's title bar, avatar, name, balance text and amount field to its fields.
 * Clicks on the back image and on the withdraw button go to target.onViewClicked. unbind() clears
 * the fields and both listeners and may run only once; a second call throws.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

/**
 * Hand-written Butter Knife binding for MineTiXianActivity.
 */
public class MineTiXianActivity_ViewBinding implements Unbinder {
  private MineTiXianActivity target;

  /**
   * Kept apart from the target's fields so unbind() can detach the listeners, including the
   * withdraw button's, which has no field at all.
   */
  private View viewIvTitleLeft;
  private View viewBtnTixian;

  @UiThread
  public MineTiXianActivity_ViewBinding(MineTiXianActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineTiXianActivity_ViewBinding(final MineTiXianActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'mIvTitleLeft' and method 'onViewClicked'");
    target.mIvTitleLeft = Utils.castView(view, R.id.iv_title_left, "field 'mIvTitleLeft'", ImageView.class);
    viewIvTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvActionCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_center_title, "field 'mTvActionCenterTitle'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvKeyongYuE = Utils.findRequiredViewAsType(source, R.id.tv_keyong_yu_e, "field 'mTvKeyongYuE'", TextView.class);
    target.mEtTixianJine = Utils.findRequiredViewAsType(source, R.id.et_tixian_jine, "field 'mEtTixianJine'", EditText.class);
    // Only a click handler is bound here: the withdraw button is looked up but never stored on the
    // target, so its listener can be reached only through viewBtnTixian.
    view = Utils.findRequiredView(source, R.id.btn_tixian, "method 'onViewClicked'");
    viewBtnTixian = view;
    // Repeat taps are dropped until the main thread has handled the first, so one withdraw tap
    // gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTiXianActivity target = this.target;
    // A second unbind() throws here instead of reaching listener views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleLeft = null;
    target.mTvActionCenterTitle = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvKeyongYuE = null;
    target.mEtTixianJine = null;

    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
    viewBtnTixian.setOnClickListener(null);
    viewBtnTixian = null;
  }
}
