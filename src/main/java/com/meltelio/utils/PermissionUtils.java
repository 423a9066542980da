package com.meltelio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * The app's runtime permissions (phone state) and its permission to draw over other apps: whether they are
 * granted, asking for them, and the dialogs that explain them and lead to their settings page.
 */
public final class PermissionUtils {
    private static final String PREFERENCES = "permission_utils";
    private static final String REQUESTED_PREFIX = "requested_";

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, PermissionType type) {
        for (String permission : type.permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions of the type, and remembers that they were asked for. */
    public static void request(Activity activity, PermissionType type) {
        SharedPreferences.Editor editor = preferences(activity).edit();
        for (String permission : type.permissions) {
            editor.putBoolean(REQUESTED_PREFIX + permission, true);
        }
        editor.apply();
        activity.requestPermissions(type.permissions, type.requestCode);
    }

    /** Whether the app has asked for the permission before. */
    public static boolean wasRequested(Context context, String permission) {
        return preferences(context).getBoolean(REQUESTED_PREFIX + permission, false);
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void openOverlaySettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** The app's own settings page, where a denied permission can still be granted. */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Explains why a permission that was denied is needed; its button asks for it again. */
    public static AlertDialog showPermissionRationaleDialog(final Activity activity, final PermissionType type,
            int titleResId, int messageResId, int buttonResId, int themeResId) {
        return new AlertDialog.Builder(activity, themeResId)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(buttonResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(activity, type);
                    }
                })
                .show();
    }

    /** Tells that a permission was denied for good; its button opens the app's settings page. */
    public static AlertDialog showSettingsDialog(final Activity activity, int titleResId, int messageResId,
            int buttonResId, int themeResId) {
        return new AlertDialog.Builder(activity, themeResId)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(buttonResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .show();
    }

    /** Asks for the permission to draw over other apps; its button opens that permission's settings page. */
    public static AlertDialog showSettingsDialogWithIcon(final Activity activity, int messageResId, int buttonResId,
            int themeResId, int iconResId) {
        return new AlertDialog.Builder(activity, themeResId)
                .setIcon(iconResId)
                .setMessage(messageResId)
                .setPositiveButton(buttonResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openOverlaySettings(activity);
                    }
                })
                .show();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
