/*
 * Binds SettingsActivity's title bar, its text rows and the ToggleButton field named mTvIsOpen.
 * Clicks from six views, the back image and five rows, go to target.onViewClicked. Only the back
 * image is both a field and a click target; the five rows get a listener but no field. unbind()
 * nulls the seven fields, detaches all six listeners, and throws if it is called a second time.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

/**
 * Hand-written Butter Knife binding for SettingsActivity.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * One kept reference per clickable view; unbind() needs them because five of the six have no
   * field on the target.
   */
  private View viewIvTitleLeft;
  private View viewRlItemShouji;
  private View viewRlItemTaobao;
  private View viewRlClear;
  private View viewRlJianchagengxing;
  private View viewTuichu;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches from the window's decor view, so every id below must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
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
    target.mTvShoujiBangding = Utils.findRequiredViewAsType(source, R.id.tv_shouji_bangding, "field 'mTvShoujiBangding'", TextView.class);
    target.mTvTaobaoTuichu = Utils.findRequiredViewAsType(source, R.id.tv_taobao_tuichu, "field 'mTvTaobaoTuichu'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    // This row is bound as a field only and gets no click listener here, unlike the five rows
    // below.
    target.mRlItemTongzhi = Utils.findRequiredViewAsType(source, R.id.rl_item_tongzhi, "field 'mRlItemTongzhi'", RelativeLayout.class);
    // findRequiredViewAsType checks the type, so the layout must put a ToggleButton at tv_is_open
    // or binding throws.
    target.mTvIsOpen = Utils.findRequiredViewAsType(source, R.id.tv_is_open, "field 'mTvIsOpen'", ToggleButton.class);
    // Bound by method only: a missing id still throws, quoting "method 'onViewClicked'", but
    // nothing is stored on the target.
    view = Utils.findRequiredView(source, R.id.rl_item_shouji, "method 'onViewClicked'");
    viewRlItemShouji = view;
    // Debounced, so a double tap on a row gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_taobao, "method 'onViewClicked'");
    viewRlItemTaobao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
    viewRlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jianchagengxing, "method 'onViewClicked'");
    viewRlJianchagengxing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuichu, "method 'onViewClicked'");
    viewTuichu = view;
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
    SettingsActivity target = this.target;
    // Guards a second unbind(), which would otherwise reach the kept views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleLeft = null;
    target.mTvActionCenterTitle = null;
    target.mTvShoujiBangding = null;
    target.mTvTaobaoTuichu = null;
    target.mTvVersion = null;
    target.mRlItemTongzhi = null;
    target.mTvIsOpen = null;

    // Listeners are removed through the kept views, since all but the back image have no target
    // field to reach them by.
    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
    viewRlItemShouji.setOnClickListener(null);
    viewRlItemShouji = null;
    viewRlItemTaobao.setOnClickListener(null);
    viewRlItemTaobao = null;
    viewRlClear.setOnClickListener(null);
    viewRlClear = null;
    viewRlJianchagengxing.setOnClickListener(null);
    viewRlJianchagengxing = null;
    viewTuichu.setOnClickListener(null);
    viewTuichu = null;
  }
}
