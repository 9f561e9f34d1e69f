// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves here:
// with debug on, XGPushManager logs the device token it hands out.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean debugMode) {
        debug = debugMode;
    }
}
