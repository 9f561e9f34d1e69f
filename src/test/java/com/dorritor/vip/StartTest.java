/*
 * Checks the launch flow. After 3 s of looper time the splash is finishing and has started
 * MainActivity, where each bottom tab shows its label and page. Pressing back early in the splash
 * leaves nothing started later.
 */
package com.dorritor.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToMainWhoseTabsShowTheirPages() {
        // Resets the shared state that Robolectric keeps between tests in one JVM.
        AppHost.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.pass(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        MainActivity main = AppHost.startNext(MainActivity.class);

        ViewPager pager = main.findViewById(R.id.vp_content);
        int[] tabs = {R.id.tab_news, R.id.tab_article, R.id.tab_project, R.id.tab_mine};
        String[] labels = {"快讯", "新闻", "项目", "我的"};
        // Walks the tabs from last to first; after each click, tab i must show labels[i] and the
        // pager must be on page i.
        for (int i = tabs.length - 1; i >= 0; i--) {
            TextView tab = main.findViewById(tabs[i]);
            tab.performClick();
            AppHost.pass(Duration.ofSeconds(1));
            assertEquals(labels[i], tab.getText().toString());
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < tabs.length; j++) {
                // Only the clicked tab may be selected; every other tab must report false.
                assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
            }
        }
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        AppHost.server();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed at 1 s, before the 3 s after which the first test expects MainActivity.
        AppHost.pass(Duration.ofSeconds(1));
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The activity is destroyed, then 3 more seconds pass; any delayed start would show up
        // here.
        AppHost.pass(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
