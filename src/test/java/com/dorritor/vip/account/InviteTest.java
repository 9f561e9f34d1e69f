/*
 * Drives the invite flow under Robolectric against the stub server from AppHost: sign in, open the
 * invite screen from the Mine tab, wait for the link, then check copying, sharing and saving. The
 * link is read from the label after its fixed prefix, and the copied text must end with that same
 * URL. Sharing and saving both wait on an image download, so each step polls with AppHost.waitFor
 * instead of asserting at once. The second test opens the invite dialog on a bare FragmentActivity
 * with an image URL the server cannot serve, and hands the dialog's view to AppHost to check that
 * share and save fail quietly.
 */
package com.dorritor.vip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.InviteFriendsActivity;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.dialog.InviteDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;


/** Invite friends (invite@user), copy the invite text, share or save the invite image. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void inviteLinkCopiesItsTextAndTheImageGoesToWeChatOrIsSaved() {
        AppHost.signIn("13900000004");
        MainActivity main = AppHost.mainOnTab(R.id.tab_mine).get();
        main.findViewById(R.id.invite_friends).performClick();
        InviteFriendsActivity invite = AppHost.startNext(InviteFriendsActivity.class);
        TextView link = invite.findViewById(R.id.invite_link);
        String prefix = "我的邀请链接: " + AppHost.server().baseUrl() + "i/";
        // The link arrives from the server asynchronously. Polling until the label starts with the
        // prefix built from the stub server's base URL makes sure the text is the loaded link and
        // not a placeholder.
        AppHost.waitFor(() -> link.getText().toString().startsWith(prefix));
        String url = link.getText().toString().substring("我的邀请链接: ".length());

        invite.findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请你一起看快讯、分享领币，点击链接加入：" + url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，马上分享给好友吧", ShadowToast.getTextOfLatestToast());

        invite.findViewById(R.id.invite_friends).performClick();
        // One second of simulated time lets the dialog fragment be committed before it is looked
        // up by its tag.
        AppHost.pass(Duration.ofSeconds(1));
        DialogFragment dialog = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("123");
        // WeChat is not installed here: the SDK gets the downloaded image and refuses to send it
        dialog.getView().findViewById(R.id.share_wechat).performClick();
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));

        // The grant is made on the application shadow, so it holds for every activity, including
        // the one hosting the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getView().findViewById(R.id.download).performClick();
        AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        // The toast text after its fixed prefix is the saved file's path. The parent directory
        // name and a non-zero length show that the image bytes were written.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
        assertTrue(saved.getParentFile().getName().equals("Newsc") && saved.length() > 0);
    }

    @Test
    public void anInviteImageThatCantBeFetchedIsNeitherSharedNorSaved() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InviteDialog.show(activity, "gone", AppHost.server().baseUrl() + "gone.png");
        // Lets the dialog attach and attempt its image fetch before its view is handed to AppHost
        // to try share and save.
        AppHost.pass(Duration.ofSeconds(1));
        AppHost.shareAndSaveFailQuietly(activity.getSupportFragmentManager().findFragmentByTag("gone").getView());
    }
}
