// Stand-in for com.zhy:okhttputils (RequestCall): runs the request on the shared OkHttp client
// and hands the answer to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Queues the request on the shared OkHttp client and posts onError or onResponse to the main
 * thread. Unlike okhttputils, it never calls onBefore or onAfter and always passes id 0.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final Callback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    sendSuccess(callback.parseNetworkResponse(response, 0), callback);
                } catch (Exception e) {
                    sendFail(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendFail(final Call call, final Exception e, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }

    private static void sendSuccess(final Object object, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                callback.onResponse(object, 0);
            }
        });
    }
}
