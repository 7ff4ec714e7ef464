// Stand-in for the Umeng share SDK (ShareAction): open() reports the share as done on the first
// listed platform (onStart, then onResult) on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private UMWeb mMedia;
    private SHARE_MEDIA[] mDisplayList;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA platform = mDisplayList[0];
        final UMShareListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }
}
