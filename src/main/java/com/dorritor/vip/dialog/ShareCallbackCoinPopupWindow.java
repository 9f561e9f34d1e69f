/*
 * Shows the same "+number" layout as the coin dialog, but in a PopupWindow whose text is set once
 * in the constructor. Show centers it in the window of the view passed in; the other methods pass
 * straight through to the popup.
 */
package com.dorritor.vip.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorritor.vip.R;

public class ShareCallbackCoinPopupWindow {

    private PopupWindow popupWindow;
    public ShareCallbackCoinPopupWindow(Context context,int number) {
        // With no root, the layout's own root params are ignored, and the size comes from the
        // width and height set on the popup below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_callback_coin,null,false);

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white));
        // With a background drawable set, a touch outside the popup dismisses it and fires any
        // dismiss listener.
        popupWindow.setOutsideTouchable(true);

        TextView numberTextView = view.findViewById(R.id.number);
        numberTextView.setText("+" + number);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener)   {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View view) {
        // The view only identifies the target window. The popup is centered with zero offset,
        // whatever the view's own position.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
