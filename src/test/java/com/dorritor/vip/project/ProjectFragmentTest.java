package com.dorritor.vip.project;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.fragment.ProjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list form of the project tab (vlayout): recommended strip and type pages as rows of one list. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFragmentTest {

    @Test
    public void listFormShowsRecommendedAndTheAllPageOnceBothHaveLoaded() {
        AppHost.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProjectFragment project = ProjectFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, project).commitNow();
        View page = project.getView();
        AppHost.waitFor(() -> AppHost.texts(page).contains("Polkadot"));

        // the strip's arrival rebinds the list's rows; the pages must keep what they loaded
        ViewPager pager = page.findViewById(R.id.view_pager);
        View all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        AppHost.waitFor(() -> AppHost.texts(all).startsWith("Bitcoin\n4.8分\n1200\n"));
        assertTrue(AppHost.texts(page).startsWith("Bitcoin\n4.8分\nBitcoin 项目简介。\nEthereum\n"));
    }
}
