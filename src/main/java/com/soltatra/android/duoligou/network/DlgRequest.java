/*
 * Builds signed HTTP requests to a shopping backend, one method per endpoint. Each method gathers
 * the same client context: uid, app version, OS version, device model, client type, network type
 * and a timestamp in seconds. It sends these as query or form parameters alongside the endpoint's
 * own fields. A sign parameter is derived by hashing six of those fields with MD5, lowercasing the
 * digest, appending a fixed salt, hashing again and lowercasing. Static methods return an
 * OkHttpUtils RequestCall that the caller must execute; instance methods fill FinalHttp AjaxParams
 * and send at once, handing the outcome to the given AjaxCallBack. No state is kept between calls,
 * since every method reads its context afresh.
 */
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

/**
 * Declares no fields, so static and instance methods differ only in how the request leaves the
 * device. Builder methods return an unsent RequestCall; instance methods fire the request
 * themselves. Extra parameters never enter the signed string, whichever style is used.
 */
public class DlgRequest {

    public static RequestCall shopListCall(String page, String url) {

        // uid leads the signed string, so whatever this read yields changes both the uid parameter
        // and the sign.
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
        // Logs the numeric version code, but the request signs and sends the version name read on
        // the line before, so the logged value is not the one in the request.
        LogUtil.e("version = " + AppSystemUtil.getVersionCode());
        String osVersion = AppSystemUtil.getOSVERSION();
        // Spaces are stripped from the model name, so "Model X 1" becomes "ModelX1". deviceType is
        // sent but is never part of the signed string, so the device model does not affect the
        // sign.
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        // Seconds since the epoch come from integer division of milliseconds, so 1234567 ms gives
        // "1234". The value is captured when this method runs. A RequestCall that is built early
        // and executed later therefore carries this earlier timestamp and the sign made from it.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Concatenating with "" turns the network type into a String so it can join the signed
        // string and be passed as a parameter.
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        // The six fields are joined with no separator in this fixed order. For example, uid "7",
        // version "1.2", osVersion "9", clientType "a", network "1" and timestamp "1234" give
        // "71.29a11234". Reordering the fields, adding one, or changing how any value is formatted
        // changes the resulting sign.
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        // First MD5 round over the joined fields. Only its lowercased form feeds the next round,
        // so the letter case EncryptUtil returns does not matter here.
        String svalueMd5 = EncryptUtil.MD5(svalue);
        // Second round: the lowercased first digest is followed directly by the fixed salt and
        // hashed again. Only the final digest is sent, never the salt or the intermediate digest.
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        // The final sign is lowercased as well, so the sent value is lowercase hex whatever case
        // EncryptUtil produces.
        String sign = svalueMd52.toLowerCase();

        // Only the values of the six signed fields affect sign; the order of addParams calls does
        // not. build() returns the call without sending it, so the caller decides when it runs.
        return OkHttpUtils.get()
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
    }

    /**
     * Builds a GET to report/bill filtered by type and page; neither filter is signed. As in
     * shopListCall, the stored uid is used as read, with no "0" fallback.
     */
    public static RequestCall getBill(String type, String page) {

        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // The endpoint is fixed here rather than passed in. type and page are added after the
        // common parameters and stay outside the signature.
        return OkHttpUtils.get()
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
    }

    //检查更新
    public static RequestCall getCheckVersion(String versionName) {

        // An empty stored uid is replaced by "0" before signing, so a client without a stored uid
        // still signs and sends "0". The else branch keeps the stored value by reading the same
        // key again.
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }

        // Logs the uid that will actually be signed, which is taken after the "0" substitution.
        Log.e("TAG", "检查更新的 id：" + uid);

