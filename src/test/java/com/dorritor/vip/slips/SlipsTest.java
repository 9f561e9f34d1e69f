package com.dorritor.vip.slips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.NewsActivity2;
import com.dorritor.vip.activity.ProjectBannerActivity2;
import com.dorritor.vip.viewmodel.WalletAddressViewModel;
import com.example.libnetwork.HttpResponse;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void walletAddressIsSavedForTheSignedInUser() {
        StubServer server = AppHost.server();
        AppHost.signIn("13900000801");
        WalletAddressViewModel model = new WalletAddressViewModel(app);
        model.updateAddress("0xA1B2C3");
        AppHost.waitFor(() -> model.getLiveData().getValue() != null);
        HttpResponse reply = model.getLiveData().getValue();
        assertEquals(1, reply.getSuccess());
        assertEquals("钱包地址已保存", reply.getMessage());
        assertEquals("0xA1B2C3", server.address("13900000801"));
    }

    @Test
    public void gallery2OpensOnTheGivenImages() {
        String base = AppHost.server().baseUrl();
        ProjectBannerActivity2.Companion.actionStart(caller(), new String[]{base + "img/a.png", base + "img/b.png"});
        ProjectBannerActivity2 gallery = AppHost.startNext(ProjectBannerActivity2.class);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        PhotoView page = (PhotoView) pager.getChildAt(0);
        AppHost.waitFor(() -> page.getDrawable() != null);
    }

    @Test
    public void article2OpensOnTheGivenId() {
        AppHost.server();
        NewsActivity2.actionStart(caller(), "2002");
        NewsActivity2 article = AppHost.startNext(NewsActivity2.class);
        TextView title = article.findViewById(R.id.article_title);
        AppHost.waitFor(() -> title.length() > 0);
        assertEquals("快讯汇总第2期", title.getText().toString());
        String content = ((TextView) article.findViewById(R.id.content)).getText().toString();
        assertTrue(content, content.contains("本期要闻回顾与市场简评（2）") && !content.contains("<p>"));
        assertTrue(((TextView) article.findViewById(R.id.article_message)).getText().toString().contains("研究员小李"));
    }

    /** The screen a caller opens these from. */
    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
