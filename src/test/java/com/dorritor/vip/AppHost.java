package com.dorritor.vip;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.global.UserInfoLiveData;
import com.dorritor.vip.http.DorriTorHttpEngine;
import com.library.base.utils.SharePreferencesUtils;

import org.json.JSONObject;

import butterknife.internal.DebouncingOnClickListener;

import server.StubServer;

/** What the tests and the start share: the stand-in server, the looper, and the screen's texts. */
public final class AppHost {

    private static StubServer server;

    /**
     * Starts the stand-in server once, on a free port, and points the app at it. Called first in
     * each test, it also resets what Robolectric keeps between the tests of one JVM but a new
     * process would not have: ButterKnife's static click flag (re-enabled by a post that a test
     * may end before) and the app-wide user info.
     */
    public static StubServer server() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserInfoLiveData.INSTANCE.getUserInfoBean().setValue(null);
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            System.setProperty("dorritor.host", server.baseUrl());
        }
        return server;
    }

    /**
     * Signs a user in as the phone login does (sms@auth, then smsLogin@auth with the code the
     * server logged) and saves the token and login flag where the app keeps them.
     */
    public static String signIn(String mobile) {
        try {
            DorriTorHttpEngine engine = DorriTorHttpEngine.getInstance();
            android.content.Context context = RuntimeEnvironment.getApplication();
            server();
            String hash = engine.getDorriTorService().smsCode(engine.getBaseQueryString(context)
                    + "&method=sms@auth&mobile=" + mobile).execute().body().getResults().getSms_hash();
            String reply = engine.getDorriTorService().login(engine.getBaseQueryString(context) + "&method=smsLogin@auth&mobile="
                    + mobile + "&sms_code=" + server().smsCode(mobile) + "&sms_hash=" + hash).execute().body().string();
            String token = new JSONObject(reply).getJSONObject("results").getString("token");
            SharePreferencesUtils.putString(Constants.TOKEN, token);
            SharePreferencesUtils.putBoolean(Constants.LOGIN_STATUS, true);
            return token;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds; the app's requests answer on io threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper for a while in real time, as the io threads' work needs, and fails with
     * an error that no one handled: on a phone, that ends the app.
     */
    public static void runWithoutCrash(Duration duration) {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            long end = System.currentTimeMillis() + duration.toMillis();
            while (crash[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        if (crash[0] != null) throw new AssertionError("the app crashed", crash[0]);
    }

    /**
     * On a share sheet whose image can't be fetched, taps share, then download with storage
     * granted: neither may crash the app or report a save.
     */
    public static void shareAndSaveFailQuietly(View sheet) {
        sheet.findViewById(R.id.share_wechat).performClick();
        runWithoutCrash(Duration.ofSeconds(2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.download).performClick();
        runWithoutCrash(Duration.ofSeconds(2));
        if (ShadowToast.getTextOfLatestToast() != null) throw new AssertionError(ShadowToast.getTextOfLatestToast());
    }

    /** Lets time pass on the main looper (posted and delayed work runs). */
    public static void pass(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Starts MainActivity as the splash does and taps the tab of the bottom bar. */
    public static ActivityController<MainActivity> mainOnTab(int tabId) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tabId).performClick();
        pass(Duration.ofSeconds(1));
        return main;
    }

    /** Starts the activity the app itself started last (an intent it sent with startActivity). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The shown row holding text, scrolling the list until it comes into view. */
    public static View row(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            pass(Duration.ofMillis(50));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** As a fling to the bottom does: the list comes to rest at its last row (a load-more waits 1 s). */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(Duration.ofSeconds(2));
    }

    /** The shown texts under view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