        // The signed version is the app's own version name, not the versionName argument. The
        // argument is only attached as a parameter further down.
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // Builds a GET to setting/checkVersion. The sign covers only the common fields read in
        // this method, so nothing passed in by the caller is signed.
        return OkHttpUtils.get()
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
                .addParams("version", versionName)
                .build();
    }


    /**
     * Unlike shopListCall, url is used as the complete address and is not appended to the base.
     * Callers must therefore pass a full URL, with page sent as a query parameter.
     */
    public static RequestCall getCategoryCall(String page,String url) {

        String uid = SPUtil.getString("uid");
        // The stored uid is read and then overwritten, so this request is always signed and sent
        // with uid "0" whatever is stored. Both the parameter and the sign use the same "0", so
        // they agree.
        uid = "0";
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // The request is a GET with only the common parameters plus page, and it targets whichever
        // address the caller supplied.
        return OkHttpUtils.get()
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
    }


    // 宝贝转化
    public static RequestCall getConvert(String itemID) {

        // Builds a GET to shop/convert for a single item, using the stored uid as read. itemID is
        // sent as itemId and is not part of the signed string.
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // The parameter key is "itemId" even though the argument is named itemID. Renaming the key
        // would change what the endpoint receives.
        return OkHttpUtils.get()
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
    }


    /**
     * Builds a POST to report/upOrder, so the order string travels as a form field instead of in
     * the query. An empty stored uid falls back to "0" before it enters the signature.
     */
    public static RequestCall getUpOrder(String order) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // Uses post() where most neighbours use get(). The signature is computed the same way for
        // both methods.
        return OkHttpUtils.post()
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
    }

    //获取验证码
    public static RequestCall getMobileCode(String Mobile, String type) {
        // Uses the same "0" fallback for an empty uid as getCheckVersion, so a visitor without a
        // stored uid can still request a code. getLoginMobileCode hits the same endpoint without
        // this fallback.
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // Builds a GET to uauth/mobileCode. The mobile number and type are sent unsigned, and the
        // argument Mobile maps to the key "mobile".
        return OkHttpUtils.get()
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
    }


    //绑定手机号
    public static RequestCall getBindMobile(String Mobile, String smsCode, String type) {
        // Builds a POST to uauth/bindMobile carrying the mobile number, the SMS code and type as
        // form fields. An empty uid is signed and sent as "0".
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // smsCode and mobile are not covered by the sign; only the six common fields are.
        return OkHttpUtils.post()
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
    }


    //解绑手机号
    public static RequestCall getUnBindMobile(String Mobile, String smsCode, String type) {
        // Mirrors getBindMobile field for field, but posts to uauth/unBindMobile. Both endpoints
        // take the same mobile, smsCode and type keys.
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // The form fields match getBindMobile exactly, so the target path is the only thing that
        // distinguishes an unbind request.
        return OkHttpUtils.post()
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
    }

    //绑定邀请号
    public static RequestCall getBindInvite(String inviteUid) {
        // Builds a POST to uauth/bindInvite. An empty stored uid falls back to "0", and inviteUid
        // is sent as a separate unsigned field.
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // The current user's uid and the invited uid are sent under distinct keys, and only the
        // first one is signed.
        return OkHttpUtils.post()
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
    }

    /**
     * 收益 请求
     */
    public static RequestCall getReport(String uid, String type, String page) {
        // uid comes from the caller rather than from storage. version here is the numeric version
        // code converted to a String, so this request signs and sends a different version value
        // than builders that use the version name. It targets the same report/bill endpoint as
        // getBill.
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

        // Sends the same keys as getBill. Only the source of uid and the version format differ.
        return OkHttpUtils.get()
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
    }


    /**
     * 登录
     */
    private RequestCall getLogin(String url) {
        // Builds a POST to the base address plus url, signed with the version code as in
        // getReport. Only the common parameters are sent, with no login credentials. The stored
        // uid is used without the "0" fallback.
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

        // The url argument is appended to the base address, as in shopListCall.
        return OkHttpUtils.post()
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
    }

    //post请求
    private RequestCall requestPostCall(String page, String url) {

        // Builds the same request as getLogin with one addition: an unsigned page parameter. It
        // also signs with the numeric version code.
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

        // Builds a POST to the base address plus url. page rides along as a form field outside the
        // signature.
        return OkHttpUtils.post()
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
    }


    /**
     * 微信真实姓名 wxTruename
     */
    public static RequestCall getWeChatTruename(String uid, String wxTruename) {
        // uid comes from the caller and is signed as given, with no "0" fallback. Java string
        // concatenation would write a null uid into the signed string as "null".
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // Builds a GET to report/bill, with the caller's wxTruename added as a parameter.
        return OkHttpUtils.get()
                .url("https://api.shopping.example/report/bill")
                .addParams("sign", sign)
                .addParams("uid", uid)
                .addParams("version", version)
                .addParams("osVersion", osVersion)
                .addParams("deviceType", deviceId)
                .addParams("clientType", clientType)
                .addParams("timestamp", timestamp)
                .addParams("network", network)
                .addParams("wxTruename", wxTruename)
                .addParams("clientType", clientType)
                .build();
    }

    /**
     * Builds a GET to uauth/center with only the common parameters. The caller's uid is both
     * signed and sent, and the stored uid is not consulted.
     */
    public static RequestCall getCenter(String uid) {
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // No endpoint-specific fields are added, so the signed fields and the sent fields are the
        // same set apart from sign and deviceType.
        return OkHttpUtils.get()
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
    }



    /**
     * Builds a POST to uauth/userDrawcash. An empty stored uid falls back to "0". payType and
     * money are sent as the caller's strings, unsigned and without any checking in this method.
     */
    public static RequestCall getUserDrawcash(String payType,String money) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }

        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // money travels as a plain form field. Because it is not signed, its value has no bearing
        // on sign.
        return OkHttpUtils.post()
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
    }

    /**
     * 登陆成功 QQ
     * token|openid|nickName|iconUrl
     */

    public static RequestCall loginSuccess_QQ(String token, String openid, String nickName, String iconUrl) {
        // Posts a QQ sign-in result to uauth/login with regType "3". The token, openid, nickName
        // and iconUrl arguments become the token, qqOpenId, qqName and qqIconurl keys. The stored
        // uid is signed as read, with no fallback.
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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

        // regType values across the login methods are "1" for phoneLogin, "2" for
        // loginSuccess_Wechat and "3" here. All three post to the same uauth/login path.
        return OkHttpUtils.post()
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
    }


    /**
     * 登陆成功 wechat
     * token |wxOpenId |wxUnionId |wxIconurl |wxName
     */

    public static RequestCall loginSuccess_Wechat(String token, String openid, String wxUnionId, String wxName, String iconUrl) {
        // Posts a WeChat sign-in result to uauth/login with regType "2". The argument order is
        // token, openid, wxUnionId, wxName, iconUrl, with the name before the icon, unlike the
        // order in the doc comment above. Callers must therefore pass them in the signature's
        // order.
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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


        // openid is sent as wxOpenId and iconUrl as wxIconurl. None of the WeChat profile fields
        // are signed.
        return OkHttpUtils.post()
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
    }

    /**
     * Targets the same uauth/mobileCode endpoint and keys as getMobileCode but without the "0"
     * fallback. Whatever uid is stored, including an empty one, is signed and sent as is.
     */
    public static RequestCall getLoginMobileCode(String num, String type) {
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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

        // num is sent under the key "mobile". This is a GET, so the number travels in the query
        // string.
        return OkHttpUtils.get()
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
    }

    /**
     * 用户收益
     */
    public void statementReq(AjaxCallBack callBack) {

        // From here the instance methods use FinalHttp. This one collects parameters into
        // AjaxParams and sends a GET to report/info immediately. The outcome goes to callBack, and
        // nothing is returned to the caller.
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // These eight common keys match the ones the OkHttp builders add, so both request styles
        // present the same signed fields to the server.
        params.put("sign", sign);
        params.put("uid", uid);
        params.put("version", version);
        params.put("osVersion", osVersion);
        params.put("deviceType", deviceId);
        params.put("clientType", clientType);
        params.put("timestamp", timestamp);
        params.put("network", network);
        String url = "https://api.shopping.example/report/info";
        // A new FinalHttp is created for this single call and not kept. The request starts here,
        // so the timestamp is only as old as this method's run.
        new FinalHttp().get(url, params, callBack);
    }

    /**
     * 好友列表
     */
    public void friendsReq(String page, AjaxCallBack callBack) {
        // Sends a GET to report/friend with the stored uid and a page number. page is added after
        // the signed fields and does not affect sign.
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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
        // The call is asynchronous through callBack, so this method returns before any response
        // arrives.
        new FinalHttp().get(url, params, callBack);

    }

    /**
     * 好友列表　进去返利流水
     */
    public void friendsDetailReq(String friendUid, String page, AjaxCallBack callBack) {

        // No stored uid is read. The friend's uid fills the first slot of the signed string and is
        // also sent as uid, so the sign is tied to the friend's id rather than the current user's.
        AjaxParams params = new AjaxParams();
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = friendUid + version + osVersion + clientType + network + timestamp;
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
        // uid is put after the common parameters, but it already entered the signature above. Both
        // places use friendUid, so the sent uid and the signed uid agree.
        params.put("uid", friendUid);
        params.put("page", page);

        new FinalHttp().get(url, params, callBack);

    }


    /**
     * 手机登陆
     */
    public void phoneLogin(String mobile, String smsCode, AjaxCallBack callBack) {
        // Posts a phone-number login to uauth/login, signed with the stored uid as read. It
        // differs from the QQ and WeChat logins by sending mobile, smsCode, type "1" and regType
        // "1".
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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
        // token is always the empty string for this request, unlike the third-party logins that
        // pass one in.
        params.put("token", "");

        // This is a FinalHttp post, so the parameters go as a form body and the result reaches
        // callBack asynchronously.
        new FinalHttp().post(url, params, callBack);
    }

    /**
     * 预估收益
     */
    public void predictReq(String page, AjaxCallBack callBack) {
        // Sends a GET to report/income for the given page, using the stored uid. The page number
        // is not signed.
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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

        new FinalHttp().get(url, params, callBack);
    }

    /**
     * 订单列表
     */
    public void orderReq(String type, String page, AjaxCallBack callBack) {
        // Sends a GET to report/order with both a page and a type filter. Both filters sit outside
        // the signature.
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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
        new FinalHttp().get(url, params, callBack);
    }

    /**
     * 热点词
     */
    public void hotWordReq(AjaxCallBack callBack) {
        // Sends a GET to shop/hotTag with only the common parameters, so the request carries
        // nothing beyond the client context and its sign.
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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

        new FinalHttp().get(url, params, callBack);
    }

    /**
     * 搜索
     */
    public void searchReq(String keyWord, String page, String tmall, String sort, String startPrice, String endPrice, AjaxCallBack callBack) {

        // Sends a GET to shop/search. keyWord goes as q, sort as sortType, and tmall and the two
        // price bounds go as given. None of the search fields enter the signed string, so changing
        // a filter never changes sign.
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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

        // The search fields are added after the signed ones and pass straight from the caller's
        // strings, with no range or emptiness checks here.
        String url = "https://api.shopping.example/shop/search";
        params.put("page", page);
        params.put("q", keyWord);
        params.put("tmall", tmall);
        params.put("sortType", sort);
        params.put("sortType", sort);
        params.put("startPrice", startPrice);
        params.put("endPrice", endPrice);
        new FinalHttp().get(url, params, callBack);
    }

    /**
     * Builds a POST to uauth/bindUnicode. An empty stored uid falls back to "0". WxTruename is
     * sent as wxTruename and bindCode as unicode, and both are unsigned.
     */
    public static RequestCall getBindUnicode(String WxTruename, String bindCode) {
        String uid = SPUtil.getString("uid");
        if ("".equals(uid)) {
            uid = "0";
        } else {
            uid = SPUtil.getString("uid");
        }
        String version = VersionCode.getAppVersionName();
        String osVersion = AppSystemUtil.getOSVERSION();
        String deviceId = Build.MODEL.replace(" ", "");
        String clientType = AppSystemUtil.getOS();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String network = "" + NetworkUtil.getNetWorkType(AppInlet.sContext);
        String svalue = uid + version + osVersion + clientType + network + timestamp;
        String svalueMd5 = EncryptUtil.MD5(svalue);
        String svalueMd52 = EncryptUtil.MD5(svalueMd5.toLowerCase() + "<SIGN_SALT>");
        String sign = svalueMd52.toLowerCase();

        // The form fields are built here but nothing is sent until the caller executes the
        // returned call.
        return OkHttpUtils.post()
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
    }

    /**
     * 分享商品
     */
    public void shareReq(String itemId, AjaxCallBack callBack) {
        // Sends a GET to shop/shareProduct for one item, using the stored uid as read. itemId is
        // the only endpoint field and is not signed.
        AjaxParams params = new AjaxParams();
        String uid = SPUtil.getString("uid");
        String version = VersionCode.getAppVersionName();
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
        // As with the other instance methods, the request leaves immediately and the response is
        // handled only in callBack.
        new FinalHttp().get(url, params, callBack);
    }

}
