package com.library.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one preference file. initFileName must run first (App.onCreate) and keeps the
 * application context, so the getters and putters need no Context.
 */
public class SharePreferencesUtils {

    /** Also used by ConvertUtils to tell the gallery about a saved picture. */
    static Context sContext;
    private static String sFileName;

    public static void initFileName(Context context, String fileName) {
        sContext = context.getApplicationContext();
        sFileName = fileName;
    }

    private static SharedPreferences preferences() {
        return sContext.getSharedPreferences(sFileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
