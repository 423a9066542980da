package com.meltelio.spaceship.event;

import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.ultralight.Inject;
import com.meltelio.notifications.BaseNotificationReceiver;

public class NotificationManagerBroadcastReceiver extends BaseNotificationReceiver {
    @Inject
    EventNotificationManager categoryManager;

    private static final void injectMembers(Context context, NotificationManagerBroadcastReceiver target) {
        if (com.facebook.ultralight.d.a) {
            injectMembersStatically(FbInjector.get(context), target);
        } else {
            FbInjector.a(NotificationManagerBroadcastReceiver.class, target, context);
        }
    }

    private static void injectMembersStatically(ao injector, NotificationManagerBroadcastReceiver target) {
        target.categoryManager = EventNotificationManager.getInstance(injector);
    }

    @Override
    final protected void inject(Context context) {
        injectMembers(context, this);
    }

    @Override
    final protected void onNotificationDismissed(Intent intent, String actionName) {
        String categoryName = intent.getStringExtra("category_name_extra");
        this.categoryManager.dismissNotification(categoryName);
    }

    @Override
    final protected void onNotificationClicked(Context context, Intent intent, String actionName) {
        String categoryName = intent.getStringExtra("category_name_extra");
        this.categoryManager.tapNotification(categoryName);
        openApp(context, intent);
    }
}
