package com.library.base.permissions;

import java.util.List;

public interface OnPermissionsListener {

    /** Every requested permission is granted. */
    void onGranted();

    /** At least one permission was refused; the list holds the refused ones. */
    void onDenied(List<String> deniedPermissions);
}
