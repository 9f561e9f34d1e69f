/*
 * Tests the account tab. A user signed in through the StubServer sees their nick name, a
 * Glide-loaded avatar and zeroed counters. A stored token the server rejects clears the saved
 * login and sends MainActivity an intent that turns the tab's pager back to page 0.
 */
package com.dorritor.vip.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.Constants;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.library.base.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The account page (info@user). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void accountShowsTheUser() throws Exception {
        // The sign-in creates the user on the server, and the expected nick ends in this mobile's
        // last four digits.
        AppHost.signIn("13900000003");
        MainActivity main = AppHost.mainOnTab(R.id.tab_mine).get();
        TextView nick = main.findViewById(R.id.nick_name);
        ImageView avatar = main.findViewById(R.id.avatar);
        // the placeholder (and error image) is a plain bitmap; the loaded avatar comes from Glide
        whileTimePasses(() -> nick.getText().toString().equals("用户0003") && avatar.getDrawable() != null
                && !(avatar.getDrawable() instanceof BitmapDrawable));
        // These counters and 未认证 are what the server returns for a freshly signed-in user.
        assertEquals("0", ((TextView) main.findViewById(R.id.candy_number)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.user_dig_num)).getText().toString());
        assertEquals("未认证", ((TextView) main.findViewById(R.id.verify)).getText().toString());
    }

    /**
     * Like AppHost.waitFor, but the clock moves too (Glide sizes its target on a frame) and it waits
     * longer: Glide's few loader threads also fetch the other tabs' images.
     */
    static void whileTimePasses(BooleanSupplier done) throws InterruptedException {
        // A 60 s real-time limit, against waitFor's 15 s.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each round advances the looper 100 ms and then sleeps 50 ms of real time for the
            // loader threads.
            AppHost.pass(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void errno1200ClearsTheTokenAndShowsSignIn() {
        AppHost.server();
        // A token value the server does not accept, stored with the login flag set as if signed
        // in.
        SharePreferencesUtils.putString(Constants.TOKEN, "expired");
        SharePreferencesUtils.putBoolean(Constants.LOGIN_STATUS, true);
        ActivityController<MainActivity> controller = AppHost.mainOnTab(R.id.tab_mine);
        ViewPager mine = controller.get().findViewById(R.id.view_pager);
        // While the flag says logged in, the tab's pager is on page 1.
        assertEquals(1, mine.getCurrentItem());
        // The default is true, so the wait ends only once the app has written false.
        AppHost.waitFor(() -> !SharePreferencesUtils.getBoolean(Constants.LOGIN_STATUS, true));
        // The token is overwritten with an empty string, not removed; a removed key would read as
        // the null default.
        assertEquals("", SharePreferencesUtils.getString(Constants.TOKEN, null));
        // Hands MainActivity the intent the app started after clearing the login; handling it
        // moves the pager to page 0.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, mine.getCurrentItem());
    }
}
