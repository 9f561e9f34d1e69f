/*
 * Hosts MarketFragment in a bare activity against a stub server, then changes that server's market
 * prices mid-test and waits for the coin tabs' lists to show them through the pages' periodic
 * polling. Each test opens the fragment first and walks the activity to destroyed afterwards. The
 * list helper finds a page by the symbol its rows show, not by its position in the pager. One test
 * checks that only the visible coin's page keeps refreshing. The other checks that a failed poll
 * toasts, keeps the rows and lets later polls go on.
 */
package com.dorritor.vip.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.fragment.MarketFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/** MarketFragment hosted as the app would host a fragment; its pages poll market@trade every 5 s (real time). */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Kept so that tests can change the prices the next poll returns.
     */
    private StubServer server;
    private ActivityController<FragmentActivity> host;
    private View page;

    @Before
    public void openMarkets() {
        server = AppHost.server();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MarketFragment market = MarketFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists when getView is read
        // on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commitNow();
        page = market.getView();
    }

    @After
    public void close() {
        host.pause().stop().destroy(); // stops the pages' timers
    }

    @Test
    public void eachCoinTabShowsItsMarketsRefreshedWhileVisible() {
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        AppHost.waitFor(() -> AppHost.texts(tabs).equals("比特币\n以太坊\n柚子\n"));
        RecyclerView btc = list("BTC");
        assertEquals("交易所C\nBTC\n$67990.00\n高 $68800 / 低 $66700\n-0.32%\n", AppHost.texts(btc.getChildAt(2)));
        server.setMarketPrice("BTC", "交易所A", "70000.00");
        // The wait passes only after a poll that ran after the price change has rebound row 0.
        AppHost.waitFor(() -> AppHost.texts(btc.getChildAt(0)).contains("$70000.00"));

        // on the 以太坊 tab, ETH refreshes and BTC no longer does
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView eth = list("ETH");
        server.setMarketPrice("BTC", "交易所A", "71000.00");
        server.setMarketPrice("ETH", "交易所A", "3900.00");
        AppHost.waitFor(() -> AppHost.texts(eth.getChildAt(0)).contains("$3900.00"));
        // The extra half second gives a BTC poll time to run after the ETH one; BTC still showing
        // 70000 proves the hidden page stopped refreshing.
        AppHost.pass(Duration.ofMillis(500));
        assertTrue(AppHost.texts(btc.getChildAt(0)).contains("$70000.00"));
    }

    @Test
    public void aFailedRefreshToastsKeepsTheRowsAndPollingGoesOn() {
        RecyclerView btc = list("BTC");
        String good = System.getProperty("dorritor.host");
        System.setProperty("dorritor.host", good + "gone/"); // the web service answers 404
        try {
            // Waits for the first poll to fail. The property is put back in finally, so the polls
            // after it reach the service again even if the wait throws.
            AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("dorritor.host", good);
        }
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(3, btc.getChildCount());
        server.setMarketPrice("BTC", "交易所B", "69999.00");
        // The new 交易所B price reaching row 1 proves polling went on after the failure.
        AppHost.waitFor(() -> AppHost.texts(btc.getChildAt(1)).contains("$69999.00"));
    }

    /** The page whose rows show the symbol. */
    private RecyclerView list(String symbol) {
        ViewPager pager = page.findViewById(R.id.view_pager);
        // A one-slot array lets the lambda hand the matching list out, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                found[0] = pager.getChildAt(i).findViewById(R.id.recycler_view);
                // The symbol is matched between newlines, so it must be a whole line of a row.
                // Pages that have not loaded yet just fail the check, and waitFor tries again.
                if (AppHost.texts(found[0]).contains("\n" + symbol + "\n")) return true;
            }
            return false;
        });
        return found[0];
    }
}
