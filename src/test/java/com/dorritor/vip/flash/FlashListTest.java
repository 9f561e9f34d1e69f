/*
 * Drives the flash tab of MainActivity under Robolectric against the server that AppHost.server()
 * starts. Results are read off the RecyclerView, the tab fragment's FlashListViewModel and the
 * views in each row. Every test starts from openFlashTab, which pins the default time zone and
 * waits for the first page, and restoreZone puts the earlier zone back afterwards. Helpers fake
 * finger drags to scroll and pull, count flashes without the footer row, and post a new flash so
 * the poll's notice appears.
 */
package com.dorritor.vip.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.bean.FlashBean;
import com.dorritor.vip.viewmodel.FlashListViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FlashListTest {

    /**
     * Read when JUnit builds the instance for a test, before openFlashTab changes the default, so
     * restoreZone can hand back whatever zone was in force.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openFlashTab() {
        AppHost.server();
        // Set before the activity is built, so anything the screen formats from then on uses this
        // zone rather than the machine's.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the users' zone
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recycler_view);
        // Setup ends only once at least one flash is in, so each test starts with the first page
        // shown.
        AppHost.waitFor(() -> posts() > 0);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void listLoadsMoreAtTheEndAndPullRefreshesToPageZero() {
        // A full first page is 15 flashes.
        assertEquals(15, posts());
        scrollToEnd();
        AppHost.pass(Duration.ofSeconds(1));
        // The wait asks only for more than 15; the size of the second page is checked afterwards
        // only as below 30.
        AppHost.waitFor(() -> posts() > 15);
        scrollToEnd();
        // The second page is a short one, so it is the last: the footer says so.
        assertTrue(posts() < 30);
        assertEquals("已加载完毕", footer());

        // Pulls down until the list can no longer scroll up, capped at 50 drags; the extra drag
        // from the very top is the pull that refreshes.
        for (int i = 0; i < 50 && list.canScrollVertically(-1); i++) drag(50, 350);
        drag(50, 350);
        // A refresh replaces the list with page zero, so the count falls back to exactly 15
        // instead of growing.
        AppHost.waitFor(() -> posts() == 15);
        scrollToEnd();
        // With only page zero loaded, more pages remain, so the footer shows its loading text
        // again.
        assertEquals("正在加载中...", footer());
    }

    @Test
    public void newFlashNoticeShowsTheCountAndATapLoadsThem() {
        TextView update = noticeAfterPosting("央行发布新一期数字货币试点进展。");
        assertEquals("有1条新快讯，点击刷新", update.getText().toString());

        // Tapping the notice hides it and reloads; the count staying at 15 shows that the reload
        // replaced the first page instead of adding the new flash on top.
        update.performClick();
        assertEquals(View.GONE, update.getVisibility());
        AppHost.waitFor(() -> AppHost.texts(list).contains("央行发布新一期数字货币试点进展。"));
        assertEquals(15, posts());
    }

    @Test
    public void loadMoreAfterTheNewFlashNoticeAppendsTheNextPage() {
        noticeAfterPosting("数字钱包新增多链支持。");
        AppHost.pass(Duration.ofSeconds(1)); // the pager comes to rest on the tab

        // The first fragment in the activity's manager is taken as the flash tab whose view model
        // holds the loaded page.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        // The current page object is kept so the wait below can tell, by reference, when the view
        // model publishes a new one.
        FlashBean before = ViewModelProviders.of(tab).get(FlashListViewModel.class).getLiveData().getValue();
        scrollToEnd();
        AppHost.pass(Duration.ofSeconds(1));
        AppHost.waitFor(() -> ViewModelProviders.of(tab).get(FlashListViewModel.class).getLiveData().getValue() != before);
        // The message is the flash count, so a failure shows how many rows there were.
        assertTrue(String.valueOf(posts()), posts() > 15);
    }

    @Test
    public void aTapExpandsAFlashAndItsRewardCountsDownToClock() {
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        List<FlashBean.Results.Post> shown = ViewModelProviders.of(tab).get(FlashListViewModel.class)
                .getLiveData().getValue().getResults().getPost();
        // Both stay -1 unless found; the loop keeps the last index of each kind among the first
        // four posts, and the test relies on both kinds being there.
        int running = -1, over = -1;
        for (int i = 0; i < 4; i++) {
            if (shown.get(i).getClock() == 0) over = i;
            else running = i;
        }
        View row = list.findViewHolderForAdapterPosition(running).itemView;
        TextView countdown = row.findViewById(R.id.countdown);
        // For example, a clock of 1000100 at 1000000 s gives left = 100, so the row should read
        // 00:01:40, within the 2-second tolerance.
        long left = shown.get(running).getClock() - System.currentTimeMillis() / 1000; // clock is in seconds
        assertEquals(left, seconds(countdown), 2);
        assertEquals("剩余" + shown.get(running).getPost_coin(), ((TextView) row.findViewById(R.id.bits)).getText().toString());
        // After 3 seconds pass, the same view must read 3 less, so the countdown ticks while the
        // row is shown.
        AppHost.pass(Duration.ofSeconds(3));
        assertEquals(left - 3, seconds(countdown), 2);

        // A post whose clock is 0 has ended, so neither its countdown nor its remaining-coin text
        // is shown.
        View ended = list.findViewHolderForAdapterPosition(over).itemView;
        assertEquals(View.GONE, ended.findViewById(R.id.countdown).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.bits).getVisibility());

        TextView content = row.findViewById(R.id.content);
        // A collapsed row shows 4 lines; a tap lifts the limit to Integer.MAX_VALUE, and a second
        // tap restores 4.
        assertEquals(4, content.getMaxLines());
        content.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        content.performClick();
        assertEquals(4, content.getMaxLines());
    }

    /**
     * Parses hh:mm:ss into seconds, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723; text with fewer
     * than three colon-separated parts throws.
     */
    private static long seconds(TextView hhmmss) {
        String[] p = hhmmss.getText().toString().split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
    }

    /**
     * The server gets a new flash; back on the tab, the poll runs at once and shows the notice.
     * Post times are whole seconds, so the post waits for the next second: a flash posted by an
     * earlier test in this same second would be the list's last update and hide the new one.
     */
    private TextView noticeAfterPosting(String content) {
        try {
            // For example, at 1234567 ms this sleeps 433 ms, landing on the next whole second.
            Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of posting early.
            throw new AssertionError(e);
        }
        AppHost.server().postFlash("2", content);
        // Leaving for the article tab and returning a second later is what brings the flash tab
        // back to the front.
        main.findViewById(R.id.tab_article).performClick();
        AppHost.pass(Duration.ofSeconds(1));
        main.findViewById(R.id.tab_news).performClick();
        TextView update = main.findViewById(R.id.update);
        AppHost.waitFor(() -> update.getVisibility() == View.VISIBLE);
        return update;
    }

    private String footer() {
        // Reads the view at the last adapter position, so it works only once the footer is laid
        // out, as after scrollToEnd; findViewByPosition gives null for a row off screen.
        return ((TextView) list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1)).getText().toString();
    }

    /** Flashes in the list (the adapter's rows less the footer). */
    private int posts() {
        int rows = list.getAdapter().getItemCount();
        // For example, 16 adapter rows are 15 flashes; an empty adapter has no footer yet and
        // counts as 0.
        return rows == 0 ? 0 : rows - 1;
    }

    private void scrollToEnd() {
        // Drags upward until the last visible position is the footer; the 50-drag cap stops the
        // loop on a list that never gets there.
        for (int i = 0; i < 50 && last() < list.getAdapter().getItemCount() - 1; i++) drag(350, 50);
    }

    private int last() {
        return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
    }

    /** A finger drag on the list from fromY to toY, lifted at rest. */
    private void drag(float fromY, float toY) {
        // All events share one down time, with moves 100 ms apart and the lift 1100 ms after the
        // press, so the gesture is slow.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: drag(350, 50) moves to 320, 290 and so on down to 50, scrolling
            // toward the end, while drag(50, 350) pulls down.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, toY, 0));
        // A short pass after the lift lets the list settle before the next check.
        AppHost.pass(Duration.ofMillis(100));
    }
}
