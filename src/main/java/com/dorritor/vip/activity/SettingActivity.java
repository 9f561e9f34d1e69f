/*
 * Account settings screen that shows the nickname, avatar and verification state from the shared
 * user-info LiveData, and lets the user open nickname editing, change the avatar or log out. A new
 * avatar comes from the camera or the gallery after a permission request, is cropped square into a
 * cache file in onActivityResult, and is uploaded through ImageUploadViewModel. The upload's
 * returned src is passed to AvatarUpdateViewModel.avatarUpdate, and its result is written back
 * into the shared user info, which refreshes this screen. All observers are registered in
 * initEvent, so both view models exist before any picker or crop result can arrive.
 */
package com.dorritor.vip.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritor.vip.Constants;
import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseActivity;
import com.dorritor.vip.bean.AvatarUpdateBean;
import com.dorritor.vip.bean.ImageUploadBean;
import com.dorritor.vip.bean.UserInfoBean;
import com.dorritor.vip.global.UserInfoLiveData;
import com.dorritor.vip.imageloder.ImageLoaderFactory;
import com.dorritor.vip.ui.popup.PhotoSelector;
import com.dorritor.vip.viewmodel.AvatarUpdateViewModel;
import com.dorritor.vip.viewmodel.ImageUploadViewModel;
import com.library.base.permissions.OnPermissionsListener;
import com.library.base.permissions.PermissionsFragment;
import com.library.base.utils.ConvertUtils;
import com.library.base.utils.FileUtil;
import com.library.base.utils.LogUtils;
import com.library.base.utils.SharePreferencesUtils;
import com.library.base.utils.ToastUtil;
import com.module.base.view.CircleImageView;
import com.soundcloud.android.crop.Crop;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SettingActivity extends BaseActivity {

    /**
     * These fields stay non-private because SettingActivity$$ViewBinder assigns them directly, and
     * it also calls the package-private onClick.
     */
    @BindView(R.id.nick_name_editor)
    RelativeLayout nickNameEditor;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.avatar_editor)
    RelativeLayout avatarEditor;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.verify)
    TextView verify;
    @BindView(R.id.go_verify)
    TextView goVerify;
    @BindView(R.id.logout)
    TextView logout;


    /**
     * Created on the first avatar tap and reused afterwards; onBackPressed checks it for null
     * because it may never have been created.
     */
    private PhotoSelector photoSelector;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("账号设置");
    }


    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initEvent() {
        // Observed with this activity as lifecycle owner, so the screen re-renders on every change
        // to the shared user info, including the change pushed from the avatar-update observer
        // below.
        UserInfoLiveData.INSTANCE.getUserInfoBean().observe(this, new Observer<UserInfoBean>() {
            @Override
            public void onChanged(@Nullable UserInfoBean userInfoBean) {
                // A null bean or a null results object leaves the views as they were.
                if (userInfoBean == null) return;
                if (userInfoBean.getResults() == null) return;

                nickName.setText(userInfoBean.getResults().getInfo().getUser_nickname());
                ImageLoaderFactory.getInstance().getImageLoader()
                        .loadInto(SettingActivity.this, userInfoBean.getResults().getInfo().getUser_avator(), avatar);

                // The status codes are the strings "0", "1" and "2"; any other value changes
                // neither the verify text nor goVerify.
                switch (userInfoBean.getResults().getInfo().getUser_verify()) {
                    case "0":
                        //未认证
                        verify.setText("未认证");
                        goVerify.setVisibility(View.VISIBLE);
                        // Only the unverified state gets a click handler on goVerify; in the other
                        // two states the button is hidden, so it cannot be tapped.
                        goVerify.setOnClickListener(v -> AuthenticationActivity.actionStart(SettingActivity.this));
                        break;
                    case "1":
                        //认证审核中
                        verify.setText("认证审核中");
                        goVerify.setVisibility(View.GONE);
                        break;
                    case "2":
                        //已认证
                        verify.setText("已认证");
                        goVerify.setVisibility(View.GONE);
                        break;
                }

            }
        });

        // The field is assigned here before the upload observer further down, which calls
        // avatarUpdateViewModel when an upload finishes.
        avatarUpdateViewModel = ViewModelProviders.of(this).get(AvatarUpdateViewModel.class);
        avatarUpdateViewModel.getLiveData().observe(this, new Observer<AvatarUpdateBean>() {
            @Override
            public void onChanged(@Nullable AvatarUpdateBean avatarUpdateBean) {
                if (avatarUpdateBean == null) return;
                if (avatarUpdateBean.getResults() == null) return;

                ToastUtil.showToast(SettingActivity.this, avatarUpdateBean.getMessage());

                // The shared bean is changed in place and then passed to setValue, so the
                // user-info observer above and any other observers receive the new avatar URL.
                UserInfoBean userInfoBean = UserInfoLiveData.INSTANCE.getUserInfoBean().getValue();
                if (userInfoBean != null) {
                    if (userInfoBean.getResults() != null) {
                        userInfoBean.getResults().getInfo().setUser_avator(avatarUpdateBean.getResults().getAvator());
                        UserInfoLiveData.INSTANCE.getUserInfoBean().setValue(userInfoBean);
                    }
                }

                //加载图片
                ImageLoaderFactory.getInstance().getImageLoader().loadInto(SettingActivity.this, avatarUpdateBean.getResults().getAvator(), avatar);
            }
        });

        imageUploadViewModel = ViewModelProviders.of(this).get(ImageUploadViewModel.class);
        imageUploadViewModel.getLiveData().observe(this, new Observer<ImageUploadBean>() {
            @Override
            public void onChanged(@Nullable ImageUploadBean imageUploadBean) {
                // This is the middle of the avatar chain: a finished upload with results hands its
                // src to avatarUpdate, whose response reaches the AvatarUpdateBean observer above.
                if (imageUploadBean == null) return;
                if (imageUploadBean.getResults() == null) return;
                //调用avatarUpdate
                avatarUpdateViewModel.avatarUpdate(imageUploadBean.getResults().getSrc());
            }
        });
    }

    @Override
    public void initLoad() {

    }

    /**
     * 3 marks Matisse gallery results and 4 marks camera results in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 3;

    @OnClick({R.id.nick_name_editor, R.id.avatar_editor, R.id.logout})
    void onClick(View view) {
        // The binder routes clicks from exactly these three views here, so the view id is enough
        // to pick the action.
        switch (view.getId()) {
            case R.id.nick_name_editor:
                NickNameEditorActivity.Companion.actionStart(this);
                break;
            case R.id.avatar_editor:
                // The selector and its listener are built once; taps after the first only show it
                // again.
                if (photoSelector == null) {
                    photoSelector = new PhotoSelector(this, new PhotoSelector.OnPhotoSelectorListener() {
                        @Override
                        public void photograph() {
                            // The camera path asks for CAMERA and WRITE_EXTERNAL_STORAGE; the
                            // capture intent is built only after both callbacks report a grant.
                            PermissionsFragment.getPermissionsFragment(SettingActivity.this, SettingActivity.this.getClass().getSimpleName()).setOnPermissionsListener(new OnPermissionsListener() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // A null resolveActivity means no installed app handles image
                                    // capture, so the user gets a toast instead of a failed
                                    // launch.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        // Create the File where the photo should go
                                        // 创建文件名
                                        File photoFile = null;
                                        try {
                                            // createImageFile also records mCurrentPhotoPath,
                                            // which setPic reads once the camera returns; an
                                            // IOException leaves photoFile null, and no camera
                                            // launch follows.
                                            photoFile = createImageFile();
                                        } catch (IOException ex) {
                                            // Error occurred while creating the File
                                        }
                                        // Continue only if the File was successfully created
                                        if (photoFile != null) {
                                            // The authority string must match the FileProvider
                                            // declared in the app manifest, or getUriForFile
                                            // throws.
                                            Uri photoURI = FileProvider.getUriForFile(SettingActivity.this,
                                                    "com.dorritor.vip.fileprovider",
                                                    photoFile);
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                                            // On Lollipop and below, the grant attached to
                                            // EXTRA_OUTPUT is not applied on its own, so the URI
                                            // is added as ClipData with read and write grant flags
                                            // to let the camera app write the file.
                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                                                intent.setClipData(ClipData.newRawUri("", photoURI));
                                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            }

                                            // With EXTRA_OUTPUT set, the photo is written to
                                            // photoFile and not returned in the result intent,
                                            // which is why setPic decodes from mCurrentPhotoPath.
                                            startActivityForResult(intent, TAKE_PHOTO_REQUEST);
                                        }
                                    } else {
                                        ToastUtil.showToast(SettingActivity.this, "找不到相机");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    ToastUtil.showToast(SettingActivity.this, "你拒绝了权限");
                                }
                            }).requestPermission(new String[]{android.Manifest.permission.CAMERA,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        }

                        @Override
                        public void selectFromPhotos() {
                            PermissionsFragment.getPermissionsFragment(SettingActivity.this, SettingActivity.this.getClass().getSimpleName()).setOnPermissionsListener(new OnPermissionsListener() {
                                @Override
                                public void onGranted() {
                                    // maxSelectable(1) ensures that the list from
                                    // Matisse.obtainResult holds one Uri, which onActivityResult
                                    // reads at index 0.
                                    Matisse.from(SettingActivity.this)
                                            .choose(MimeType.allOf())
                                            .countable(true)
                                            .theme(R.style.Matisse_Zhihu)
                                            .maxSelectable(1)
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideEngine())
                                            .forResult(REQUEST_CODE_CHOOSE_PHOTO);

                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    ToastUtil.showToast(SettingActivity.this, "你拒绝了权限");
                                }
                            }).requestPermission(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE});
                        }
                    });
                }
                photoSelector.show(root);
                break;
            case R.id.logout:
                // Logout clears the stored token and login flag, then opens MainActivity with the
                // "logout" argument.
                SharePreferencesUtils.putString(Constants.TOKEN, "");
                SharePreferencesUtils.putBoolean(Constants.LOGIN_STATUS, false);
                MainActivity.actionStart(SettingActivity.this, "logout");
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open selector popup first and leaves the activity only when no popup is
        // showing.
        if (photoSelector != null && photoSelector.isShowing()) {
            photoSelector.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private static final int TAKE_PHOTO_REQUEST = 4;

    String mCurrentPhotoPath;

    /**
     * The file goes in the app-specific external Pictures directory, named "JPEG_" plus a
     * yyyyMMdd_HHmmss stamp, an underscore, the random part createTempFile adds, and ".jpg".
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Kept in a field because the camera result arrives later in onActivityResult, which does
        // not carry the path.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private AvatarUpdateViewModel avatarUpdateViewModel;
    private ImageUploadViewModel imageUploadViewModel;

    /**
     * Decodes in two passes: first the bounds only, to read the photo size, then a subsampled
     * bitmap scaled against the avatar view's size.
     */
    private void setPic() {
        // Get the dimensions of the View
        int targetW = avatar.getWidth();
        int targetH = avatar.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        // Example: a 4000x3000 photo with a 200x200 view gives min(20, 15) = 15, and BitmapFactory
        // rounds inSampleSize down to a power of two, so it decodes at 1/8 scale (500x375).
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        avatar.setImageBitmap(bitmap);

        // The crop output always goes to the same cropped.png in the cache directory, so each new
        // crop replaces the previous one.
        Uri destination = Uri.fromFile(new File(FileUtil.getExternalCacheDirectory(this, "DorriTor"), "cropped.png"));
        // The crop screen returns under Crop.REQUEST_CROP, which leads to the upload branch of
        // onActivityResult.
        Crop.of(ConvertUtils.bitmap2uri(this, bitmap), destination).asSquare().start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: camera to setPic to Crop, Crop.REQUEST_PICK to Crop,
        // either crop result to upload, and Matisse to UCrop.
        if (requestCode == TAKE_PHOTO_REQUEST) {
            // Any result other than RESULT_CANCELED counts as a taken photo and moves on to
            // decoding and cropping.
            if (resultCode == RESULT_CANCELED) {
                //操作取消
            } else {
                setPic();
            }
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            Uri destination = Uri.fromFile(new File(FileUtil.getExternalCacheDirectory(this, "DorriTor"), "cropped.png"));
            Crop.of(data.getData(), destination).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri output = Crop.getOutput(data);
            avatar.setImageURI(output);
            String path = ConvertUtils.getPath(this, output);
            LogUtils.e(output.toString());
            LogUtils.e(path);
            File file = new File(path);
            // The cropped file is uploaded with a first argument of 0; the upload observer then
            // starts the avatar update.
            imageUploadViewModel.imageUpload(0, file);
        } else if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            if (resultCode == RESULT_OK) {
                List<Uri> list = Matisse.obtainResult(data);
                // UCrop is locked to a 1:1 ratio so the avatar stays square, like the Crop path's
                // asSquare, and it writes to the same cropped.png.
                UCrop.of(list.get(0), Uri.fromFile(new File(FileUtil.getExternalCacheDirectory(this, "DorriTor"), "cropped.png"))).withAspectRatio(1, 1).start(SettingActivity.this);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Handled like the Crop result above: preview the cropped image, turn the Uri into a
            // file path and upload it.
            final Uri resultUri = UCrop.getOutput(data);
            avatar.setImageURI(resultUri);
            String path = ConvertUtils.getPath(this, resultUri);
            LogUtils.e(resultUri.toString());
            LogUtils.e(path);
            File file = new File(path);
            imageUploadViewModel.imageUpload(0, file);
        }

    }
}
