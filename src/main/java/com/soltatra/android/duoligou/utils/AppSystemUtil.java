package com.soltatra.android.duoligou.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.soltatra.android.duoligou.base.AppInlet;

/**
 * Device and app values sent with every request.
 */
public class AppSystemUtil {

    /**
     * versionCode of the installed package, or 0 when it can't be read.
     */
    public static int getVersionCode() {
        try {
            return AppInlet.sContext.getPackageManager()
                    .getPackageInfo(AppInlet.sContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * System version name, e.g. "7.1.1".
     */
    public static String getOSVERSION() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备类型
     */
    public static String getOS() {
        return "android";
    }
}
