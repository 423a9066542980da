// Stand-in for Facebook's PendingIntentFactory: PendingIntents that start the app's own activities, pinned
// to the app's package and immutable (Android 12+ wants one of FLAG_IMMUTABLE / FLAG_MUTABLE).
package com.facebook.content;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class PendingIntentFactory {
    private PendingIntentFactory() {
    }

    public static PendingIntent getActivity(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
