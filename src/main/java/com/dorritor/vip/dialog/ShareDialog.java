/*
 * A full-screen dialog shows the image for a share id and lets the user share it to WeChat or save
 * it to external storage. show passes the id in the arguments. When the dialog appears, the old
 * cover is cleared and the activity-scoped ShareImageViewModel is asked for the image. The
 * LiveData observer registered in onCreateView then stores the bean and loads its src into cover.
 * Share and download need that stored bean, fetch the bitmap off the main thread and dismiss when
 * done. The running stream is disposed in onDestroyView, together with the view bindings.
 */
package com.dorritor.vip.dialog;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorritor.vip.R;
import com.dorritor.vip.bean.ShareImageBean;
import com.dorritor.vip.imageloder.ImageLoaderFactory;
import com.dorritor.vip.viewmodel.ShareImageViewModel;
import com.library.base.permissions.OnPermissionsListener;
import com.library.base.permissions.PermissionsFragment;
import com.library.base.utils.ConvertUtils;
import com.library.base.utils.FileUtil;
import com.library.base.utils.ToastUtil;
import com.library.wechatsdk.WXAPI;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShareDialog extends DialogFragment {

    /**
     * The id travels in the arguments Bundle under "shareId", the same key initEvent reads back.
     */
    public static void show(FragmentActivity activity, String tag, String shareId) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("shareId", shareId);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Holds the stream from the most recent share or save tap; a later tap overwrites it, and
     * onDestroyView disposes whatever it holds.
     */
    private Disposable disposable;

    /**
     * Set by the LiveData observer and cleared when the dialog shows; share and download return
     * early while it is null or has no results.
     */
    private ShareImageBean shareImageBean;

    private String shareId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        // An alpha of 0xdd out of 0xff gives a mostly opaque black, so the screen behind stays
        // faintly visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0xdd, 0, 0, 0)));
        // Binding has to come before initView and initEvent, because both use cover.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    private void initEvent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareId = bundle.getString("shareId");
        }
        // The view model is fetched for the activity, so the share dialog and the activity see the
        // same instance and the same LiveData.
        ShareImageViewModel shareImageViewModel = ViewModelProviders.of(getActivity()).get(ShareImageViewModel.class);
        // Observing with this fragment as lifecycle owner stops updates once the fragment is
        // destroyed.
        shareImageViewModel.getLiveData().observe(this, shareImageBean -> {
            if (shareImageBean == null || shareImageBean.getResults() == null) {
                return;
            }
            this.shareImageBean = shareImageBean;
            try {
                // A failed load is caught and printed, which skips the visibility change, so the
                // cover stays hidden while the buttons keep working.
                ImageLoaderFactory.getInstance().getImageLoader().loadInto(getActivity(), shareImageBean.getResults().getSrc(), cover);
                cover.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initView() {
        // Hide the previous cover until the new image has loaded
        getDialog().setOnShowListener(dialogInterface -> {
            // The bean an earlier dialog left in the view model is not this one's to share or save.
            shareImageBean = null;
            cover.setImageDrawable(null);
            cover.setVisibility(View.GONE);
            // Asked for only now, so the new image can't arrive before the old cover is hidden.
            // shareId stays null when no arguments were set.
            ViewModelProviders.of(getActivity()).get(ShareImageViewModel.class).shareImage(shareId);
        });
    }

    Unbinder unbinder;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.share_wechat)
    ImageView shareWechat;
    @BindView(R.id.cover)
    ImageView cover;

    @OnClick({R.id.cancel,
            R.id.download,
            R.id.share_wechat
    })
    void onClick(View view) {
        // The three ids match the views bound with click listeners; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.share_wechat:
                if (shareImageBean == null || shareImageBean.getResults() == null) {
                    return;
                }
                // The bitmap is fetched from src on an io thread, and the share and dismiss run on
                // the main thread. One bitmap is emitted per tap; a failed fetch (no bitmap) does
                // nothing.
                disposable = Flowable.create((FlowableEmitter<Bitmap> emitter) -> emitter.onNext(com.library.base.utils.ConvertUtils.returnBitMap(shareImageBean.getResults().getSrc())), BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(bitmap -> {
                            WXAPI.wxShareBitmap(getActivity(), bitmap);
                            dismiss();
                        })
                        .subscribe(bitmap -> {
                        }, throwable -> {

                        });

                break;
            case R.id.download:
                if (shareImageBean == null || shareImageBean.getResults() == null) {
                    return;
                }
                // The write-storage permission is requested through a helper fragment. The save
                // runs only from onGranted, and a denial leaves the dialog open with nothing
                // saved.
                PermissionsFragment.getPermissionsFragment(this, "")
                        .setOnPermissionsListener(new OnPermissionsListener() {
                            @Override
                            public void onGranted() {
                                disposable = Flowable.create((FlowableEmitter<String> emitter) -> {
                                    Bitmap bitmap = com.library.base.utils.ConvertUtils.returnBitMap(shareImageBean.getResults().getSrc());
                                    // The image is written under the external directory named
                                    // "Newsc", and the path savePicture returns is what the toast
                                    // shows.
                                    String savePath = ConvertUtils.savePicture(FileUtil.getExternalDirectory(getActivity(), "Newsc").getAbsolutePath(), bitmap);
                                    emitter.onNext(savePath);
                                }, BackpressureStrategy.BUFFER)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(path -> {
                                            ToastUtil.showToast(getActivity(), "图片以保存至" + path);
                                            // The dialog closes only after a path is emitted, so a
                                            // save that throws leaves it open.
                                            dismiss();
                                        })
                                        .subscribe(path -> {
                                        }, throwable -> {

                                        });
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        })
                        .requestPermission(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A share or save still running ends with the screen.
        if (disposable != null) {
            disposable.dispose();
        }
        // Views are unbound after the stream is disposed, so no late result reaches fields that
        // were just cleared.
        unbinder.unbind();
    }
}
