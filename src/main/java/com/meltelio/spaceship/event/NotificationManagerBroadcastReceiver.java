/*
 * Receives notification dismiss and tap intents, reads the category name from the extra
 * category_name_extra and forwards it to the injected NotificationManager; a tap also opens the
 * main activity. onReceiveStart injects categoryManager, and it must run before either handler
 * because the field is null until then.
 */
package com.meltelio.spaceship.event;

import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injector;
import com.facebook.ultralight.Inject;
import com.meltelio.notifications.NotificationReceiverBase;

public class NotificationManagerBroadcastReceiver extends NotificationReceiverBase {
    @Inject
    NotificationManager categoryManager;

    private static final void injectMembers(Context context, NotificationManagerBroadcastReceiver target) {
        // With ultralight enabled, the field is taken from the context's injector; otherwise the
        // generated auto provider injects it.
        if (com.facebook.ultralight.UltralightConfig.enabled) {
            injectMembersStatically(FbInjector.get(context), target);
        } else {
            new NotificationManagerBroadcastReceiverAutoProvider().inject(target);
        }
    }

    static void injectMembersStatically(Injector injector, NotificationManagerBroadcastReceiver target) {
        target.categoryManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_NotificationManager$xXXACCESS_METHOD(injector);
    }

    @Override
    final protected void onReceiveStart(Context context) {
        injectMembers(context, this);
    }

    @Override
    final protected void onNotificationDismissed(Intent intent, String actionName) {
        // getStringExtra yields null when the extra is absent, and that null is passed on.
        String categoryName = intent.getStringExtra("category_name_extra");
        this.categoryManager.dismissNotification(categoryName);
    }

    @Override
    final protected void onNotificationTapped(Context context, Intent intent, String actionName) {
        String categoryName = intent.getStringExtra("category_name_extra");
        this.categoryManager.tapNotification(categoryName);
        startMainActivity(context, intent);
    }
}
