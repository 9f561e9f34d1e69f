// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves here and
// whose push service can't be had: registerPush hands the callback this install's device token,
// made once (random) and kept in the app's SharedPreferences, on the main thread. No pushes arrive.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("xg_push_stub", Context.MODE_PRIVATE);
        String saved = preferences.getString("token", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", saved).apply();
        }
        final String token = saved;
        if (XGPushConfig.debug) {
            Log.d("XGPushManager", "device token " + token);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }
}
