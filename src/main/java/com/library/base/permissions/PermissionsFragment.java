package com.library.base.permissions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that asks for runtime permissions and reports the answer to its
 * OnPermissionsListener.
 */
public class PermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 1;

    private OnPermissionsListener mListener;

    public static PermissionsFragment getPermissionsFragment(FragmentActivity activity, String tag) {
        return getPermissionsFragment(activity.getSupportFragmentManager(), tag);
    }

    /** Lives in the fragment's child FragmentManager, e.g. for a DialogFragment. */
    public static PermissionsFragment getPermissionsFragment(Fragment fragment, String tag) {
        return getPermissionsFragment(fragment.getChildFragmentManager(), tag);
    }

    private static PermissionsFragment getPermissionsFragment(FragmentManager manager, String tag) {
        // Another fragment may use the same tag (a dialog shown with "123"), hence the type check.
        Fragment found = manager.findFragmentByTag(tag);
        if (found instanceof PermissionsFragment) {
            return (PermissionsFragment) found;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        // commitNow so requestPermission can be called right away.
        manager.beginTransaction().add(fragment, tag).commitNow();
        return fragment;
    }

    public PermissionsFragment setOnPermissionsListener(OnPermissionsListener listener) {
        mListener = listener;
        return this;
    }

    public void requestPermission(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mListener.onGranted();
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            mListener.onGranted();
        } else {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty results mean the request was interrupted; there is no answer to report.
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mListener.onGranted();
        } else {
            mListener.onDenied(denied);
        }
    }
}
