/*
 * A dialog with a close button and an authenticate button. Either click dismisses it, and the
 * authenticate button first starts the authentication screen. The static show method creates a
 * fresh instance each time and shows it under the caller's tag.
 */
package com.dorritor.vip.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.dorritor.vip.R;
import com.dorritor.vip.activity.AuthenticationActivity;

public class AuthenticationDialog extends DialogFragment implements View.OnClickListener {

    private ImageButton close;
    private Button authenticationButton;

    /**
     * 起始dialog
     * @param activity 起始activity
     * @param tag fragment tag
     */

    public static void show(FragmentActivity activity, String tag) {
        // A new instance per call, so two calls with different tags can show two dialogs at once.
        AuthenticationDialog dialog = new AuthenticationDialog();
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs for a shown DialogFragment. Its window
        // background is replaced before the content is inflated.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent_dialog));
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_authentication, container,false);
        close = view.findViewById(R.id.close);
        authenticationButton = view.findViewById(R.id.authentication_button);

        close.setOnClickListener(this);
        authenticationButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close needs no extra work; it reaches the shared dismiss after the switch.
            case R.id.close:

                break;
            case R.id.authentication_button:
                // The activity is started while the fragment is still attached, before the dismiss
                // below detaches it and getContext could return null.
                AuthenticationActivity.actionStart(getContext());
                break;
            default:
                break;
        }
        // Runs for every click, whichever branch matched.
        dismiss();
    }
}
