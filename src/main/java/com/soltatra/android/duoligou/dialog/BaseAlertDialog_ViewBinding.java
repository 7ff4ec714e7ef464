/*
 * Fills the four @BindView fields of BaseAlertDialog by looking up each id under a source view,
 * and clears them again on unbind. The one-argument constructor uses the dialog window's decor
 * view as the source, so the content view must already be set. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or if its view has a different type.
 */
package com.soltatra.android.duoligou.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatra.android.duoligou.R;

public class BaseAlertDialog_ViewBinding implements Unbinder
{
    private BaseAlertDialog target;

    @UiThread
    public BaseAlertDialog_ViewBinding(BaseAlertDialog target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseAlertDialog_ViewBinding(BaseAlertDialog target, View source)
    {
        this.target = target;

        target.mTextTishi = Utils.findRequiredViewAsType(source, R.id.text_tishi, "field 'mTextTishi'", TextView.class);
        target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mTextMessage'", TextView.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        BaseAlertDialog target = this.target;
        // The first unbind sets target to null, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTishi = null;
        target.mTextMessage = null;
        target.mCancelBtn = null;
        target.mConfirmBtn = null;
    }
}
