/*
 * Builds NewsFragment inside a plain FragmentActivity and waits until an event title shows, then
 * checks its content and the screens its controls open. Started activities are read from
 * Robolectric's shadow application as intents. The tests therefore check class names and extras
 * without running those screens.
 */
package com.dorritor.vip.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.ConferenceCardActivity;
import com.dorritor.vip.activity.NewsActivity;
import com.dorritor.vip.activity.NewsCategoryActivity;
import com.dorritor.vip.fragment.NewsFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** NewsFragment, the vlayout form of the news home, hosted as a fragment in a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private View page;
    private RecyclerView list;

    @Before
    public void host() {
        AppHost.server();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment fragment = NewsFragment.newInstance();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
        list = page.findViewById(R.id.recycler_view);
        // The event title appearing is what marks the page's data as loaded.
        AppHost.waitFor(() -> AppHost.texts(list).contains("全球区块链峰会开幕"));
    }

    @Test
    public void showsSlidesEventsAndRecommendedAndASlideOpensItsArticle() {
        String shown = AppHost.texts(list);
        assertTrue(shown, shown.contains("对话一位早期矿工") && shown.contains("数字资产开发者大会"));
        assertEquals(13, list.getAdapter().getItemCount()); // banner, events, hot-news header, 10 rows

        Banner banner = page.findViewById(R.id.banner);
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        AppHost.pass(Duration.ofMillis(50));
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the slide on screen,
            // and tapping it starts its article.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        // The extra carries the slide's article id as a string.
        assertEquals("2016", article.getStringExtra("newsId"));
    }

    @Test
    public void conferenceMoreAndTheMenuOpenTheirLists() {
        View menu = page.findViewById(R.id.menu);
        // The tests go on only once the menu has a click listener.
        AppHost.waitFor(menu::hasOnClickListeners);
        ((View) page.findViewById(R.id.conference_recycler_view).getParent()).findViewById(R.id.more).performClick();
        // The more button is found through the events list's parent, the header that holds both;
        // the started intent carries categoryId 3.
        Intent cards = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConferenceCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("3", cards.getStringExtra("categoryId"));

        menu.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pass lets the popup lay out its list before its children are read.
        AppHost.pass(Duration.ofMillis(100));
        RecyclerView types = popup.getContentView().findViewById(R.id.recycler_view);
        // The fourth laid-out row of the category list is tapped, and its title reaches
        // NewsCategoryActivity as the title extra.
        types.getChildAt(3).performClick();
        Intent category = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("人物", category.getStringExtra("title"));
    }
}
