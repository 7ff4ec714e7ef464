/*
 * Connects DialogShaiXuanActivity to three TextViews. The constructor finds each id in the source
 * view, stores it in the matching target field and routes its clicks to target.onViewClicked. The
 * views are also kept here so that unbind can detach their listeners and null the target's fields.
 * After that the binding cannot be used again.
 */
package com.soltatra.android.duoligou.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

/**
 * Hand-written Butter Knife binding for DialogShaiXuanActivity.
 */
public class DialogShaiXuanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks a cleared binding.
   */
  private DialogShaiXuanActivity target;

  /**
   * Held so unbind can remove the click listeners it attached.
   */
  private View viewTvAll;
  private View viewTvWeixing;
  private View viewTvGouwu;

  @UiThread
  public DialogShaiXuanActivity_ViewBinding(DialogShaiXuanActivity target) {
    // An activity is bound through its decor view, which holds every view of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogShaiXuanActivity_ViewBinding(final DialogShaiXuanActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    viewTvAll = view;
    // Debounced, so a rapid repeat tap is dropped instead of calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onViewClicked can tell the three apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixing, "field 'mTvWeixing' and method 'onViewClicked'");
    target.mTvWeixing = Utils.castView(view, R.id.tv_weixing, "field 'mTvWeixing'", TextView.class);
    viewTvWeixing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gouwu, "field 'mTvGouwu' and method 'onViewClicked'");
    target.mTvGouwu = Utils.castView(view, R.id.tv_gouwu, "field 'mTvGouwu'", TextView.class);
    viewTvGouwu = view;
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
    DialogShaiXuanActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no bound views.
    target.mTvAll = null;
    target.mTvWeixing = null;
    target.mTvGouwu = null;

    // Removing the listeners stops the views from reaching the target through their click
    // callbacks.
    viewTvAll.setOnClickListener(null);
    viewTvAll = null;
    viewTvWeixing.setOnClickListener(null);
    viewTvWeixing = null;
    viewTvGouwu.setOnClickListener(null);
    viewTvGouwu = null;
  }
}
