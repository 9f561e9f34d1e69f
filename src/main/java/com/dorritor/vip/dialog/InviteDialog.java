/*
 * A full-screen dialog that shows an image whose address comes from the arguments. Cancel closes
 * it. Download asks for storage write permission, then fetches and saves the image on an io thread
 * and shows a toast with the path. Share fetches the bitmap on an io thread and passes it to the
 * WeChat share call. Views are bound in onCreateView, and the binding and the latest task are
 * released in onDestroyView.
 */
package com.dorritor.vip.dialog;

import android.Manifest;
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
import com.dorritor.vip.imageloder.ImageLoaderFactory;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InviteDialog extends DialogFragment {


    /**
     * Filled from the "image" argument in initEvent; it stays null when the dialog has no
     * arguments.
     */
    private String image;

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.share_wechat)
    ImageView shareWechat;
    Unbinder unbinder;
    /**
     * Only the latest download or share is held. Starting another replaces the reference, so
     * onDestroyView disposes only that latest one.
     */
    private Disposable disposable;

    /**
     * The address goes through the arguments bundle, so it survives the fragment being recreated.
     */
    public static void show(FragmentActivity activity , String tag, String cover) {
        InviteDialog dialog = new InviteDialog();
        Bundle bundle=new Bundle();
        bundle.putString("image", cover);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container,false);
        //设置对话框背景颜色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(221,0,0,0)));
        // Fields must be bound before initEvent, which loads into cover.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    private void initEvent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            image = bundle.getString("image");
            ImageLoaderFactory.getInstance().getImageLoader().loadInto(getActivity(),image,cover);
        }
    }

    private void initView() {

    }

    @OnClick({R.id.cancel, R.id.download, R.id.share_wechat})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.download:
                // Save runs only in onGranted; a denial does nothing.
                PermissionsFragment.getPermissionsFragment(this,"").setOnPermissionsListener(new OnPermissionsListener() {
                    @Override
                    public void onGranted() {
                        // 下载并保存图片在后台线程完成，保存路径回到主线程提示
                        disposable = Flowable.create((FlowableEmitter<String> e) -> e.onNext(ConvertUtils.savePicture(
                                FileUtil.getExternalDirectory(getActivity(), "Newsc").getAbsolutePath(),
                                ConvertUtils.returnBitMap(image))), BackpressureStrategy.BUFFER)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer<String>() {
                                    // observeOn sits before this step, so the toast runs on the
                                    // main thread with the saved path.
                                    @Override
                                    public void accept(String path) throws Exception {
                                        ToastUtil.showToast(getActivity(), "图片已保存至" + path);
                                    }
                                })
                                .subscribe(path -> {
                                }, new Consumer<Throwable>() {
                                    // Errors from fetching or saving are swallowed. Passing any
                                    // error consumer keeps RxJava from raising its not-implemented
                                    // error.
                                    @Override
                                    public void accept(Throwable e) throws Exception {

                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                }).requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            // The source emits one bitmap and never completes, so the subscription lasts until
            // disposed.
            case R.id.share_wechat:
                // 分享到微信
                disposable = Flowable.create((FlowableEmitter<Bitmap> e) -> e.onNext(ConvertUtils.returnBitMap(image)), BackpressureStrategy.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                // Runs on the main thread after the io thread has produced the
                                // bitmap.
                                WXAPI.wxShareBitmap(getActivity(), bitmap);
                            }
                        })
                        .subscribe(bitmap -> {
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {

                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The running task is disposed before the views are unbound, so a late result does not
        // reach views whose bindings are cleared.
        super.onDestroyView();
        // A save or share still running ends with the dialog.
        if (disposable != null) {
            disposable.dispose();
        }
        // Only valid once per bind; a second unbind throws.
        unbinder.unbind();
    }
}
