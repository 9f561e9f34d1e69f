/*
 * Hosts FlashFragment alone in a plain FragmentActivity and checks that its type tabs each load
 * their own flash list. The tab titles are read once the tab layout fills. The visible child
 * page's RecyclerView is then counted for the first tab, and again after the fourth tab is
 * selected.
 */
package com.dorritor.vip.flash;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.fragment.FlashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashTypesTest {

    @Test
    public void typeTabsEachListTheirOwnFlashes() {
        AppHost.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlashFragment flash = FlashFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, flash).commitNow();
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        AppHost.waitFor(() -> tabs.getTabCount() > 0);
        String titles = "";
        // Each title is followed by a space, so the expected string ends with one.
        for (int i = 0; i < tabs.getTabCount(); i++) titles += tabs.getTabAt(i).getText() + " ";
        assertEquals("全部 行情 政策 项目 ", titles);

        RecyclerView all = shownList(flash);
        AppHost.waitFor(() -> all.getAdapter().getItemCount() > 0);
        assertEquals(15 + 1, all.getAdapter().getItemCount()); // a full page and the footer
        // The stand-in's data has three flashes of type 3 (项目).
        tabs.getTabAt(3).select();
        // shownList is called again after select because the visible page changes; the earlier
        // reference still points at the first tab's list.
        RecyclerView project = shownList(flash);
        AppHost.waitFor(() -> project.getAdapter().getItemCount() > 0);
        assertEquals(3 + 1, project.getAdapter().getItemCount());
    }

    /** The list of the tab the user sees. */
    private static RecyclerView shownList(FlashFragment flash) {
        for (Fragment page : flash.getChildFragmentManager().getFragments()) {
            // The page whose user-visible hint is set is the one on screen; the result is null if
            // none is.
            if (page.getUserVisibleHint()) return page.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }
}
