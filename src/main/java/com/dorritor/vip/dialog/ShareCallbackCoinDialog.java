/*
 * Shows "+number" in a dialog with a transparent background. The static show method puts the
 * number in the arguments, shows the dialog under the fixed tag "456" and returns it, so the
 * caller can dismiss it later.
 */
package com.dorritor.vip.dialog;

import android.app.Dialog;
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
import android.widget.TextView;

import com.dorritor.vip.R;

public class ShareCallbackCoinDialog extends DialogFragment {

    public static ShareCallbackCoinDialog show(FragmentActivity activity, int number) {
        ShareCallbackCoinDialog dialog = new ShareCallbackCoinDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("number", number);
        dialog.setArguments(bundle);
        // A fixed tag means every instance shares the same fragment tag in the manager.
        dialog.show(activity.getSupportFragmentManager(), "456");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_callback_coin, container, false);
        //设置对话框背景颜色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A number of 5 appears as "+5". Without arguments the layout's own text is left in
            // place.
            int number = bundle.getInt("number");
            TextView numberTextView = view.findViewById(R.id.number);
            numberTextView.setText("+" + number);
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog on the activity replaces the one DialogFragment would build from its
        // style, and onCreateView then fills it.
        return new Dialog(getActivity());
    }
}
