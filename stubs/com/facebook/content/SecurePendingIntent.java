// Stand-in for Facebook's SecurePendingIntent: a PendingIntent that only the app itself can receive. The
// intent is pinned to the app's package and the PendingIntent is immutable (Android 12+ wants one of
// FLAG_IMMUTABLE / FLAG_MUTABLE, and nobody else may fill the intent in).
package com.facebook.content;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class SecurePendingIntent {
    private SecurePendingIntent() {
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
