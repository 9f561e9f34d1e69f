/*
 * Runs the app under Robolectric against a StubServer and prints what the main screen shows. main
 * runs this class through JUnitCore, prints each failure's trace and exits with 0 or 1. The test
 * starts the manifest's launcher activity and lets 3 s of looper time pass. It then starts the
 * MainActivity that the launcher sent and waits until the screen's text contains 剩余.
 */
package com.dorritor.vip;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the app in its host here, Robolectric (which needs a JUnit runner for its
 * sandbox), against the stand-in server, and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + AppHost.server().baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the launch intent, so the run follows whatever the
        // manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        System.out.println("launched " + launcher.getSimpleName());
        AppHost.pass(Duration.ofSeconds(3));
        // startNext throws if the launcher has not sent a MainActivity intent by this point.
        Activity main = AppHost.startNext(com.dorritor.vip.activity.MainActivity.class);
        // waitFor gives up after 15 s.
        AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains("剩余"));
        System.out.println("showing " + main.getClass().getSimpleName() + ":");
        System.out.print(AppHost.texts(main.getWindow().getDecorView()));
    }
}
