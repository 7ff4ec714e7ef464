// Stand-in for the Umeng share SDK (UMShareAPI): sign-in answers with an identity made once per
// platform per process; sign-out answers onComplete; answers come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final UMShareAPI sInstance = new UMShareAPI();
    private final Map<SHARE_MEDIA, Map<String, String>> mIdentities = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>(identity(platform));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 0, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 1, null);
            }
        });
    }

    /**
     * Empty in this stub; the real SDK needs this call to pass the result to the waiting platform
     * handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Unlike the real SDK, which asks the platform, this stub makes a random identity once per
     * platform and returns it for the rest of the process, even after deleteOauth.
     */
    private synchronized Map<String, String> identity(SHARE_MEDIA platform) {
        Map<String, String> identity = mIdentities.get(platform);
        if (identity == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            identity = new HashMap<>();
            identity.put("uid", id);
            identity.put("openid", id);
            identity.put("unionid", "union" + id);
            identity.put("name", platform + "_" + id.substring(0, 6));
            identity.put("iconurl", "https://avatar.shop.example/" + id + ".png");
            identity.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            mIdentities.put(platform, identity);
        }
        return identity;
    }
}
