// Stand-in for Facebook's PendingIntents: PendingIntents for the app's own components, pinned to the app's
// package and immutable (Android 12+ wants one of FLAG_IMMUTABLE / FLAG_MUTABLE).
package com.facebook.content;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class PendingIntents {
    private PendingIntents() {
    }

    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
