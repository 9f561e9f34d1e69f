/*
 * Covers app-wide screens and helpers outside a single account flow: the version-update prompt,
 * the crash screen, the web page, the download library's database, the wallet-address view model,
 * and two screens opened through their static starters. Update prompts come from the stub server's
 * version reply. promptAfter waits for a shown dialog other than the one given, and tap clicks a
 * button and idles the main looper so the click handler runs. server.setVersion returns the
 * previous reply, which the finally block restores. Download tasks are stored through the
 * package-private insert by reflection and compared through describe, which lists every stored
 * field.
 */
package com.dorritor.vip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltebex.download.DownloadDBHelper;
import com.beltebex.download.DownloadState;
import com.beltebex.download.DownloadTask;
import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.CrashActivity;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.activity.NewsActivity2;
import com.dorritor.vip.activity.ProjectBannerActivity2;
import com.dorritor.vip.viewmodel.HomeViewModel;
import com.dorritor.vip.viewmodel.WalletAddressViewModel;
import com.example.libnetwork.HttpResponse;
import com.github.chrisbanes.photoview.PhotoView;
import com.module.base.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * All tests share the stub server from AppHost. The app field is the Robolectric application,
 * whose shadow records started activities and granted permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updatePromptShowsTheLogAndUpdateOpensTheDownloadPage() {
        StubServer server = AppHost.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The default version reply offers an optional update. Passing null means any shown dialog
        // counts as the prompt.
        AlertDialog prompt = promptAfter(null);
        assertEquals("1. 快讯支持分享领币\n2. 修复若干问题", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertEquals("立即更新", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        tap(prompt, DialogInterface.BUTTON_POSITIVE);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The relative url from the version reply is resolved against the server's base URL.
        assertEquals(server.baseUrl() + "page/download", web.getStringExtra("url"));
    }

    @Test
    public void declineClosesTheScreenOnlyForAMustUpdateAndNoUpdateShowsNoPrompt() {
        StubServer server = AppHost.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = promptAfter(null);
        tap(prompt, DialogInterface.BUTTON_NEGATIVE);
        // Declining an optional update only dismisses the prompt; the main screen stays open.
        assertFalse(prompt.isShowing());
        assertFalse(main.isFinishing());

        String old = server.setVersion("{\"update\":1,\"update_log\":\"旧版本已停用\",\"isMust\":\"1\",\"url\":\"page/download\"}");
        try {
            MainActivity must = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The latest dialog stays set after a dismissal, so the earlier prompt is passed in to
            // be skipped.
            AlertDialog mustPrompt = promptAfter(prompt);
            mustPrompt.onBackPressed(); // a must update stays until it is answered
            assertTrue(mustPrompt.isShowing());
            tap(mustPrompt, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(must.isFinishing());

            server.setVersion("{\"update\":0,\"update_log\":\"\",\"isMust\":\"0\",\"url\":\"page/download\"}");
            MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeViewModel home = ViewModelProviders.of(current).get(HomeViewModel.class);
            // Waiting for the home data gives the startup requests time to be answered. The latest
            // dialog is then still the must-update prompt, so no new prompt was shown.
            AppHost.waitFor(() -> home.getHomeBeanMutableLiveData().getValue() != null);
            assertSame(mustPrompt, ShadowDialog.getLatestDialog());
        } finally {
            server.setVersion(old);
        }
    }

    @Test
    public void crashScreenShowsTheLog() {
        String log = "java.lang.IllegalStateException: boom\n\tat com.dorritor.vip.App.onCreate(App.kt:12)";
        CrashActivity.actionStart(app, log);
        CrashActivity crash = AppHost.startNext(CrashActivity.class);
        assertEquals(log, ((TextView) crash.findViewById(R.id.log)).getText().toString());
    }

    @Test
    public void webPageLoadsTheUrlAndShowsItsTitle() {
        String url = AppHost.server().baseUrl() + "page/notice";
        WebActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(), url);
        WebActivity page = AppHost.startNext(WebActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the chrome client is called by hand. The title it
        // receives must reach the toolbar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "公告");
        assertEquals("公告", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void downloadRecordsAreStoredQueriedChangedAndDeleted() throws Exception {
        DownloadDBHelper db = new DownloadDBHelper(app);
        DownloadTask done = task(1, DownloadState.FINISHED), running = task(2, DownloadState.DOWNLOADING);
        // Four inserts, and the last repeats mId 1. queryAll then lists 1, 2, 3, so the duplicate
        // is refused and the first row kept.
        for (DownloadTask t : Arrays.asList(done, running, task(3, DownloadState.WAITING), task(1, DownloadState.WAITING))) {
            insert(db, t); // the second mId 1 is refused
        }
        assertEquals(Arrays.asList(1, 2, 3), ids(db.queryAll()));
        assertEquals(describe(running), describe(db.queryById("2")));
        assertNull(db.queryById("9"));
        assertEquals(Arrays.asList(1), ids(db.queryDownloaded()));
        assertEquals(Arrays.asList(2), ids(db.queryDownloading()));
        // Both tasks not yet finished come back, the waiting task 3 before the downloading task 2.
        assertEquals(Arrays.asList(3, 2), ids(db.queryUnDownloaded()));

        running.setDownloadState(DownloadState.FINISHED);
        // Task 2 goes from 20 of 200 to 200 of 200 and is marked finished.
        running.setFinishedSize(running.getTotalSize());
        db.update(running);
        db.update(task(9, DownloadState.WAITING)); // no row: nothing added
        assertEquals(describe(running), describe(db.queryById("2")));
        // With task 2 finished, the finished list holds both tasks, 2 before 1.
        assertEquals(Arrays.asList(2, 1), ids(db.queryDownloaded()));

        db.delete(done);
        // Deleting by task and deleting by id both remove their rows, leaving only task 2.
        db.delete(3);
        assertEquals(Arrays.asList(2), ids(db.queryAll()));
    }

    /** Waits for a shown dialog other than before: the update prompt. */
    private static AlertDialog promptAfter(Dialog before) {
        // ShadowDialog keeps one latest dialog for the whole run, so comparing identity with the
        // previous prompt is how a new one is told apart.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    /** Taps a dialog button; the dialog hands the click on through the main looper. */
    private static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The button click only posts the handler; idling the main looper runs it before the test
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DownloadTask task(int id, DownloadState state) {
        // Every field is derived from the id. For example, id 2 gives 2.apk, title 应用2, finished
        // size 20 and total size 200.
        DownloadTask task = new DownloadTask(id, "icon" + id, "http://files.example/" + id + ".apk", "/sdcard/Download",
                id + ".apk", "应用" + id, "com.example.app" + id);
        task.setDownloadState(state);
        task.setFinishedSize(id * 10);
        task.setTotalSize(id * 100);
        return task;
    }

    /** The download library stores tasks from its own package (insert is package-private). */
    private static void insert(DownloadDBHelper db, DownloadTask task) throws Exception {
        // getDeclaredMethod finds insert despite its access, and setAccessible allows the call.
        // Any exception from insert reaches the test wrapped in InvocationTargetException.
        Method insert = DownloadDBHelper.class.getDeclaredMethod("insert", DownloadTask.class);
        insert.setAccessible(true);
        insert.invoke(db, task);
    }

    private static List<Integer> ids(List<DownloadTask> tasks) {
        List<Integer> ids = new ArrayList<>();
        for (DownloadTask t : tasks) ids.add(t.getmId());
        return ids;
    }

    private static String describe(DownloadTask t) {
        // Joins every stored field into one string, so a single assertEquals checks a full round
        // trip through the database.
        return Arrays.asList(t.getmId(), t.getIcon(), t.getUrl(), t.getFilePath(), t.getFileName(), t.getTitle(),
                t.getPackageName(), t.getDownloadState(), t.getFinishedSize(), t.getTotalSize()).toString();
    }

    @Test
    public void walletAddressIsSavedForTheSignedInUser() {
        StubServer server = AppHost.server();
        AppHost.signIn("13900000801");
        WalletAddressViewModel model = new WalletAddressViewModel(app);
        // The reply arrives asynchronously in the view model's LiveData. The server stores the
        // address against the signed-in number, which is read back below.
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
        // The first page is the pager's first child. A non-null drawable shows that its image was
        // loaded from the stub server.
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
        // The body must hold the issue's text with its HTML tags rendered away. The content itself
        // is the failure message, so a failing run shows what was rendered.
        assertTrue(content, content.contains("本期要闻回顾与市场简评（2）") && !content.contains("<p>"));
        assertTrue(((TextView) article.findViewById(R.id.article_message)).getText().toString().contains("研究员小李"));
    }

    /** The screen a caller opens these from. */
    private static Activity caller() {
        // A bare Activity, already set up, for the static starters to launch the screens under
        // test from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
