/*
 * Collects a real name, an ID card number and two card photos, and submits them for verification.
 * Tapping a photo opens a content picker with that photo's request code. onActivityResult copies
 * the chosen content to a cache file and uploads it with the same code as its type. The upload
 * observer then stores the returned URL in photo1 or photo2 and shows the picked image. submit
 * sends nothing until both text fields and both URLs are present, and a successful verify reply
 * updates the shared user info and closes the screen.
 */
package com.dorritor.vip.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseActivity;
import com.dorritor.vip.bean.UserInfoBean;
import com.dorritor.vip.global.UserInfoLiveData;
import com.dorritor.vip.viewmodel.ImageUploadViewModel;
import com.dorritor.vip.viewmodel.VerifyUserViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.LogUtils;
import com.library.base.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Identity check: real name, ID card number and two card photos. Each photo is uploaded with
 * image@upload as soon as it is picked; submit sends the two returned URLs to verify@user.
 */
public class AuthenticationActivity extends BaseActivity {

    /**
     * Request codes of the two pickers, also the upload types that tell the replies apart.
     */
    private static final int CARD_IMG1 = 1;
    private static final int CARD_IMG2 = 2;

    /**
     * Needs no extras; initData reads nothing from the intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        context.startActivity(intent);
    }

    private EditText realName;
    private EditText idCardNum;
    private ImageView cardImg1;
    private ImageView cardImg2;

    /**
     * The picked images, shown once their upload succeeds.
     */
    private Uri pickedUri1;
    private Uri pickedUri2;
    /**
     * URLs returned by image@upload; null until that photo is uploaded.
     */
    private String photo1;
    private String photo2;

    private ImageUploadViewModel imageUploadViewModel;
    private VerifyUserViewModel verifyUserViewModel;

    @Override
    public int initLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("实名认证");
        realName = findViewById(R.id.real_name);
        idCardNum = findViewById(R.id.id_card_num);
        cardImg1 = findViewById(R.id.card_img1);
        cardImg2 = findViewById(R.id.card_img2);
    }

    @Override
    public void initEvent() {
        imageUploadViewModel = ViewModelProviders.of(this).get(ImageUploadViewModel.class);
        imageUploadViewModel.getLiveData().observe(this, bean -> {
            // A failed upload with no results leaves that photo's URL null, so submit keeps
            // refusing until the photo is picked and uploaded again.
            if (bean == null) return;
            if (bean.getResults() == null) return;
            // type is the request code the photo was picked with.
            if (bean.getType() == CARD_IMG1) {
                photo1 = bean.getResults().getSrc();
                cardImg1.setImageURI(pickedUri1);
            } else if (bean.getType() == CARD_IMG2) {
                photo2 = bean.getResults().getSrc();
                cardImg2.setImageURI(pickedUri2);
            }
        });

        verifyUserViewModel = ViewModelProviders.of(this).get(VerifyUserViewModel.class);
        verifyUserViewModel.getLiveData().observe(this, bean -> {
            if (bean == null) return;
            ToastUtil.showToast(this, bean.getMessage());
            // On any other status the toast still shows the server message, and the screen stays
            // open for another try.
            if (bean.getSuccess() == ResponseCode.STATUS_OK) {
                // The new state goes into the shared user info, so the account and settings show it.
                UserInfoBean userInfoBean = UserInfoLiveData.INSTANCE.getUserInfoBean().getValue();
                if (userInfoBean != null && userInfoBean.getResults() != null && bean.getResults() != null) {
                    // verify is turned into text because user_verify is set as a String; setValue
                    // then hands the same object to every observer of the shared user info.
                    userInfoBean.getResults().getInfo().setUser_verify(String.valueOf(bean.getResults().getVerify()));
                    UserInfoLiveData.INSTANCE.getUserInfoBean().setValue(userInfoBean);
                }
                // finish runs on every successful reply, even when the shared user info was absent
                // and nothing was updated.
                finish();
            }
        });

        // Each image passes its own request code, which later picks the cache file name and the
        // upload type.
        cardImg1.setOnClickListener(v -> pickImage(CARD_IMG1));
        cardImg2.setOnClickListener(v -> pickImage(CARD_IMG2));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initLoad() {

    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    private void submit() {
        // Trimming means a field holding only spaces counts as empty.
        String name = realName.getText().toString().trim();
        String cardNum = idCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNum)
                || TextUtils.isEmpty(photo1) || TextUtils.isEmpty(photo2)) {
            ToastUtil.showToast(this, "请填写完整信息");
            return;
        }
        // Only the uploaded URLs are sent, not the local files; picking a photo again replaces its
        // URL once the new upload replies.
        verifyUserViewModel.userVerify(name, cardNum, photo1, photo2);
    }

    /**
     * The picked content is copied into the cache directory, because the upload needs a File.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result code other than RESULT_OK and leaves the earlier Uris
        // and URLs unchanged.
        if (resultCode != RESULT_OK || (requestCode != CARD_IMG1 && requestCode != CARD_IMG2)) {
            return;
        }
        Uri uri = data.getData();
        // The name is fixed per request code, for example card_img1.png for the first photo, so
        // picking again overwrites the earlier copy. The suffix is only a name, because the bytes
        // are copied unchanged.
        File file = new File(getCacheDir(), "card_img" + requestCode + ".png");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams
            // even when a read or write fails.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // After a failed copy no Uri is stored and no upload starts, so the previous state of
            // that photo remains.
            LogUtils.e(e.getMessage());
            return;
        }
        // The Uri is kept only after a complete copy, so the observer can show it when the upload
        // replies.
        if (requestCode == CARD_IMG1) {
            pickedUri1 = uri;
        } else {
            pickedUri2 = uri;
        }
        // The reply reaches the observer registered in initEvent, which tells the photos apart by
        // the type equal to requestCode.
        imageUploadViewModel.imageUpload(requestCode, file);
    }
}
