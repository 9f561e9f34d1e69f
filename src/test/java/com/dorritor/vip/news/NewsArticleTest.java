/*
 * Opens articles in NewsActivity in two ways: by tapping a recommended row on MainActivity's
 * article tab, and by starting the activity directly with an id the server lacks. The first test
 * checks the titles, body and info line once the body text arrives. The second waits for the
 * detail view model's answer and checks that only the intent's title is shown.
 */
package com.dorritor.vip.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.activity.NewsActivity;
import com.dorritor.vip.fragment.NewsFragment2;
import com.dorritor.vip.viewmodel.NewsDetailViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Reading an article (detail@news) in NewsActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {

    @Test
    public void aRecommendedRowOpensItsArticle() {
        AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_article).performClick();
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The view of the last NewsFragment2 found is used as the tab's page.
            if (f instanceof NewsFragment2) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        AppHost.row(list, "公链的下一个十年").performClick();

        NewsActivity news = AppHost.startNext(NewsActivity.class);
        TextView content = news.findViewById(R.id.content);
        // Waiting on the body text lets the detail reply arrive before any field is read.
        AppHost.waitFor(() -> content.length() > 0);
        assertEquals("公链的下一个十年", text(news, R.id.title));
        assertEquals("公链的下一个十年", text(news, R.id.article_title));
        assertTrue(content.getText().toString().contains("从性能到生态，公链竞争进入新阶段。"));
        // The info line puts three spaces between the date, the author and the category label.
        assertEquals("2024-06-01   编辑部   分类：深度", text(news, R.id.message));
    }

    @Test
    public void anArticleTheServerLacksLeavesTheScreenBlank() {
        AppHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("newsId", "9999").putExtra("title", "无此文章");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        NewsDetailViewModel model = ViewModelProviders.of(news).get(NewsDetailViewModel.class);
        AppHost.waitFor(() -> model.getLiveData().getValue() != null); // detail@news: 文章不存在
        assertEquals("无此文章", text(news, R.id.title));
        // The three texts are joined so that one check proves each of them is empty.
        assertEquals("", text(news, R.id.article_title) + text(news, R.id.content) + text(news, R.id.message));
    }

    private static String text(NewsActivity news, int id) {
        return ((TextView) news.findViewById(id)).getText().toString();
    }
}
