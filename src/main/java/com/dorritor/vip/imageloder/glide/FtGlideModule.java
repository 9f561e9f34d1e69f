/*
 * Configures Glide when it is built: applyOptions sets the bitmap decode format, and
 * registerComponents replaces the loader for GlideUrl requests so network images are fetched
 * through an OkHttp client with long timeouts.
 */
package com.dorritor.vip.imageloder.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FtGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
      // ARGB_8888 keeps alpha and full colour at four bytes per pixel.
      builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Connect and read may each wait up to ten minutes, and failed connections are retried.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build();
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
