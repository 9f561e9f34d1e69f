/*
 * Shows a bottom-anchored popup with three text options and passes the first two choices on to a
 * listener. init inflates the layout and sends every option's clicks to this object's single
 * onClick, which calls the matching listener method and then dismisses the popup; cancel only
 * dismisses. The listener comes from the constructor or the setter and must be set before either
 * of the first two options is tapped.
 */
package com.dorritor.vip.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorritor.vip.R;

/**
 * 选择头像集合
 */
public class PhotoSelector implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View contentView;

    private Context context;

    public PhotoSelector(Context context, OnPhotoSelectorListener onPhotoSelectorListener) {
        this.context = context;
        this.onPhotoSelectorListener = onPhotoSelectorListener;
        init();
    }

    public PhotoSelector(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_photo_selector, null);
        // Full width, with the height sized to the inflated content.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView photograph = contentView.findViewById(R.id.photograph);
        TextView select_from_photos = contentView.findViewById(R.id.select_from_photos);
        TextView cancel = contentView.findViewById(R.id.cancel);

        photograph.setOnClickListener(this);

        select_from_photos.setOnClickListener(this);

        cancel.setOnClickListener(this);

        // Lets the popup receive touches that land outside its own window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

    }

    public void show (View parent) {
        // Anchors the popup to the bottom of the window that holds parent, with no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private OnPhotoSelectorListener onPhotoSelectorListener;

    public void setOnPhotoSelectorListener(OnPhotoSelectorListener onPhotoSelectorListener) {
        this.onPhotoSelectorListener = onPhotoSelectorListener;
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener before dismissing, so the listener runs while the popup
        // is still showing.
        switch (v.getId()) {

            case R.id.photograph:
                onPhotoSelectorListener.photograph();

                popupWindow.dismiss();

                break;

            case R.id.select_from_photos:
                onPhotoSelectorListener.selectFromPhotos();
                popupWindow.dismiss();

                break;

            case R.id.cancel:

                popupWindow.dismiss();


                break;
        }
    }

    /**
     * Receives the two non-cancel choices; cancel has no callback.
     */
    public interface OnPhotoSelectorListener {

        void photograph();

        void selectFromPhotos();

    }

    public boolean isShowing () {
        return popupWindow.isShowing();
    }

    public void dismiss () {
        popupWindow.dismiss();
    }


}
