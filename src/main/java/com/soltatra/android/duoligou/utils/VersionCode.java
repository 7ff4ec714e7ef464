/*
 * Returns the app version name as a fixed string.
 */
package com.soltatra.android.duoligou.utils;

/**
 *  返回当前程序版本名
 */
public class VersionCode {
	public static String getAppVersionName() {
        return "1.1.1";
	}
}
