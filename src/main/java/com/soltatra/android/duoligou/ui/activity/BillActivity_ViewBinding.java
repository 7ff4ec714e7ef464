/*
 * Finds the views of BillActivity's layout and writes them into its fields. Clicks on the back
 * button and on the right-hand title text both go to target.onViewClicked, which must tell them
 * apart by the view it gets. Binding happens once, in a constructor; unbind() undoes it by nulling
 * the fields and removing both listeners, and may be called only once.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

/**
 * Hand-written Butter Knife binding for BillActivity.
 */
public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as cleared, which is what makes a
   * second unbind() throw.
   */
  private BillActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind() can still detach
   * their listeners after those fields are nulled.
   */
  private View viewIvTitleBack;
  private View viewTitleRight;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // With only an activity, the search starts at its window's decor view, so the whole content
    // tree is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the layout lacks
    // the id, so a layout change fails at binding time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageButton.class);
    viewIvTitleBack = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mTitleRight' and method 'onViewClicked'");
    target.mTitleRight = Utils.castView(view, R.id.title_right, "field 'mTitleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'mLlNull'", RelativeLayout.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SwipeRefreshLayout.class);
    target.mBillRv = Utils.findRequiredViewAsType(source, R.id.bill_rv, "field 'mBillRv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBack = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mLlNull = null;
    target.mSrlRefresh = null;
    target.mBillRv = null;

    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
