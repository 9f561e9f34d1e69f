package com.library.base.utils;

import android.util.Log;

/**
 * Logs under one tag. A null message is logged as "null".
 */
public class LogUtils {

    private static final String TAG = "DorriTor";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
