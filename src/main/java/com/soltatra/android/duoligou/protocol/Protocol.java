/*
 * Sends a signed GET for the first page of the shop list through the OkHttpUtils builder.
 * ShopListRequest gathers the stored uid, app version, OS version, device model, client type,
 * network type and a timestamp in seconds. It computes a signature from most of them and attaches
 * all of them as query parameters. On failure it shows a toast through the given context; on
 * success it parses the body into a ShopListBean with the caller's Gson.
 */
package com.soltatra.android.duoligou.protocol;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.utils.AppSystemUtil;
import com.soltatra.android.duoligou.utils.EncryptUtil;
import com.soltatra.android.duoligou.utils.NetworkUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class Protocol {

    public void ShopListRequest(final Context context, final Gson gson) {
        String uid = SPUtil.getString("uid");
        String versionCode = "" + AppSystemUtil.getVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String devType = Build.MODEL.replace(" ", "");
        String client = AppSystemUtil.getOS();//设备类型
        // Divides milliseconds by 1000, so the timestamp is whole seconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String netWorkType = "" +NetworkUtil.getNetWorkType(AppInlet.sContext);
        // The signed string joins uid, version, OS version, client, network and timestamp in this
        // order with no separators. The device model is sent as a parameter but is not part of the
        // signature.
        String svalue = uid + versionCode + osVersion + client + netWorkType + timestamp;
        // Takes the MD5 of svalue and lowercases the hex, appends a fixed suffix, then hashes
        // again and lowercases the result.
        String sign = EncryptUtil.MD5(EncryptUtil.MD5(svalue).toLowerCase()
                + "APP_SECRET_PLACEHOLDER").toLowerCase();
        OkHttpUtils
                .get()
                .url("https://api.shop.example/shop/list")                      //设置请求地址
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", versionCode)
                .addParams("osVersion", osVersion).addParams("deviceType", devType)
                .addParams("clientType", client)
                .addParams("timestamp", timestamp)
                .addParams("network", netWorkType)
                .addParams("page", "1")
                .build()
                .execute(new StringCallback() {                        //设置回调
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show(context, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ShopListBean shopListBean = gson.fromJson(response, new TypeToken<ShopListBean>() {
                        }.getType());
                    }
                });
    }
}
