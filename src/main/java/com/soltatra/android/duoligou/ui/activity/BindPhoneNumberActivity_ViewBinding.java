/*
 * Binds BindPhoneNumberActivity's views: two edit fields, the title, the header, and three
 * clickable views (the back button, the bind button and the get-code button), whose clicks all go
 * to the single target.onViewClicked. It must run after the activity's content view is set,
 * because it looks the ids up in the view tree. unbind() then nulls every field and detaches the
 * three listeners, and a second unbind() throws.
 */
package com.soltatra.android.duoligou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

/**
 * Hand-written Butter Knife binding for BindPhoneNumberActivity.
 */
public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check there depends on this.
   */
  private BindPhoneNumberActivity target;

  private View viewIvTitleBack;
  private View viewBtnBindPhoneNumber;
  private View viewBtnGetYanzhengma;

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    // Searches from the window's decor view, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting the field and method if iv_title_back is missing;
    // castView then fails the same way if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'mIvTitleBack' and method 'onViewClicked'");
    target.mIvTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'mIvTitleBack'", ImageButton.class);
    viewIvTitleBack = view;
    // Debounced: repeat taps before the main thread has handled the first are dropped, so one
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInviteRlTitle = Utils.findRequiredViewAsType(source, R.id.invite_rl_title, "field 'mInviteRlTitle'", RelativeLayout.class);
    target.mEtPhoneNumb = Utils.findRequiredViewAsType(source, R.id.et_phone_numb, "field 'mEtPhoneNumb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_phone_number, "field 'mBtnBindPhoneNumber' and method 'onViewClicked'");
    target.mBtnBindPhoneNumber = Utils.castView(view, R.id.btn_bind_phone_number, "field 'mBtnBindPhoneNumber'", TextView.class);
    viewBtnBindPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The get-code button shares the same handler as the other two, so onViewClicked must branch
    // on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_get_yanzhengma, "field 'mBtnGetYanzhengma' and method 'onViewClicked'");
    target.mBtnGetYanzhengma = Utils.castView(view, R.id.btn_get_yanzhengma, "field 'mBtnGetYanzhengma'", TextView.class);
    viewBtnGetYanzhengma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtYanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'mEtYanzhengma'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberActivity target = this.target;
    // Guards a second unbind(), which would otherwise reach the listener views already set to null
    // and fail there.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitleBack = null;
    target.mInviteRlTitle = null;
    target.mEtPhoneNumb = null;
    target.mBtnBindPhoneNumber = null;
    target.mBtnGetYanzhengma = null;
    target.mEtYanzhengma = null;
    target.mTitle = null;

    // Listeners are detached through the kept views because the matching target fields were nulled
    // just above.
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewBtnBindPhoneNumber.setOnClickListener(null);
    viewBtnBindPhoneNumber = null;
    viewBtnGetYanzhengma.setOnClickListener(null);
    viewBtnGetYanzhengma = null;
  }
}
