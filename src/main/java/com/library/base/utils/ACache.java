/*
 * Stores and reads strings as whole files under one cache folder: get prepares the folder, put
 * writes or deletes a key's file, and getAsString reads it back. Each file is named by the decimal
 * key.hashCode(), so two keys with equal hashes share one file and overwrite each other.
 */
package com.library.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * String cache kept as files in the app's cache folder ("ACache"), one file per key, so entries
 * outlive the process. A missing key reads as null.
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        // mkdirs returns false when the folder already exists, and its result is not checked.
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a shorter value leaves none of the
            // old bytes behind.
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            // All bytes are gathered before decoding, so a UTF-8 character split across two
            // 4096-byte reads still decodes.
            return new String(bytes.toByteArray(), UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private File file(String key) {
        // A null key throws NullPointerException here, in both put and getAsString.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
