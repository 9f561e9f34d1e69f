/*
 * Drives the project tab of MainActivity and the detail and gallery screens it leads to, all
 * against the stub server. The web service is made to fail by appending a path that answers 404 to
 * the dorritor.host property, which each such test restores in finally. openProjectTab clicks the
 * tab and returns ProjectFragment2's view. list reads a type page's RecyclerView through the
 * ViewPager adapter, and row scrolls to a position before fetching its holder. openGallery chains
 * a row tap, the detail load and the enter button, so every gallery test starts from Ethereum's
 * detail.
 */
package com.dorritor.vip.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.activity.ProjectBannerActivity;
import com.dorritor.vip.activity.ProjectDetailActivity;
import com.dorritor.vip.dialog.SingleChoicePopupWindow;
import com.dorritor.vip.fragment.ProjectFragment2;
import com.dorritor.vip.viewmodel.ProjectDetailViewModel;
import com.dorritor.vip.viewmodel.ProjectListViewModel;
import com.library.base.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The save tests read the external Newsc directory and expect it to hold nothing before the save,
 * so each test counts only its own files.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {

    /**
     * Robolectric's shadow of this application records started activities, granted permissions and
     * the latest popup window, which the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stub server must run before any screen asks for data; its handle is used only by
        // aPhotoThatCantBeFetchedIsNotSaved, which needs its base URL.
        AppHost.server();
    }

    @Test
    public void projectTabShowsRecommendedAndTypeListsLoadingMoreWhilePagesAreFull() {
        View page = openProjectTab();
        RecyclerView strip = page.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> AppHost.texts(strip).contains("Polkadot"));
        // The recommended strip keeps the server's order, and each card shows name, score and
        // summary in that order.
        assertTrue(AppHost.texts(strip).startsWith("Bitcoin\n4.8分\nBitcoin 项目简介。\nEthereum\n"));

        // 全部: a full page of 10 keeps load-more on; scrolling to the end brings the last 2
        RecyclerView all = list(page, 0);
        // The +1 is the footer row the list's adapter adds after its items, so 10 projects give
        // 11.
        AppHost.waitFor(() -> all.getAdapter().getItemCount() == 10 + 1);
        assertEquals("Bitcoin\n4.8分\n1200\nBitcoin 项目简介。\n", AppHost.texts(row(all, 0)));
        // Bringing the footer into view lets LRecyclerView call onLoadMore once the list comes to
        // rest.
        AppHost.scrollToEnd(all);
        AppHost.waitFor(() -> all.getAdapter().getItemCount() == 12 + 1);
        // Row 12 is the footer; it shows the no-more hint because the 2-item second page turned
        // load-more off.
        assertEquals("已加载完毕\n", AppHost.texts(row(all, 12)));

        // 精选: 4 coins, a short page, so the end asks for no more
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        RecyclerView featured = list(page, 2);
        AppHost.waitFor(() -> featured.getAdapter().getItemCount() == 4 + 1);
        assertTrue(AppHost.texts(row(featured, 0)).startsWith("Ethereum\n"));
        // With 4 items, the footer sits at position 4.
        assertEquals("已加载完毕\n", AppHost.texts(row(featured, 4)));
    }

    @Test
    public void aLoadMoreThatFailsIsAskedForAgain() {
        View page = openProjectTab();
        RecyclerView all = list(page, 0);
        AppHost.waitFor(() -> all.getAdapter().getItemCount() == 10 + 1);
        // The page fragment is looked up so its ProjectListViewModel can be read below; the failed
        // reply is seen there, not on screen.
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        String host = System.getProperty("dorritor.host");
        System.setProperty("dorritor.host", host + "gone/"); // the web service answers 404
        try {
            AppHost.scrollToEnd(all);
            // Any success value other than 1 marks the reply to the failed load-more.
            AppHost.waitFor(() -> ViewModelProviders.of(tab).get(ProjectListViewModel.class).getLiveData().getValue().getSuccess() != 1);
        } finally {
            System.setProperty("dorritor.host", host);
        }
        // Going back to the top and then to the end again fires a second load-more. It only fires
        // if the failure ended the loading state, because loadMoreIfAtEnd skips calls while
        // loading.
        all.scrollToPosition(0);
        AppHost.pass(Duration.ofMillis(100));
        AppHost.scrollToEnd(all);
        // 12 + 1 proves the retried request appended the last 2 projects after the first 10.
        AppHost.waitFor(() -> all.getAdapter().getItemCount() == 12 + 1);
    }

    @Test
    public void tappingAProjectOpensItsDetail() {
        View page = openProjectTab();
        RecyclerView all = list(page, 0);
        AppHost.waitFor(() -> all.getAdapter().getItemCount() > 2);
        // Position 1 of the 全部 list is Ethereum, as the strip's order and the name checked below
        // show.
        row(all, 1).performClick();
        ProjectDetailActivity detail = AppHost.startNext(ProjectDetailActivity.class);

        // ProjectDetailActivity$$ViewBinder finds the name by the literal id 2131230968
        TextView name = detail.findViewById(2131230968);
        AppHost.waitFor(() -> name.getText().length() > 0);
        assertEquals("Ethereum", name.getText().toString());
        String shown = AppHost.texts(detail.findViewById(android.R.id.content));
        // The whole screen text is the failure message, so a mismatch shows what was shown
        // instead.
        assertTrue(shown, shown.contains("4.7分\n"));
        assertTrue(shown, shown.contains("Ethereum 项目简介。\n团队\nEthereum 核心团队介绍。\n项目亮点\nEthereum 技术亮点。\n"));
        ImageView cover = detail.findViewById(R.id.cover);
        // The cover loads after the text, so the check passes once any drawable is set.
        AppHost.waitFor(() -> cover.getDrawable() != null);
    }

    @Test
    public void detailThatFailsToLoadShowsNothingAndItsGalleryDoesNotOpen() {
        RecyclerView all = list(openProjectTab(), 0);
        AppHost.waitFor(() -> all.getAdapter().getItemCount() > 2);
        String host = System.getProperty("dorritor.host");
        System.setProperty("dorritor.host", host + "gone/"); // the web service answers 404
        try {
            row(all, 1).performClick();
            ProjectDetailActivity detail = AppHost.startNext(ProjectDetailActivity.class);
            // the failed reply has reached the screen
            AppHost.waitFor(() -> ViewModelProviders.of(detail).get(ProjectDetailViewModel.class).getLiveData().getValue() != null);
            assertEquals("", ((TextView) detail.findViewById(R.id.project_name)).getText().toString());
            // With no detail data loaded, tapping enter starts no activity.
            detail.findViewById(R.id.enter).performClick();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            System.setProperty("dorritor.host", host);
        }
    }

    @Test
    public void longPressInTheGallerySavesTheImage() {
        ProjectBannerActivity gallery = openGallery();
        // The gallery's title is the name passed on by the detail screen. Ethereum's detail has
        // two images, one pager page each.
        assertEquals("Ethereum\n", AppHost.texts(gallery.findViewById(R.id.project_name)));
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        // The permission is granted first, so the save writes at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager.getChildAt(0).performLongClick();
        // The long press opens a dialog; the short pass lets it show before its save button is
        // clicked.
        AppHost.pass(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Exactly one file is written into Newsc, and the toast names that file's absolute path
        // after the fixed prefix.
        File[] saved = FileUtil.getExternalDirectory(app, "Newsc").listFiles();
        assertEquals(1, saved.length);
        assertEquals("图片已保存至" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStoragePermissionSavesNothing() {
        ProjectBannerActivity gallery = openGallery();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        pager.getChildAt(0).performLongClick();
        AppHost.pass(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // Without a grant, save asks for WRITE_EXTERNAL_STORAGE, and the test answers that request
        // itself with a denial through the activity's callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.pass(Duration.ofSeconds(1));
        // After a second of waiting, no toast and an empty directory show that nothing was saved.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, FileUtil.getExternalDirectory(app, "Newsc").list().length);
    }

    @Test
    public void aPhotoThatCantBeFetchedIsNotSaved() {
        // A path on the stub server that has no image, so fetching it fails.
        String gone = AppHost.server().baseUrl() + "gone.png";
        // actionStart needs only a context, so a bare activity opens the gallery with a single
        // image URL and no detail screen.
        ProjectBannerActivity.Companion.actionStart(Robolectric.buildActivity(Activity.class).setup().get(), "Ethereum", new String[]{gone});
        ProjectBannerActivity gallery = AppHost.startNext(ProjectBannerActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewPager) gallery.findViewById(R.id.view_pager)).getChildAt(0).performLongClick();
        AppHost.pass(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // Gives the failed download two seconds to finish before the same save is tried from the
        // popup.
        AppHost.runWithoutCrash(Duration.ofSeconds(2));
        // the same save from the one-choice popup
        SingleChoicePopupWindow popup = new SingleChoicePopupWindow(gallery, gone);
        popup.show(gallery.findViewById(R.id.view_pager));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.save).performClick();
        AppHost.runWithoutCrash(Duration.ofSeconds(2));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, FileUtil.getExternalDirectory(app, "Newsc").list().length);
    }

    private View openProjectTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_project).performClick();
        // The activity's fragment manager may hold other tabs' fragments too, so the project tab's
        // fragment is picked by its type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectFragment2) return f.getView();
        }
        throw new AssertionError("no project tab");
    }

    /** A tap on Ethereum's row, then its detail's "enter" button. */
    private ProjectBannerActivity openGallery() {
        RecyclerView all = list(openProjectTab(), 0);
        AppHost.waitFor(() -> all.getAdapter().getItemCount() > 2);
        row(all, 1).performClick();
        ProjectDetailActivity detail = AppHost.startNext(ProjectDetailActivity.class);
        TextView name = detail.findViewById(R.id.project_name);
        AppHost.waitFor(() -> name.getText().length() > 0);
        detail.findViewById(R.id.enter).performClick();
        ProjectBannerActivity gallery = AppHost.startNext(ProjectBannerActivity.class);
        AppHost.pass(Duration.ofMillis(100));
        return gallery;
    }

    /**
     * The tab index is the adapter position: 0 is 全部 and 2 is 精选, in tab order.
     */
    private static RecyclerView list(View page, int tab) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // A row that is off screen has no view holder, so the list scrolls to it first and gets
        // 100 ms to lay it out.
        list.scrollToPosition(position);
        AppHost.pass(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
