// Stand-in for the Umeng share SDK (UMImage): a shared image by url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
