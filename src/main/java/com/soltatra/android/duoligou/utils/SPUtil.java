package com.soltatra.android.duoligou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltatra.android.duoligou.base.AppInlet;

/**
 * Preferences kept in one SharedPreferences file of the application context.
 */
public class SPUtil {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSp() {
        return AppInlet.sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when the key was never set.
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void setString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * The stored boolean, or false when the key was never set.
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
