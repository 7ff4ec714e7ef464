package com.soltatra.android.duoligou.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog shown while a request runs; callers use show() and dismiss().
 */
public class mProgress extends ProgressDialog {

    /**
     * context must be an Activity, since a dialog needs a window token.
     */
    public mProgress(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }
}
