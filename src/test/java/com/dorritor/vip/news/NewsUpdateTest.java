/*
 * Drives NewsUpdateViewModel from a bare activity against the stub server and reads the single
 * reply it posts. fetchNewsUpdate takes a category and a last-update timestamp, and the reply
 * carries a success flag and the number of that category's articles posted later.
 */
package com.dorritor.vip.news;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.bean.UpdateBean;
import com.dorritor.vip.viewmodel.NewsUpdateViewModel;
import com.example.libnetwork.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** update@news: NewsUpdateViewModel has no screen; it is driven as a screen would drive it. */
@RunWith(RobolectricTestRunner.class)
public class NewsUpdateTest {

    @Test
    public void countsTheCategorysArticlesNewerThanLastUpdated() {
        AppHost.server();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsUpdateViewModel model = ViewModelProviders.of(screen).get(NewsUpdateViewModel.class);
        List<HttpResponse> seen = new ArrayList<>();
        // With the activity as lifecycle owner, each reply the model posts is added to seen, so
        // the size of seen counts the replies.
        model.getLiveData().observe(screen, seen::add);
        // 快讯汇总第10期 of category 1 was posted at 1717232400; 第11 and 第12期 came later
        model.fetchNewsUpdate("1", "1717232400");
        // The reply comes asynchronously, so seen is read only once it holds exactly one entry.
        AppHost.waitFor(() -> seen.size() == 1);
        assertEquals(1, seen.get(0).getSuccess());
        assertEquals(2, ((UpdateBean) seen.get(0)).getResults().getNum());
    }
}
