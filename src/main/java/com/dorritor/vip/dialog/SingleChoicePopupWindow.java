/*
 * A PopupWindow uses the same save and cancel layout and saves the image at the address it was
 * given to external storage. Save asks for the write permission through a helper fragment. Once
 * the permission is granted, it fetches and writes the bitmap on an io thread and then shows the
 * saved path in a toast on the main thread. The popup closes as soon as the request is made and
 * does not wait for the grant or the save. The public methods only pass through to the wrapped
 * PopupWindow.
 */
package com.dorritor.vip.dialog;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorritor.vip.R;
import com.library.base.permissions.OnPermissionsListener;
import com.library.base.permissions.PermissionsFragment;
import com.library.base.utils.ConvertUtils;
import com.library.base.utils.FileUtil;
import com.library.base.utils.ToastUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SingleChoicePopupWindow {

    private PopupWindow popupWindow;
    private String image;

    public SingleChoicePopupWindow(FragmentActivity context, String image) {
        this.image = image;
        View customView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_single_choice, null, false);
        // Width and height are set to WRAP_CONTENT, so the layout's own size decides the popup's
        // size.
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(customView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white));
        // Allowing touches outside lets them reach the popup, alongside the white background
        // drawable set above.
        popupWindow.setOutsideTouchable(true);
        customView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission helper fragment is looked up or added under the tag "123",
                // against the activity passed in.
                PermissionsFragment.getPermissionsFragment(context, "123")
                        .setOnPermissionsListener(new OnPermissionsListener() {
                            @Override
                            public void onGranted() {
                                // The subscription is not kept, so dismissing the popup does not
                                // stop a save that is already running, and its toast still appears
                                // afterwards.
                                Flowable.create((FlowableEmitter<String> emitter) -> {
                                    Bitmap bitmap = ConvertUtils.returnBitMap(image);
                                    String savePath = ConvertUtils.savePicture(FileUtil.getExternalDirectory(context, "Newsc")
                                            .getAbsolutePath(), bitmap);
                                    // Exactly one path is emitted per granted request; an
                                    // exception from the fetch or the write goes to the empty
                                    // error handler, so no toast is shown.
                                    emitter.onNext(savePath);
                                }, BackpressureStrategy.BUFFER)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(path -> {
                                            // The toast uses the activity passed to the
                                            // constructor, because by this time the popup may
                                            // already be gone.
                                            ToastUtil.showToast(context, "图片已保存至" + path);
                                        })
                                        .subscribe(path -> {
                                        }, throwable -> {
                                        });
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        }).requestPermission(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                });
                // Dismissed right after the permission request is made, while the grant and the
                // save are still pending.
                dismiss();
            }
        });
        customView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The listener runs on any dismissal, whether from either button or from a call to dismiss.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View view) {
        // The view only supplies the window to show in; the popup is centred in that window with
        // no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
