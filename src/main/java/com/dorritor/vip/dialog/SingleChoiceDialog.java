/*
 * A dialog fragment anchored to the bottom of the screen offers save and cancel buttons. Save is
 * reported to a listener the caller sets, and cancel dismisses the dialog. The window is built
 * entirely in onCreateDialog. show returns the fragment so the caller can attach the listener
 * afterwards.
 */
package com.dorritor.vip.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorritor.vip.R;

public class SingleChoiceDialog extends DialogFragment {

    /**
     * show commits the fragment before the caller sets a listener; this works because the click
     * handler reads the field only at click time.
     */
    public static SingleChoiceDialog show(FragmentActivity activity, String tag) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.show(activity.getSupportFragmentManager(), tag);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The no-title feature must be requested before setContentView, otherwise Android rejects
        // the feature request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The transparent background and zero decor padding let the layout fill the screen width
        // with no frame around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.BOTTOM;
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        window.setAttributes(params);
        // setLayout applies the same width and height again, this time through the window's own
        // layout call.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View customView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_single_choice, null);
        dialog.setContentView(customView);
        customView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, save does nothing; save never dismisses the dialog, so
                // closing it after a save is up to the listener.
                if (onSaveClickListener != null) {
                    onSaveClickListener.onSave();
                }
            }
        });
        customView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel is the only button in this class that closes the dialog.
                dismiss();
            }
        });
        return dialog;
    }

    private OnSaveClickListener onSaveClickListener;

    public void setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }

    public interface OnSaveClickListener {
        void onSave();
    }
}
