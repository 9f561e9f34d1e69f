/*
 * Tests the flash share sheet and the reply path from WeChat in MainActivity. share opens a fresh
 * activity, taps a row's share button and returns the ShareDialog once its cover is visible; the
 * tests then tap send or download on it. weChatAnswers plays WeChat's reply by starting
 * WXEntryActivity with a serialized SendMessageToWX.Resp. The tests then read the toast, the
 * ShareCallbackViewModel's LiveData and the latest popup window through Robolectric's shadows,
 * which also grant permissions and collect log lines.
 */
package com.dorritor.vip.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.bean.ShareCallbackBean;
import com.dorritor.vip.bean.ShareImageBean;
import com.dorritor.vip.dialog.ShareDialog;
import com.dorritor.vip.viewmodel.ShareCallbackViewModel;
import com.dorritor.vip.viewmodel.ShareImageViewModel;
import com.dorritor.vip.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlashShareTest {

    private MainActivity main;

    @Before
    public void openFlashTab() {
        AppHost.server();
        // Cleared so the log check in a test sees only that test's lines.
        ShadowLog.clear();
    }

    @Test
    public void shareShowsTheImageAndHandsItToWeChat() {
        Dialog dialog = share(0);
        dialog.findViewById(R.id.share_wechat).performClick();
        // Tapping send closes the sheet before the log is checked for the SDK's answer.
        AppHost.waitFor(() -> !dialog.isShowing());
        // No WeChat is installed here: the SDK's sendReq got the request and refused it for that.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("sendReq failed for wechat app signature check failed")));
    }

    @Test
    public void downloadSavesTheImageOnceStorageIsGranted() {
        Dialog dialog = share(0);
        // Storage is not granted at first, so this tap only asks for it.
        dialog.findViewById(R.id.download).performClick();
        AppHost.pass(Duration.ofSeconds(1));
        // Asked for storage and denied: nothing is saved, the sheet stays.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered with the request code the activity used, so the activity matches
        // it to its own request.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.pass(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Once the permission is granted on the application, a second tap saves without asking
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.download).performClick();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片以保存至/"));
        // The text after the fixed toast prefix is the saved file's absolute path, and that file
        // must hold some bytes.
        assertTrue(new File(toast.substring("图片以保存至".length())).length() > 0);
        // A successful save also closes the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anImageThatCantBeFetchedIsNeitherSharedNorSaved() {
        Dialog dialog = share(0);
        // Replaces the sheet's image with a 64 by 64 entry whose URL is a path under the server's
        // base that the test expects not to be fetched.
        ViewModelProviders.of(main).get(ShareImageViewModel.class).getLiveData()
                .setValue(new ShareImageBean(new ShareImageBean.Results(AppHost.server().baseUrl() + "gone.png", 64, 64)));
        AppHost.shareAndSaveFailQuietly(dialog.getWindow().getDecorView());
        // With neither action done, the sheet stays open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void weChatOkAfterAShareCreditsCoins() {
        // The user is signed in, so the server accepts the reward report.
        AppHost.signIn("13900009001");
        Dialog dialog = share(1);
        dialog.findViewById(R.id.share_wechat).performClick();
        AppHost.waitFor(() -> !dialog.isShowing());

        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> popup() != null && popup().isShowing());
        // The popup shows the success line and the coin amount; three seconds later it is hidden.
        assertEquals("分享成功\n+5\n", AppHost.texts(popup().getContentView()));
        AppHost.pass(Duration.ofSeconds(3));
        assertFalse(popup().isShowing());
    }

    @Test
    public void otherWeChatAnswersOrNoSignInGiveNoCoins() {
        share(2).findViewById(R.id.share_wechat).performClick();
        // The reward report lands in the first fragment's ShareCallbackViewModel.
        LiveData<ShareCallbackBean> reward = ViewModelProviders.of(main.getSupportFragmentManager().getFragments().get(0))
                .get(ShareCallbackViewModel.class).getLiveData();
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
        assertNull(reward.getValue()); // nothing reported
        // Signed out, WeChat's OK is reported but the server refuses it: no coins popup.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        AppHost.waitFor(() -> reward.getValue() != null);
        assertEquals(1200, reward.getValue().getErrno());
        assertNull(popup());
    }

    @Test
    public void weChatOkWithNoFlashSharedCreditsNothing() {
        // As after sharing the invite image: no flash was shared since the app started.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveData<ShareCallbackBean> reward = ViewModelProviders.of(main.getSupportFragmentManager().getFragments().get(0))
                .get(ShareCallbackViewModel.class).getLiveData();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        AppHost.waitFor(() -> reward.getValue() != null);
        // The report is answered with success 0, and no popup follows.
        assertEquals(0, reward.getValue().getSuccess());
        assertNull(popup());
    }

    /** Opens the flash tab and taps "share" on row; returns the share sheet once its image is in. */
    private Dialog share(int row) {
        // Each call builds a new MainActivity and stores it in main, which sheet() and the
        // download test read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // More than row + 1 items means the row itself and the footer are in; for example, row 2
        // needs at least 4 items.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > row + 1);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.share).performClick();
        AppHost.waitFor(() -> sheet() != null && sheet().findViewById(R.id.cover).getVisibility() == View.VISIBLE);
        return sheet();
    }

    private Dialog sheet() {
        // Returns the dialog of the first ShareDialog fragment, or null while none has been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareDialog) return ((ShareDialog) f).getDialog();
        }
        return null;
    }

    /** WeChat's answer to the share, as WeChat sends it to the app's WXEntryActivity. */
    private void weChatAnswers(int errCode) {
        // The reply is written into a Bundle with the SDK's own toBundle, the form the entry
        // activity reads back.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The extras carry the message token, the SDK version, the WeChat package name, empty
        // content, and a CHECK_SUM value from a.a called with that same content, version and
        // package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CONTENT, "")
                .putExtra(ConstantsAPI.CHECK_SUM, a.a("", Build.SDK_INT, "com.tencent.mm"));
        // The entry activity must handle the reply in onCreate and finish itself; the short pass
        // then lets the toast and report follow.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
        AppHost.pass(Duration.ofMillis(100));
    }

    private static PopupWindow popup() {
        // Null when the app has opened no popup in this test.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
