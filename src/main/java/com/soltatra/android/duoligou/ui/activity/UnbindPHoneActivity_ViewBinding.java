/*
 * Binds UnbindPHoneActivity's title, status text, detail text and bind control. Clicks on the bind
 * control and on the back view go to target.onViewClicked. unbind() nulls the four fields and
 * removes both listeners; a second call throws.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

/**
 * Hand-written Butter Knife binding for UnbindPHoneActivity.
 */
public class UnbindPHoneActivity_ViewBinding implements Unbinder {
  private UnbindPHoneActivity target;

  private View viewBangding;
  private View viewIvTitleBack;

  @UiThread
  public UnbindPHoneActivity_ViewBinding(UnbindPHoneActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindPHoneActivity_ViewBinding(final UnbindPHoneActivity target, View source) {
    this.target = target;

    View view;
    // The view at unbind_title must be a Button, or the type check throws at binding time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.unbind_title, "field 'mTitle'", Button.class);
    target.mTvIvSibind = Utils.findRequiredViewAsType(source, R.id.tv_iv_sibind, "field 'mTvIvSibind'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bangding, "field 'mBangding' and method 'onViewClicked'");
    target.mBangding = Utils.castView(view, R.id.bangding, "field 'mBangding'", TextView.class);
    viewBangding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field, only a listener, so viewIvTitleBack is the only handle unbind()
    // has to detach it.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    viewIvTitleBack = view;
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
    UnbindPHoneActivity target = this.target;
    // A second unbind() stops here instead of reaching the kept views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvIvSibind = null;
    target.mTvDetail = null;
    target.mBangding = null;

    viewBangding.setOnClickListener(null);
    viewBangding = null;
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
  }
}
