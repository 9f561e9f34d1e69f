package com.library.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders callers save into; each is created if missing.
 */
public class FileUtil {

    /** A folder at the top of shared external storage, where saved pictures go. */
    public static File getExternalDirectory(Context context, String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        return dir;
    }

    /** A folder in the app's external cache, or in its internal cache when there is no external one. */
    public static File getExternalCacheDirectory(Context context, String dirName) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, dirName);
        dir.mkdirs();
        return dir;
    }
}
