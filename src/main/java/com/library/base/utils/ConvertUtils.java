package com.library.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConvertUtils {

    /**
     * Downloads and decodes the image at url. Blocking, so callers run it off the main thread.
     * Returns null when the download or decoding fails.
     */
    public static Bitmap returnBitMap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG named by the current time into dirPath and asks the media
     * scanner to add it to the gallery. Returns the file's path, or null if there is no bitmap (its
     * download failed) or writing failed.
     */
    public static String savePicture(String dirPath, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!write(bitmap, Bitmap.CompressFormat.JPEG, file)) {
            return null;
        }
        // The app context is the one kept by SharePreferencesUtils.initFileName.
        if (SharePreferencesUtils.sContext != null) {
            MediaScannerConnection.scanFile(SharePreferencesUtils.sContext,
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        return file.getAbsolutePath();
    }

    /** Saves the bitmap as a PNG in the app's cache folder and returns its file Uri. */
    public static Uri bitmap2uri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
        write(bitmap, Bitmap.CompressFormat.PNG, file);
        return Uri.fromFile(file);
    }

    /** The file path behind a file Uri, or the MediaStore DATA column of a content Uri. */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && cursor.moveToFirst()) {
                        return cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** Null for a null drawable or one without an intrinsic size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The drawable may be shown by a view, so its bounds are put back afterwards.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }

    private static boolean write(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
