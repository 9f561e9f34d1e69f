/*
 * Tests identity verification. Submitting with empty fields is refused on the device; then a name,
 * an ID number and two card photos are submitted, and the Mine tab's status label changes once the
 * server has the request. pickCard stands in for the system picker: it answers the card's
 * GET_CONTENT request with a PNG from SettingTest.image and waits until the card shows the
 * uploaded image. The FileImageDecoder shadow from SettingTest is applied so those file URIs
 * decode. The second test checks the layout of the prompt shown when the candy_roll_to entry is
 * tapped by an unverified user, and that the prompt closes once verification opens.
 */
package com.dorritor.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.AuthenticationActivity;
import com.dorritor.vip.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Verify identity (two card photos through image@upload, then verify@user). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingTest.FileImageDecoder.class)
public class VerifyTest {

    @Test
    public void verifiedUserIsShownUnderReview() throws Exception {
        AppHost.signIn("13900000006");
        MainActivity main = AppHost.mainOnTab(R.id.tab_mine).get();
        TextView nick = main.findViewById(R.id.nick_name);
        TextView verify = main.findViewById(R.id.verify);
        AppHost.waitFor(() -> nick.getText().toString().equals("用户0006"));
        assertEquals("未认证", verify.getText().toString());
        verify.performClick();
        AuthenticationActivity auth = AppHost.startNext(AuthenticationActivity.class);

        auth.findViewById(R.id.submit).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.real_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.id_card_num)).setText("110101199001011234");
        pickCard(auth, R.id.card_img1, 30);
        // Each card gets its own file and a different image size, so the two uploads are distinct.
        pickCard(auth, R.id.card_img2, 31);
        auth.findViewById(R.id.submit).performClick();
        AppHost.waitFor(auth::isFinishing);
        assertEquals("已提交，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount()); // the first submit sent nothing
        AppHost.waitFor(() -> verify.getText().toString().equals("认证审核中"));
    }

    @Test
    public void candyRollToAsksForVerificationFirst() {
        AppHost.signIn("13900000016");
        MainActivity main = AppHost.mainOnTab(R.id.tab_mine).get();
        main.findViewById(R.id.candy_roll_to).performClick();
        // One second of simulated time lets the dialog fragment be committed before it is found by
        // its tag.
        AppHost.pass(Duration.ofSeconds(1));
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AccountFragment");
        View button = prompt.getView().findViewById(R.id.authentication_button);
        View card = (View) button.getParent();
        TextView text = (TextView) ((ViewGroup) card).getChildAt(1);
        assertEquals("请先完成实名认证", text.getText().toString());
        // Expected widths are in pixels. The card is 280 dp and the button 32 dp narrower: at
        // density 1.0 that is 280 and 248 px, at 2.0 it is 560 and 528 px.
        float density = main.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(280 * density), card.getWidth());
        assertEquals(card.getWidth(), text.getWidth());
        // The message must fill the card's width on a single line.
        assertEquals(1, text.getLineCount());
        assertEquals(card.getWidth() - Math.round(32 * density), button.getWidth());

        button.performClick();
        AppHost.startNext(AuthenticationActivity.class);
        AppHost.pass(Duration.ofSeconds(1));
        // Opening verification from the button must also remove the prompt.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AccountFragment"));
    }

    /** Taps a card, and the system picker hands back a photo file. */
    private static void pickCard(AuthenticationActivity auth, int id, int size) throws Exception {
        ImageView card = auth.findViewById(id);
        card.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Putting the view id in the name keeps the two cards' files apart in the cache directory.
        File photo = SettingTest.image(new File(auth.getCacheDir(), "picked" + id + ".png"), size);
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.waitFor(() -> card.getDrawable() != null); // shown once uploaded
    }
}
