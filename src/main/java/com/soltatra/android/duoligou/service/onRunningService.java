/*
 * A service that only logs when it is bound, started and destroyed. onBind returns null, so a
 * client that binds gets no IBinder to call.
 */
package com.soltatra.android.duoligou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class onRunningService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("TAG", "服务绑定");

        return null;
    }

    /**
     * onStart is the older entry point; the platform's default onStartCommand forwards to it.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("TAG", "服务开启");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "服务销毁");
    }
}
