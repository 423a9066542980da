// Stand-in for Facebook's IntentLaunchers (com.facebook.intents.launcher, not published): starts activities
// through a launcher that checks where the intent goes. The internal launcher starts only the app's own
// activities: an intent without a component is pinned to the app's package, one for another app's component
// is refused.
package com.facebook.intents.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class IntentLaunchers {
    private static final String TAG = "IntentLaunchers";
    private static final IntentLaunchers instance = new IntentLaunchers();

    private final Launcher internalLauncher = new Launcher();

    private IntentLaunchers() {
    }

    public static IntentLaunchers get() {
        return instance;
    }

    public Launcher internal() {
        return internalLauncher;
    }

    /** Starts an activity of the app itself. */
    public static final class Launcher {
        Launcher() {
        }

        public boolean launch(Intent intent, Context context) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                intent.setPackage(context.getPackageName());
            } else if (!component.getPackageName().equals(context.getPackageName())) {
                Log.w(TAG, "Refusing to start " + component + " from the internal launcher");
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
