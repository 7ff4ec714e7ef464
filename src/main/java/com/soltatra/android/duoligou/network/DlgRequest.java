package com.soltatra.android.duoligou.network;

import android.os.Build;
import android.util.Log;

import com.soltatra.android.duoligou.base.AppInlet;
import com.soltatra.android.duoligou.utils.AppSystemUtil;
import com.soltatra.android.duoligou.utils.EncryptUtil;
import com.soltatra.android.duoligou.utils.LogUtil;
import com.soltatra.android.duoligou.utils.NetworkUtil;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.soltatra.android.duoligou.utils.VersionCode;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DlgRequest {

    public static RequestCall shopListCall(String page, String url) {

        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        LogUtil.e("version = " + AppSystemUtil.getVersionCode());
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall shopList = OkHttpUtils.get()
                .url("https://api.shopping.example/" + url)
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("page", page)
                .build();

        return shopList;
    }

    public static RequestCall getBill(String type, String page) {

        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall bill = OkHttpUtils.get()
                .url("https://api.shopping.example/report/bill")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("type", type)
                .addParams("page", page)
                .build();

        return bill;
    }

    //检查更新
    public static RequestCall getCheckVersion(String versionCode) {

        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }

        Log.e("TAG", "检查更新的 id：" + uid);

        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall requestCall = OkHttpUtils.get()
                .url("https://api.shopping.example/setting/checkVersion")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("clientType", clientType)
                .addParams("version", versionCode)
                .build();
        return requestCall;
    }


    public static RequestCall getCastCall(String page,String url) {

        String uid = SPUtil.getString("uid");
        uid = "0";
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall castCall = OkHttpUtils.get()
                .url(url)
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("page", page)
                .build();
        return castCall;
    }


    // 宝贝转化
    public static RequestCall getConvert(String itemID) {

        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall castCall = OkHttpUtils.get()
                .url("https://api.shopping.example/shop/convert")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("itemId", itemID)
                .build();
        return castCall;
    }


    public static RequestCall getUpOrder(String order) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall upOrder = OkHttpUtils.post()
                .url("https://api.shopping.example/report/upOrder")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("order", order)
                .build();

        return upOrder;
    }

    //获取验证码
    public static RequestCall getMobileCode(String Mobile, String type) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall mobileCode = OkHttpUtils.get()
                .url("https://api.shopping.example/uauth/mobileCode")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("mobile", Mobile)
                .addParams("type", type)
                .build();

        return mobileCode;
    }


    //绑定手机号
    public static RequestCall getBindMobile(String Mobile, String smsCode, String type) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall bindMobile = OkHttpUtils.post()
                .url("https://api.shopping.example/uauth/bindMobile")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("mobile", Mobile)
                .addParams("smsCode", smsCode)
                .addParams("type", type)
                .build();

        return bindMobile;
    }


    //解绑手机号
    public static RequestCall getUnBindMobile(String Mobile, String smsCode, String type) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall unBindMobile = OkHttpUtils.post()
                .url("https://api.shopping.example/uauth/unBindMobile")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("mobile", Mobile)
                .addParams("smsCode", smsCode)
                .addParams("type", type)
                .build();

        return unBindMobile;
    }

    //绑定邀请号
    public static RequestCall getBindInvite(String inviteUid) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall bindInvite = OkHttpUtils.post()
                .url("https://api.shopping.example/uauth/bindInvite")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("inviteUid", inviteUid)
                .build();

        return bindInvite;
    }

    /**
     * 收益 请求
     */
    public static RequestCall getReport(String uid, String type, String page) {
        String version = "" + AppSystemUtil.getVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall shopList = OkHttpUtils.get()
                .url("https://api.shopping.example/report/bill")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("type", type)
                .addParams("page", page)
                .build();

        return shopList;
    }


    /**
     * 登录
     */
    private RequestCall getLogin(String url) {
        String uid = SPUtil.getString("uid");
        String version = AppSystemUtil.getVersionCode() + "";
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall bindInvite = OkHttpUtils.post()
                .url("https://api.shopping.example/" + url)
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .build();

        return bindInvite;
    }

    //post请求
    private RequestCall mRequestPostCall(String page, String url) {

        String uid = SPUtil.getString("uid");
        String version = AppSystemUtil.getVersionCode() + "";
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall requestCall = OkHttpUtils.post()
                .url("https://api.shopping.example/" + url)
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("page", page)
                .build();
        return requestCall;
    }


    /**
     * 微信真实姓名 wxTruename
     */
    public static RequestCall getWeChatTruename(String uid, String wxTruemeame) {
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall shopList = OkHttpUtils.get()
                .url("https://api.shopping.example/report/bill")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("wxTruename", wxTruemeame)
                .addParams("clientType", clientType)
                .build();

        return shopList;
    }

    public static RequestCall getCenter(String uid) {
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall requestCall = OkHttpUtils.get()
                .url("https://api.shopping.example/uauth/center")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .build();
        return requestCall;
    }



    public static RequestCall getUserDrawcash(String payType,String money) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }

        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall me = OkHttpUtils.post()
                .url("https://api.shopping.example/uauth/userDrawcash")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("payType", payType)
                .addParams("clientType", clientType)
                .addParams("money", money)
                .build();
        return me;
    }

    /**
     * 登陆成功 QQ
     * token|openid|nickName|iconUrl
     */

    public static RequestCall loginSuccess_QQ(String token, String openid, String nickName, String iconUrl) {
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        LogUtil.e("version = " + AppSystemUtil.getVersionCode());
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall requestCall = OkHttpUtils.post()
                .url("https://api.shopping.example/uauth/login")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("regType", "3")
                .addParams("token", token)
                .addParams("qqOpenId", openid)
                .addParams("qqName", nickName)
                .addParams("qqIconurl", iconUrl)
                .build();

        return requestCall;
    }


    /**
     * 登陆成功 wechat
     * token |wxOpenId |wxUnionId |wxIconurl |wxName
     */

    public static RequestCall loginSuccess_Wechat(String token, String openid, String wxUnionId, String wxName, String iconUrl) {
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        LogUtil.e("version = " + AppSystemUtil.getVersionCode());
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();


        RequestCall requestCall = OkHttpUtils.post()
                .url("https://api.shopping.example/uauth/login")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("regType", "2")
                .addParams("token", token)
                .addParams("wxOpenId", openid)
                .addParams("wxUnionId", wxUnionId)
                .addParams("wxIconurl", iconUrl)
                .addParams("wxName", wxName)
                .build();

        return requestCall;
    }

    public static RequestCall loginPhoneNum(String num, String type) {
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        LogUtil.e("version = " + AppSystemUtil.getVersionCode());
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall shopList = OkHttpUtils.get()
                .url("https://api.shopping.example/uauth/mobileCode")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("mobile", num)
                .addParams("type", type)
                .build();

        return shopList;
    }

    /**
     * 用户收益
     */
    public void statementReq(AjaxCallBack callBack) {

        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);
        String url = "https://api.shopping.example/report/info";
        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);
    }

    /**
     * 好友列表
     */
    public void friendsReq(String page, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/report/friend";
        params.put("page", page);
        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);

    }

    /**
     * 好友列表　进去返利流水
     */
    public void friendsDetailReq(String uidd, String page, AjaxCallBack callBack) {

        AjaxParams params = new AjaxParams();
        String uid = uidd;
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/report/friendRebate";
        params.put("uid", uidd);
        params.put("page", page);

        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);

    }


    /**
     * 手机登陆
     */
    public void phoneLogin(String mobile, String smsCode, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/uauth/login";
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("type", "1");
        params.put("regType", "1");
        params.put("token", "");

        FinalHttp fh = new FinalHttp();
        fh.post(url, params, callBack);
    }

    /**
     * 预估收益
     */
    public void predictReq(String page, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/report/income";
        params.put("page", page);

        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);
    }

    /**
     * 订单列表
     */
    public void orderReq(String type, String page, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/report/order";
        params.put("page", page);
        params.put("type", type);
        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);
    }

    /**
     * 热点词
     */
    public void hotWordReq(AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/shop/hotTag";

        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);
    }

    /**
     * 搜索
     */
    public void searchReq(String keyWord, String page, String tmall, String sort, String startPrice, String endPrice, AjaxCallBack callBack) {

        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/shop/search";
        params.put("page", page);
        params.put("q", keyWord);
        params.put("tmall", tmall);
        params.put("sortType", sort);
        params.put("sortType", sort);
        params.put("startPrice", startPrice);
        params.put("endPrice", endPrice);
        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);
    }

    public static RequestCall getBindUnicode(String WxTruename, String bindCode) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        RequestCall requestCall = OkHttpUtils.post()
                .url("https://api.shopping.example/uauth/bindUnicode")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("wxTruename", WxTruename)
                .addParams("unicode", bindCode)
                .addParams("clientType", clientType)
                .build();

        return requestCall;
    }

    /**
     * 分享商品
     */
    public void shareReq(String itemId, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionCode();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);

        String url = "https://api.shopping.example/shop/shareProduct";
        params.put("itemId", itemId);
        FinalHttp fh = new FinalHttp();
        fh.get(url, params, callBack);
    }

}
