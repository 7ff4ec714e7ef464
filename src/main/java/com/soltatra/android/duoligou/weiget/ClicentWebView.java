/*
 * A WebView subclass with no added behavior; its constructors only forward their arguments to
 * WebView's matching constructors.
 */
package com.soltatra.android.duoligou.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * ClassName: ClicentWebView
 * Description: 需要显示各种html的文本
 */

public class ClicentWebView extends WebView {
    public ClicentWebView(Context context) {
        // Null attributes send code-created views through the two-argument constructor, the same
        // one layout inflation calls.
        this(context, null);
    }

    public ClicentWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClicentWebView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

}
