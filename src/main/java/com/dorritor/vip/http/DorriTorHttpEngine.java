/*
 * Builds one shared Retrofit client for the web service on the first getInstance call and hands
 * out its DorriTorService. The client uses Gson parsing, RxJava 2 call adapters and full-body
 * logging. getBaseQueryString builds a signed base URL for a request from the current time.
 */
package com.dorritor.vip.http;

import android.content.Context;

import com.dorritor.vip.utils.AppInfoUtils;
import com.dorritor.vip.utils.MD5;
import com.library.base.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DorriTorHttpEngine {

    /**
     * volatile makes any thread that sees a non-null reference also see a fully built engine.
     */
    private static volatile DorriTorHttpEngine sHttpEngine;

    private DorriTorService dorriTorService;

    /**
     * The web service's base URL, in one place. The system property "dorritor.host" points the
     * app at another server (the start and the tests use the stand-in server of stubs/).
     */
    static String host() {
        return System.getProperty("dorritor.host", "https://www.sample-host.example/");
    }

    public static DorriTorHttpEngine getInstance() {
        // The outer test skips locking once the engine exists, and the inner one stops two racing
        // first callers from both building one.
        if (sHttpEngine == null) {
            synchronized (DorriTorHttpEngine.class) {
                if (sHttpEngine == null) {
                    sHttpEngine = new DorriTorHttpEngine();
                }
            }
        }
        return sHttpEngine;
    }

    private DorriTorHttpEngine() {
        init();
    }

    private void init() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(host()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(getOkHttpClient()).build();
        dorriTorService = retrofit.create(DorriTorService.class);
    }

    public OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        // Logs go through LogUtils.d; at BODY level each request and response is logged with its
        // headers and body.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(LogUtils::d);
        interceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    public DorriTorService getDorriTorService() {
        return dorriTorService;
    }

    public String getBaseQueryString(Context context) {
        AppInfoUtils.getVersionCode(context);
        // The secure_key is the uppercase MD5 hex of the "|"-joined fields. The same timer value
        // is put in both the hashed text and the query, so the server can recompute the key; for
        // timer 1000 the hashed text starts "v1|1000|ios|".
        long timer = System.currentTimeMillis();
        String firstMd5 = "v1|" + timer + "|ios|YOUR_APP_ID|YOUR_SECRET_KEY";
        String secondMd5 = MD5.Md5(firstMd5).toUpperCase();
        return host() + "api/webservice.php?version=v1&timer=" + timer + "&platform=ios&app_id=YOUR_APP_ID&secure_key=" + secondMd5;
    }
}
