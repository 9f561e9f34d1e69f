/*
 * Drives the article tab of MainActivity: openNewsTab builds the activity, switches to the tab,
 * finds the NewsFragment2 view and waits for its list. The tests page through the recommended
 * rows, pull to refresh, tap banner slides and open the category menu. They also follow the event
 * and hot-news links into their own activities, which AppHost.startNext returns. rows turns the
 * adapter count into a recommended-row count, pullDown fakes the pull gesture, and tapSlide taps a
 * chosen banner slide.
 */
package com.dorritor.vip.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.ConferenceCardActivity;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.activity.NewsActivity;
import com.dorritor.vip.activity.NewsCategoryActivity;
import com.dorritor.vip.activity.NewsListActivity;
import com.dorritor.vip.fragment.NewsFragment2;
import com.module.base.WebActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MainActivity's tab 1 (NewsFragment2) and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {

    private MainActivity main;
    private View page;
    private RecyclerView list;

    @Before
    public void openNewsTab() {
        AppHost.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_article).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last NewsFragment2 in the manager supplies the page view.
            if (f instanceof NewsFragment2) page = f.getView();
        }
        list = page.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void homeShowsSlidesEventsAndRecommendedThenLoadsMoreAndRefreshes() {
        String shown = AppHost.texts(list);
        assertTrue(shown, shown.contains("对话一位早期矿工") && shown.contains("全球区块链峰会开幕"));
        // 13 adapter items less the 3 fixed rows gives 10 recommended rows.
        assertEquals(10, rows(list));

        AppHost.scrollToEnd(list);
        // 16 rows means the second page added 6 to the first 10.
        AppHost.waitFor(() -> rows(list) == 16);
        AppHost.row(list, "快讯汇总第1期"); // the oldest article, from page 2

        // The list goes back to the top first, so the pull starts at the head of the list.
        list.scrollToPosition(0);
        AppHost.pass(Duration.ofMillis(100));
        pullDown(list);
        AppHost.pass(Duration.ofSeconds(1));
        // After the refresh, only page one's 10 rows remain.
        AppHost.waitFor(() -> rows(list) == 10);
        assertEquals(13, list.getAdapter().getItemCount()); // one header, as before
    }

    @Test
    public void refreshTellsTheListItsOldRowsAreGone() throws Exception {
        AppHost.scrollToEnd(list);
        AppHost.waitFor(() -> rows(list) == 16);
        // hotNewsAdapter is private in NewsFragment2, so it is read by reflection to watch its
        // change notices.
        Field field = NewsFragment2.class.getDeclaredField("hotNewsAdapter");
        field.setAccessible(true);
        List<String> told = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The observer records each notice in the order it comes; only these three kinds are
            // recorded, and any other notice leaves no trace.
            if (f instanceof NewsFragment2) ((RecyclerView.Adapter<?>) field.get(f)).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    told.add("changed");
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    told.add("removed " + count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    told.add("inserted " + count);
                }
            });
        }
        list.scrollToPosition(0);
        AppHost.pass(Duration.ofMillis(100));
        pullDown(list);
        AppHost.pass(Duration.ofSeconds(1));
        // The refresh is done once the 10 new rows have been inserted.
        AppHost.waitFor(() -> told.contains("inserted 10"));
        // The first notice must be either a full change or a removal of all 16 old rows, so the
        // list hears that the old rows are gone before anything new arrives.
        assertTrue(told.toString(), told.indexOf("changed") == 0 || told.indexOf("removed 16") == 0);
    }

    @Test
    public void slidesOpenTheArticleOrTheWebPage() {
        Banner banner = page.findViewById(R.id.banner);
        tapSlide(banner, 0); // type 1: the target is an article
        TextView title = AppHost.startNext(NewsActivity.class).findViewById(R.id.article_title);
        // contentEquals compares against the view's text whatever kind of CharSequence the view
        // holds.
        AppHost.waitFor(() -> "对话一位早期矿工".contentEquals(title.getText()));

        tapSlide(banner, 1); // type 2: the target is a page
        WebView web = AppHost.startNext(WebActivity.class).findViewById(R.id.web_view);
        // The web screen must have loaded that page path under the server's base URL.
        assertEquals(AppHost.server().baseUrl() + "page/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void categoryMenuOpensTheCategoryListWhichLoadsMoreWhilePagesAreFull() {
        View menu = page.findViewById(R.id.menu);
        AppHost.waitFor(menu::hasOnClickListeners);
        menu.performClick();
        // The latest popup is the category menu; the short pass lets it show and lay out.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.pass(Duration.ofMillis(100));
        assertTrue(popup.isShowing());
        String names = AppHost.texts(popup.getContentView());
        assertTrue(names, names.contains("新闻") && names.contains("重大会议") && names.contains("人物"));
        // Tapping the category row opens NewsCategoryActivity.
        AppHost.row(popup.getContentView().findViewById(R.id.recycler_view), "新闻").performClick();

        NewsCategoryActivity category = AppHost.startNext(NewsCategoryActivity.class);
        RecyclerView news = category.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> news.getAdapter().getItemCount() > 0);
        assertTrue(AppHost.texts(category.findViewById(R.id.toolbar)).contains("新闻"));
        assertEquals(11, news.getAdapter().getItemCount()); // a full page of 10 and the footer
        AppHost.scrollToEnd(news);
        // 13 items are 12 articles and the footer, so the second page held 2.
        AppHost.waitFor(() -> news.getAdapter().getItemCount() == 13);
        AppHost.scrollToEnd(news); // 2 < 10: the last page
        assertTrue(AppHost.texts(news).contains("快讯汇总第1期"));
        // The footer reads "No more" only after the short last page.
        assertTrue(AppHost.texts(news).contains("No more"));

        // the menu closes the popup again; another tab closes it too
        menu.performClick();
        // A tap on the menu while the popup is open hides it, and the next tap shows it again.
        assertFalse(popup.isShowing());
        menu.performClick();
        assertTrue(popup.isShowing());
        // Switching to the flash tab closes the popup as well.
        main.findViewById(R.id.tab_news).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void conferenceMoreOpensTheConferenceCards() {
        View events = page.findViewById(R.id.conference_recycler_view);
        AppHost.waitFor(() -> page.findViewById(R.id.menu).hasOnClickListeners()); // categories in
        ((View) events.getParent()).findViewById(R.id.more).performClick();
        // The more button is found through the events list's parent, the header that holds both.
        ConferenceCardActivity cards = AppHost.startNext(ConferenceCardActivity.class);
        RecyclerView grid = cards.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        String shown = AppHost.texts(cards.getWindow().getDecorView());
        assertTrue(shown, shown.contains("重大会议") && shown.contains("全球区块链峰会开幕") && shown.contains("数字资产开发者大会"));
        assertTrue(shown, shown.contains("No more")); // 2 < 10: the last page
    }

    @Test
    public void hotNewsMoreOpensTheNewsList() {
        // The more button is searched for inside the hot-news header row, which is found by its
        // text.
        AppHost.row(list, "热门新闻").findViewById(R.id.more).performClick();
        NewsListActivity newsList = AppHost.startNext(NewsListActivity.class);
        assertTrue(newsList.findViewById(R.id.recycler_view).isShown());
        // The new screen must show no loading text.
        assertFalse(AppHost.texts(newsList.getWindow().getDecorView()).contains("加载中"));
    }

    /** Recommended rows: the list less the header, the hot-news header row and the footer. */
    private static int rows(RecyclerView list) {
        // For example, 13 items give 10 rows and 19 give 16.
        return list.getAdapter().getItemCount() - 3;
    }

    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The gesture starts near the top at y 10, moves down in 40-pixel steps to 400 with every
        // event stamped at the same time t, then lifts at 400.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 400, 0));
    }

    /** Swipes the banner to slide index and taps it. */
    private static void tapSlide(Banner banner, int index) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Passing false jumps without animation, so a 50 ms pass is enough for the pager to place
        // the slide at its scroll offset.
        pager.setCurrentItem(index, false);
        AppHost.pass(Duration.ofMillis(50));
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge matches scrollX is the slide on screen, and only the first
            // match is tapped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // When no child lines up with the scroll offset, the test fails and names the index.
        throw new AssertionError("no slide " + index);
    }
}
