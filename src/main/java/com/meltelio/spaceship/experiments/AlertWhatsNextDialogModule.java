/*
 * Exposes a persisted "don't show again" flag for a dialog to React Native JavaScript under the
 * module name "AlertWhatsNextDialog". The flag lives in a private SharedPreferences file that the
 * constructor opens once. getShouldShowDialog reads it and setDontShowAgain writes it, so a choice
 * made in one session is seen by later reads.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AlertWhatsNextDialogModule extends ReactContextBaseJavaModule {

    public static final String DONT_SHOW_AGAIN_KEY = "dont_show_again";
    private SharedPreferences preferences;

    public AlertWhatsNextDialogModule(ReactApplicationContext context) {
        super(context);
        preferences = context.getSharedPreferences("alert_whats_next_dialog", Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
        return "AlertWhatsNextDialog";
    }

    @ReactMethod
    public void getShouldShowDialog(Promise promise) {
        // Resolves true until the flag is stored as true. A missing key counts as false, so a
        // fresh install shows the dialog.
        promise.resolve(!preferences.getBoolean(DONT_SHOW_AGAIN_KEY, false));
    }

    @ReactMethod
    public void setDontShowAgain(boolean dontShowAgain) {
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // a following getShouldShowDialog already sees the new value.
        preferences.edit().putBoolean(DONT_SHOW_AGAIN_KEY, dontShowAgain).apply();
    }
}
