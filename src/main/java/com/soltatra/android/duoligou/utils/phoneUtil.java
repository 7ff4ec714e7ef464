/*
 * Reads the screen width in pixels from a context's display metrics.
 */
package com.soltatra.android.duoligou.utils;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class phoneUtil {

    private Context context;

    public phoneUtil(Context context) {
        this.context = context;
    }

    /**
     * Screen width in pixels.
     */
    public int getPhoneWidth(Context context) {
        // Reads from the context passed in, not the one the constructor stored.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
