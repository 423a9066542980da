package com.meltelio.utils;

import android.Manifest;

/**
 * The runtime permissions that the app asks for, each with the Android permissions it stands for and the
 * request code of its permission request.
 */
public enum PermissionType {
    PHONE(1001, Manifest.permission.READ_PHONE_STATE);

    public final int requestCode;
    public final String[] permissions;

    PermissionType(int requestCode, String... permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
    }
}
