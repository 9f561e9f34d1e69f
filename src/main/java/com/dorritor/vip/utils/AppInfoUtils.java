/*
 * Reads this app's version code and version name from the package manager and returns an empty
 * string when the package lookup fails.
 */
package com.dorritor.vip.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    public static String getVersionCode (Context context) {
        String version = "";

        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Appending the int code to the empty string turns it into its decimal text, so 12
            // becomes "12".
            version = version + packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static String getVersionName (Context context) {
        String versionName = "";

        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Replaces the default outright, so only a failed lookup keeps the empty string.
            versionName = packageInfo.versionName ;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
