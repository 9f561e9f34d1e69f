/*
 * Tests the settings screen reached from the Mine tab: profile display, nickname editing and its
 * server round trip, logout, avatar picking and cropping, and permission handling. Each test calls
 * openSettings. It signs a phone number in, waits for the Mine tab to show the nickname the stub
 * server derives from that number, and keeps the MainActivity controller in the main field. Tests
 * use that field to recreate the main screen or to feed it the intent that logout starts. Picker
 * and cropper results are faked through ShadowActivity with PNG files from the image helper, which
 * VerifyTest also uses, and the FileImageDecoder shadow is installed for the whole class so
 * ImageView can decode those files.
 */
package com.dorritor.vip.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.vip.AppHost;
import com.dorritor.vip.Constants;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.MainActivity;
import com.dorritor.vip.activity.NickNameEditorActivity;
import com.dorritor.vip.activity.SettingActivity;
import com.dorritor.vip.global.UserInfoLiveData;
import com.library.base.utils.SharePreferencesUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Settings (user, nickname, avatar, logout), opened from the account page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingTest.FileImageDecoder.class)
public class SettingTest {

    /** Robolectric's legacy ImageDecoder can't read a file descriptor (ImageView.setImageURI): read it as a stream. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces the native create-from-descriptor entry point. The descriptor is wrapped in a
         * FileInputStream and passed to the shadow's stream decoder with an 8192-byte scratch
         * buffer, so a file URI decodes the same way any stream does. The length and
         * preferAnimation arguments are ignored.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
        }
    }

    /**
     * Set by openSettings. It holds the main screen behind settings so a test can recreate it or
     * deliver the intent started on logout.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void settingsShowTheUserRenameAndLogOut() {
        SettingActivity setting = openSettings("13900000005");
        TextView nick = setting.findViewById(R.id.nick_name);
        assertEquals("用户0005", nick.getText().toString());
        assertEquals("未认证", ((TextView) setting.findViewById(R.id.verify)).getText().toString());
        assertTrue(setting.findViewById(R.id.go_verify).isShown());

        setting.findViewById(R.id.nick_name_editor).performClick();
        NickNameEditorActivity editor = AppHost.startNext(NickNameEditorActivity.class);
        EditText name = editor.findViewById(R.id.nick_name_editor);
        assertEquals("用户0005", name.getText().toString());
        // A name of only spaces must be refused on the device. The toast count below shows that no
        // request went out for it.
        name.setText("  ");
        editor.findViewById(R.id.save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("小明");
        editor.findViewById(R.id.save).performClick();
        AppHost.waitFor(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount()); // the blank name sent nothing
        assertEquals("小明", nick.getText().toString());
        assertEquals("小明", ((TextView) main.get().findViewById(R.id.nick_name)).getText().toString());

        setting.findViewById(R.id.logout).performClick();
        // Logout stores an empty token rather than removing the key, so this read returns an empty
        // string and not the null default.
        assertEquals("", SharePreferencesUtils.getString(Constants.TOKEN, null));
        // Robolectric does not launch started activities itself. Passing the next started intent
        // to the main controller stands for the return to MainActivity, which must switch back to
        // the first page.
        main.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void nicknameWithAnAmpersandIsSavedWhole() {
        SettingActivity setting = openSettings("13900000009");
        setting.findViewById(R.id.nick_name_editor).performClick();
        NickNameEditorActivity editor = AppHost.startNext(NickNameEditorActivity.class);
        ((EditText) editor.findViewById(R.id.nick_name_editor)).setText("Tom & Jerry");
        editor.findViewById(R.id.save).performClick();
        AppHost.waitFor(editor::isFinishing);
        // The name is read from what the stub server stored for this number, not from the UI, so
        // any part of the name lost in the request shows up here.
        assertEquals("Tom & Jerry", AppHost.server().nickname("13900000009"));
    }

    @Test
    public void aRenameAnsweredAfterTheScreenIsRecreatedIsKept() {
        openSettings("13900000010");
        // The editor is built directly rather than opened from settings, so the recreate below
        // acts on a controller this test holds.
        ActivityController<NickNameEditorActivity> editor = Robolectric.buildActivity(NickNameEditorActivity.class).setup();
        ((EditText) editor.get().findViewById(R.id.nick_name_editor)).setText("小红");
        editor.get().findViewById(R.id.save).performClick();
        editor.recreate(); // turned while the reply is on its way
        AppHost.waitFor(() -> editor.get().isFinishing());
        // The new name is read from the UserInfoLiveData singleton, which outlives the recreated
        // activity.
        assertEquals("小红", UserInfoLiveData.INSTANCE.getUserInfoBean().getValue().getResults().getInfo().getUser_nickname());
    }

    @Test
    public void logOutAfterTheMainScreenWasTurned() {
        SettingActivity setting = openSettings("13900000011");
        // Recreating main before logout checks that logout still reaches the current MainActivity
        // instance, whose pager is read afterwards.
        main.recreate(); // the phone turned while the settings were open
        setting.findViewById(R.id.logout).performClick();
        main.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", SharePreferencesUtils.getString(Constants.TOKEN, null));
        assertEquals(0, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void galleryAvatarIsCroppedUploadedAndShown() throws Exception {
        SettingActivity setting = openSettings("13900000007");
        // With both permissions granted up front, the popup goes straight to the picker; the
        // denial test below shows the request path instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        setting.findViewById(R.id.avatar_editor).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_from_photos).performClick();
        // the picker (Matisse) hands back the chosen photo, then uCrop writes its square crop to the asked-for file
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A cancelled result with no data is delivered first on the same intent, checking that the
        // screen survives it before the real pick arrives.
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(setting.isFinishing()); // backing out of the picker returns to the settings
        // A 90 px square PNG in the cache directory; its URI is the picker result and must come
        // back as the crop's input URI.
        File photo = image(new File(setting.getCacheDir(), "photo.png"), 90);
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop activity never runs, so the test writes a 40 px image to the requested output
        // URI itself before answering RESULT_OK with that URI.
        image(new File(cropped.getPath()), 40);
        shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        ImageView avatar = setting.findViewById(R.id.avatar);
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable); // the crop, shown at once
        AppHost.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        String src = UserInfoLiveData.INSTANCE.getUserInfoBean().getValue().getResults().getInfo().getUser_avator();
        // The avatar URL in the user info points at the stub server. The bytes it serves must
        // equal the cropped file, which proves the crop was uploaded and not the original photo.
        try (InputStream in = new URL(src).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), in.readAllBytes());
        }
        // then the uploaded avatar, through Glide
        AccountTest.whileTimePasses(() -> avatar.getDrawable() != null && !(avatar.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void deniedPermissionAndNoCameraOnlyToast() {
        SettingActivity setting = openSettings("13900000008");
        setting.findViewById(R.id.avatar_editor).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_from_photos).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
        // One denial for each requested permission, so the result array matches the two
        // permissions asked for.
        setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("你拒绝了权限", ShadowToast.getTextOfLatestToast());

        // With camera and storage now granted, the photograph path gets past the permission check.
        // Robolectric has no camera activity to resolve, so it ends in the no-camera toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.pass(Duration.ofSeconds(1));
        setting.findViewById(R.id.avatar_editor).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photograph).performClick();
        assertEquals("找不到相机", ShadowToast.getTextOfLatestToast());
    }

    private SettingActivity openSettings(String mobile) {
        AppHost.signIn(mobile);
        main = AppHost.mainOnTab(R.id.tab_mine);
        TextView nick = main.get().findViewById(R.id.nick_name);
        // The stub server names each new user after the last four digits of the phone number. For
        // 13900000005, substring(7) is 0005, so the expected name is the fixed prefix plus 0005.
        AppHost.waitFor(() -> nick.getText().toString().equals("用户" + mobile.substring(7)));
        main.get().findViewById(R.id.setting).performClick();
        return AppHost.startNext(SettingActivity.class);
    }

    /**
     * Creates the parent directories, writes a size-by-size PNG with ImageIO from a fresh
     * TYPE_INT_RGB image (all pixels zero, so black), and returns the same file. A size of zero or
     * less makes BufferedImage throw.
     */
    static File image(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
